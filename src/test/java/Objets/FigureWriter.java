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

    /**
     * Low byte first. Only the low 16 bits of v are kept.
     */
    FigureWriter word(int v) {
        out.write(v & 255);
        out.write(v >> 8 & 255);
        return this;
    }

    /**
     * Low word first. The unsigned shift keeps -1 as four 255 bytes, which is how a missing index
     * is written.
     */
    FigureWriter dword(int v) {
        word(v & 65535);
        return word(v >>> 16);
    }

    /**
     * The raw IEEE bits of the double, least significant byte first.
     */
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

    /**
     * Lengths under 255 take one byte. Longer strings get 255 and then the length as a word. The
     * length counts bytes, not characters.
     */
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
        // The 65535 marker, then the version, then the length of the name and the name's bytes.
        word(65535).word(version).word(name.length());
        out.write(name.getBytes(), 0, name.length());
        return this;
    }

    /**
     * Starts an element of the list and returns its index.
     */
    int element(String name) {
        // Elements are numbered from 0 in the order they are written. Every index passed to the
        // other methods is one of these numbers.
        cls(name, 1);
        return count++;
    }

    /**
     * The fields of CElementGraphique.readFields.
     */
    FigureWriter graphic(boolean hidden, int color, String text) {
        // The field order must match readFields exactly. The bytes carry no tags, so a missing or
        // extra field shifts every later read.
        return bool(hidden).b(color).bool(false).b(0).str(text).dbl(0).dbl(0);
    }

    /**
     * A point's fields: CElementGraphique's, then its style.
     */
    FigureWriter point(String name, int color) {
        return graphic(false, color, name).b(0);
    }

    /**
     * CElementLigne's fields: CElementGraphique's, then the line width.
     */
    FigureWriter line(int color) {
        return graphic(false, color, "").b(0);
    }

    /**
     * An embedded value: -1 and a constant, or the index of a value element.
     */
    FigureWriter value(int index, double constant) {
        // -1 means a constant follows as a double. Any other number is the index of a value
        // element, and nothing follows it.
        dword(index);
        return index == -1 ? dbl(constant) : this;
    }

    FigureWriter indexes(int... indexes) {
        for (int i : indexes) {
            dword(i);
        }
        return this;
    }

    int freePoint(String name, double x, double y) {
        int i = element("CPointBase");
        // Stored at ten times their value: (10, 20) is written as 100 and 200.
        point(name, 1).dbl(10 * x).dbl(10 * y);
        return i;
    }

    int segment(int a, int b) {
        int i = element("CSegment");
        line(2).indexes(a, b);
        return i;
    }

    /**
     * A point linked to a line, circle or polyline (kind CPointLieDroite, CPointLieCercle or
     * CPointLieLigne), at a position on it.
     */
    int linkedPoint(String kind, int object, double position) {
        int i = element(kind);
        // The position is written as given, not times ten. The index of the object follows it.
        point("", 4).dbl(position).dword(object);
        return i;
    }

    int pointOnLine(int line, double position) {
        return linkedPoint("CPointLieDroite", line, position);
    }

    /**
     * Elements made of indexes only, after a point's fields (CPointLiePoint, CPointProjete,
     * CPointImage) or a line's (CDroiteParallele, CDroitePerpendiculaire, CPolygone's count and
     * nodes, CArcDeCercleImage).
     */
    int pointOf(String kind, int... indexes) {
        int i = element(kind);
        point("", 3).indexes(indexes);
        return i;
    }

    int lineOf(String kind, int... indexes) {
        int i = element(kind);
        line(5).indexes(indexes);
        return i;
    }

    /**
     * Elements without graphic fields: CBipoint, CSymetrieAxiale, CLongueur.
     */
    int plain(String kind, int... indexes) {
        int i = element(kind);
        indexes(indexes);
        return i;
    }

    int pointOnBipoint(int bipoint, int which) {
        int i = element("CPointLieBipoint");
        // The byte that picks the first or second point (1 or 2) comes before the index of the
        // bipoint.
        point("", 3).b(which).dword(bipoint);
        return i;
    }

    /**
     * An arc on a centre and a start point, whose sweep is a constant angle.
     */
    int arc(String kind, int center, int start, double sweep) {
        int i = element(kind);
        line(6).indexes(center, start).value(-1, sweep);
        return i;
    }

    /**
     * An arc on a centre and a start point that ends on the half-line towards a third point.
     */
    int arcThrough(String kind, int center, int start, int through) {
        // Version 2 instead of the usual 1: this record holds a third point index where version 1
        // holds the sweep value. It bypasses element(), so it must count itself.
        cls(kind, 2);
        line(6).indexes(center, start, through);
        return count++;
    }

    /**
     * An angle mark (CMarqueAngleDroit, CMarqueAngleGeometrique, CMarqueAngleOriente): its
     * radius, then its indexes (and the arrow style of the oriented one).
     */
    FigureWriter angleMark(String kind, double radius, int... indexes) {
        // Returns the writer, not the index. Callers read count before calling, and the oriented
        // mark's arrow style byte is added by the caller.
        element(kind);
        return line(9).dbl(10 * radius).indexes(indexes);
    }

    int frame(int origin, int xPoint, int yPoint, boolean lines, boolean points) {
        int i = element("CRepere");
        // Three point indexes and two -1 indexes, then the lines flag twice, the points flag, and
        // the origin's two coordinates as constants.
        graphic(false, 8, "").indexes(origin, xPoint, yPoint, -1, -1);
        bool(lines).bool(lines).bool(points).value(-1, 0).value(-1, 0);
        return i;
    }

    int variable(String name, double min, double max, double increment, double value) {
        int i = element("CVariableBornee");
        str(name).dbl(min).dbl(max).dbl(increment).dbl(value);
        return i;
    }

    /**
     * A calculation (CCalcul) or function (CFonc): its name and caption; the tree follows, then
     * for a function its formula.
     */
    int calculation(String kind, String name) {
        int i = element(kind);
        str(name).str(name);
        return i;
    }

    /**
     * A text display or macro: its anchor, font, place, border and background.
     */
    FigureWriter display(String kind, String text, int anchor, double x, double y) {
        element(kind);
        // The anchor is -1 when there is no point. The place is stored at ten times its value, and
        // the two flags are the border and the background.
        return graphic(false, 1, text).dword(anchor).b(0).dbl(10 * x).dbl(10 * y).bool(true).bool(false);
    }

    /**
     * A macro's fields after its display's: its name and comment.
     */
    int macro(String kind, String name, double x, double y) {
        display(kind, "", -1, x, y).str(name).str("");
        // display() returns the writer, so the macro's index is the last one counted.
        return count - 1;
    }

    /**
     * The whole file: list index, element count, elements, main length and main macro.
     */
    byte[] figure(int mainLength, int mainMacro) {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // The list index 0 and then the element count, each as two little-endian bytes. Only
        // counts up to 65535 fit.
        file.write(0);
        file.write(0);
        file.write(count & 255);
        file.write(count >> 8);
        byte[] body = out.toByteArray();
        file.write(body, 0, body.length);
        // A separate writer, so the tail can use dword() without adding to this body.
        FigureWriter tail = new FigureWriter();
        tail.dword(mainLength).dword(mainMacro);
        byte[] t = tail.out.toByteArray();
        file.write(t, 0, t.length);
        return file.toByteArray();
    }

    /**
     * The bytes are built afresh on every call, so the same writer can be read more than once.
     */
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
