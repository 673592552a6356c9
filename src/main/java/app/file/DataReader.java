/*
 * Reads a little-endian binary format on top of DataInputStream: 16-bit, 32-bit and double values,
 * length-prefixed strings, and whole objects rebuilt from a class name. Class names go into tables
 * as they are read, and later records refer back to them by index. The tables live on this reader,
 * so one reader must read the whole stream in order. readObjectBase creates Objets.<name> by
 * reflection, sets its version, then lets the object read its own fields from this reader.
 */
package app.file;

import Objets.CListeAction;
import Objets.CObjetBase;

import app.util.MathUtil;

import java.awt.Point;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DataReader extends DataInputStream {
    /**
     * Eight-byte scratch buffer, reused by every readLittleEndianDouble call.
     */
    byte[] buffer = new byte[8];
    /**
     * Parallel tables of class names and versions, indexed by back-reference code minus 32769.
     * Each read adds to both tables, so they always stay the same length.
     */
    ArrayList stringTable = new ArrayList();
    ArrayList pointTable = new ArrayList();

    public DataReader(InputStream in) {
        super(in);
    }

    /**
     * Unsigned little-endian 16-bit value: bytes 0x34, 0x12 give 0x1234. At end of stream,
     * readUnsignedByte throws EOFException.
     */
    public final int readWord() throws IOException {
        int b1 = readUnsignedByte();
        int b2 = readUnsignedByte();
        return (b2 << 8 & 65280) | b1;
    }

    /**
     * Little-endian 32-bit value. The last byte lands in the sign bit, so bytes FF FF FF FF give
     * -1.
     */
    public final int readDWord() throws IOException {
        int b1 = readUnsignedByte();
        int b2 = readUnsignedByte();
        int b3 = readUnsignedByte();
        int b4 = readUnsignedByte();
        return (b4 << 24 & -16777216) | (b3 << 16 & 16711680) | (b2 << 8 & 65280) | b1;
    }

    /**
     * Reads eight bytes, least significant first, and reassembles them into IEEE 754 bits. Masking
     * with 0xff undoes the sign extension that the byte cast introduced.
     */
    public final double readLittleEndianDouble() throws IOException {
        buffer[0] = (byte) readUnsignedByte();
        buffer[1] = (byte) readUnsignedByte();
        buffer[2] = (byte) readUnsignedByte();
        buffer[3] = (byte) readUnsignedByte();
        buffer[4] = (byte) readUnsignedByte();
        buffer[5] = (byte) readUnsignedByte();
        buffer[6] = (byte) readUnsignedByte();
        buffer[7] = (byte) readUnsignedByte();
        long bits = 0;
        for (int i = 7; i >= 0; i--) {
            bits |= (buffer[i] & 0xffL) << (i * 8);
        }
        return Double.longBitsToDouble(bits);
    }

    // Length prefix: one byte, or 255 followed by a word (65535 means a double word follows,
    // 65534 an empty string)
    private final int readCompactCount() throws IOException {
        int b = readUnsignedByte();
        if (b != 255)
            return b;
        // For example, bytes FF 2C 01 give 300, bytes FF FE FF give 0, and bytes FF FF FF followed
        // by four more give that double word.
        b = readWord();
        if (b != 65534) {
            if (b == 65535) { return readDWord(); } else return b;
        } else return 0;
    }

    /**
     * The bytes are decoded with the platform default charset. A double-word length large enough
     * to turn negative makes the array allocation throw NegativeArraySizeException.
     */
    public final String readString() throws IOException {
        int length = readCompactCount();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = readByte();
        }
        return new String(bytes);
    }

    /**
     * Reads exactly length raw bytes with no prefix, decoded with the default charset.
     */
    public final String readFixedString(int length) throws IOException {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = readByte();
        }
        return new String(data);
    }

    public final String readDecodedString() throws IOException {
        String str = readString();
        str = MathUtil.decodeString(MathUtil.prepareString(str));
        return str;
    }

    /**
     * Reads a class reference, instantiates it through its no-argument constructor, and sets
     * version from the class entry. The rest of the record is left to the object's readFields. An
     * unknown name, an abstract class or an inaccessible constructor becomes an IOException.
     */
    public final CObjetBase readObjectBase(CListeAction action) throws IOException {
        Class cls;
        CObjetBase obj;
        // point is an out-parameter: readClassName writes the class version into point.x.
        Point point = new Point();
        String className = readClassName(point);
        try {
            cls = Class.forName("Objets." + className);
        }
        catch (ClassNotFoundException ex) {
            throw new IOException("classe inconnue : " + className);
        }
        try {
            obj = (CObjetBase) cls.newInstance();
            obj.version = point.x;
        }
        catch (InstantiationException ex1) {
            throw new IOException();
        }
        catch (IllegalAccessException ex2) {
            throw new IOException();
        }
        obj.readFields(this, action);
        return obj;
    }

    // 65535 introduces a new class entry; other codes refer back to earlier entries
    public final String readClassName(Point point) throws IOException {
        String name;
        int code = readWord();
        // A new entry holds a version word, then a length word and that many name bytes. The entry
        // is appended twice, so it takes two table slots.
        if (code == 65535) {
            point.x = readWord();
            Point p = new Point(point);
            name = readFixedString(readWord());
            stringTable.add(name);
            pointTable.add(p);
            stringTable.add(name);
            pointTable.add(p);
        }
        else {
            // Back-reference codes start at 32769 for slot 0, so code 32770 reads slot 1. The
            // found entry is appended again, so later codes must count every class reference read
            // so far.
            name = (String) stringTable.get(code - 32769);
            point.x = ((Point) pointTable.get(code - 32769)).x;
            Point p = new Point(point);
            stringTable.add(name);
            pointTable.add(p);
        }
        // A CAction wrapper is skipped: one byte is discarded and the next class reference is read
        // recursively, which overwrites point.x with the inner version.
        if (name.compareTo("CAction") == 0) {
            readByte();
            return readClassName(point);
        }
        return name;
    }

    /**
     * Returns a word count, or a following double word when the word is 65535. Unlike
     * readCompactCount, there is no one-byte form.
     */
    public final int readCount() throws IOException {
        int count = this.readWord();
        if (count == 65535) {
            count = this.readDWord();
        }
        return count;
    }
}
