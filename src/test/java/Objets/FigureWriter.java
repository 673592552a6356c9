package Objets;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.file.DataReader;

/**
 * Test helper: writes a figure file in the format that DataReader and the readFields methods read.
 * Numbers are little-endian; positions, offsets and radii are stored at ten times their value.
 */
public class FigureWriter {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    int count;

    FigureWriter word(int v) {
        out.write(v & 255);
        out.write(v >> 8 & 255);
        return this;
    }

    FigureWriter dword(int v) {
        word(v & 65535);
        return word(v >>> 16);
    }

    FigureWriter dbl(double d) {
        long bits = Double.doubleToLongBits(d);
        for (int i = 0; i < 8; i++) {
            out.write((int) (bits >> (8 * i)) & 255);
        }
        return this;
    }

    FigureWriter bool(boolean b) {
        out.write(b ? 1 : 0);
        return this;
    }

    FigureWriter b(int v) {
        out.write(v);
        return this;
    }

    FigureWriter str(String s) {
        byte[] bytes = s.getBytes();
        if (bytes.length < 255) {
            out.write(bytes.length);
        } else {
            out.write(255);
            word(bytes.length);
        }
        out.write(bytes, 0, bytes.length);
        return this;
    }

    /**
     * A new class record: every object starts with one, as readClassName reads it.
     */
    FigureWriter cls(String name, int version) {
        word(65535).word(version).word(name.length());
        out.write(name.getBytes(), 0, name.length());
        return this;
    }

    /**
     * Starts an element of the list and returns its index.
     */
    int element(String name) {
        cls(name, 1);
        return count++;
    }

    /**
     * The fields of CElementGraphique.readFields.
     */
    FigureWriter graphic(boolean hidden, int color, String text) {
        return bool(hidden).b(color).bool(false).b(0).str(text).dbl(0).dbl(0);
    }

    int freePoint(String name, double x, double y) {
        int i = element("CPointBase");
        graphic(false, 1, name).b(0).dbl(10 * x).dbl(10 * y);
        return i;
    }

    int segment(int a, int b) {
        int i = element("CSegment");
        graphic(false, 2, "").b(0).dword(a).dword(b);
        return i;
    }

    int pointOnLine(int line, double position) {
        int i = element("CPointLieDroite");
        graphic(false, 4, "").b(0).dbl(position).dword(line);
        return i;
    }

    /**
     * The whole file: list index, element count, elements, main length and main macro.
     */
    byte[] figure(int mainLength, int mainMacro) {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(0);
        file.write(0);
        file.write(count & 255);
        file.write(count >> 8);
        byte[] body = out.toByteArray();
        file.write(body, 0, body.length);
        FigureWriter tail = new FigureWriter();
        tail.dword(mainLength).dword(mainMacro);
        byte[] t = tail.out.toByteArray();
        file.write(t, 0, t.length);
        return file.toByteArray();
    }

    CListeAction read(int mainLength, int mainMacro) throws IOException {
        CListeAction list = new CListeAction();
        list.readFrom(new DataReader(new ByteArrayInputStream(figure(mainLength, mainMacro))));
        return list;
    }

    void save(String path, int mainLength, int mainMacro) throws IOException {
        try (FileOutputStream file = new FileOutputStream(path)) {
            file.write(figure(mainLength, mainMacro));
        }
    }
}
