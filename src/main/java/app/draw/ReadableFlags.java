/*
 * Pair of an int mode and a boolean flag that can be copied from another instance or read from a
 * DataReader. readFrom reads four bytes as a little-endian int, then one byte as a boolean, where
 * nonzero means true.
 */
package app.draw;

import Objets.CListeAction;

import app.file.DataReader;

import java.io.IOException;

public class ReadableFlags {
    public int mode;
    public boolean flag;

    public ReadableFlags() {
    }

    public ReadableFlags(ReadableFlags other) {
        this.mode = other.mode;
        this.flag = other.flag;
    }

    public void copyFrom(ReadableFlags other) {
        this.mode = other.mode;
        this.flag = other.flag;
    }

    public void readFrom(DataReader reader, CListeAction actionList) throws IOException {
        this.mode = reader.readDWord();
        this.flag = reader.readBoolean();
    }
}
