package app.util;

import app.draw.Fonts;
import app.draw.Vecteur;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;

/**
 * Numerical tests, plane geometry and the drawing of arcs, marks and texts shared by the figure's
 * elements. Angles follow Vecteur.angle: radians, counter-clockwise on the screen.
 */
public class MathUtil {
    private static final double EPSILON = 1e-9;

    /**
     * Cosine of the half-angle (30 degrees) of an arrow head; 0.5 plays the sine.
     */
    public static final double ARROW_COS = 0.8660254037844386;

    /**
     * Latin letters that '&' turns into the Greek letter at the same place.
     */
    private static final String LATIN = "abgdezhqiklmnxoprstufcywGDQLXPSFYW";
    /**
     * Must keep the length and order of LATIN, because symbolFor takes the character at the index
     * found there.
     */
    private static final String GREEK = "\u03b1\u03b2\u03b3\u03b4\u03b5\u03b6\u03b7\u03b8\u03b9\u03ba\u03bb\u03bc\u03bd\u03be\u03bf\u03c0\u03c1\u03c3\u03c4\u03c5\u03c6\u03c7\u03c8\u03c9\u0393\u0394\u0398\u039b\u039e\u03a0\u03a3\u03a6\u03a8\u03a9";

    public static final char symbolFor(char c) {
        int i = LATIN.indexOf(c);
        // A character not in LATIN comes back unchanged, so "&1" decodes to "1".
        return i < 0 ? c : GREEK.charAt(i);
    }

    /**
     * Titles are stored with Windows line ends.
     */
    public static final String prepareString(String s) {
        return s.replace("\r\n", "\n");
    }

    /**
     * Replaces each '&' and the character after it by that character's symbol.
     */
    public static final String decodeString(String s) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A trailing '&' has no character after it and is kept as it is.
            if (c == '&' && i + 1 < s.length()) {
                c = symbolFor(s.charAt(++i));
            }
            result.append(c);
        }
        return result.toString();
    }

    /**
     * A title is placed by the middle of its first line; each further line raises it by half a
     * line of 16 pixels.
     */
    public static final double offsetFor(String name) {
        // The limit -1 keeps trailing empty lines, so "A\nB\n" counts three lines and gives -16.
        return -8.0 * (name.split("\n", -1).length - 1);
    }

    public static final boolean isNearZero(double d) {
        return Math.abs(d) < EPSILON;
    }

    /**
     * Brings an angle into (-pi, pi].
     */
    public static final double normalizeAngle(double a) {
        // IEEEremainder returns a value in [-pi, pi], and only -pi is moved to pi; 3pi/2 gives
        // -pi/2.
        a = Math.IEEEremainder(a, 2 * Math.PI);
        return a <= -Math.PI ? a + 2 * Math.PI : a;
    }

    public static final boolean isDefinedPoint(double x, double y) {
        return !Double.isNaN(x) && !Double.isInfinite(x) && !Double.isNaN(y) && !Double.isInfinite(y);
    }

    public static final boolean arePerpendicular(double a1, double a2) {
        // The remainder modulo pi treats opposite directions alike: 3pi/2 against 0 gives -pi/2,
        // which counts as perpendicular.
        double d = Math.IEEEremainder(a1 - a2, Math.PI);
        return Math.abs(Math.abs(d) - Math.PI / 2) < EPSILON;
    }

    public static final boolean areAligned(double x1, double y1, double x2, double y2, double x3, double y3) {
        // Cross product of P2 - P1 and P3 - P1. The tolerance is absolute, while the product grows
        // with the square of the distances.
        return isNearZero((x2 - x1) * (y3 - y1) - (y2 - y1) * (x3 - x1));
    }

    /**
     * Foot of the perpendicular from (x,y) to the line through (px,py) along dir.
     */
    public static final void projectOnLine(double x, double y, double px, double py, Vecteur dir, Point2D.Double out) {
        // Dividing by the squared length of dir lets dir have any length; a zero vector gives NaN.
        double t = ((x - px) * dir.dx + (y - py) * dir.dy) / (dir.dx * dir.dx + dir.dy * dir.dy);
        out.setLocation(px + t * dir.dx, py + t * dir.dy);
    }

    /**
     * Meeting point of the line (x1,y1)+t.d1 with the line (x2,y2)+s.d2; NaN when they are
     * parallel.
     */
    public static final void intersection(double x1, double y1, Vecteur d1, double x2, double y2, Vecteur d2, Point2D.Double out) {
        double det = d1.dx * d2.dy - d1.dy * d2.dx;
        // Cramer's rule for x1 + t.d1 = x2 + s.d2; only t is needed to place the point.
        double t = ((x2 - x1) * d2.dy - (y2 - y1) * d2.dx) / det;
        out.setLocation(x1 + t * d1.dx, y1 + t * d1.dy);
    }

    /**
     * out.x is the index of the smallest of v[0..last], out.y that of the largest.
     */
    public static final void findMinMax(byte last, double[] v, Point out) {
        out.x = 0;
        out.y = 0;
        // last must be below v.length. The strict comparisons keep the first index on ties, and
        // with last below 1 both stay 0.
        for (int i = 1; i <= last; i++) {
            if (v[i] < v[out.x]) out.x = i;
            if (v[i] > v[out.y]) out.y = i;
        }
    }

    /**
     * Arc of radius r centred on (cx,cy), starting in the direction of (sx,sy), over the signed
     * sweep.
     */
    public static final void drawArc(Graphics2D g, double sx, double sy, double cx, double cy, double r, double sweep) {
        // Arc2D takes degrees counted counter-clockwise on the screen, the same sense as
        // Vecteur.angle, so only the unit is converted.
        double start = new Vecteur(cx, cy, sx, sy).angle();
        g.draw(new Arc2D.Double(cx - r, cy - r, 2 * r, 2 * r, Math.toDegrees(start), Math.toDegrees(sweep), Arc2D.OPEN));
    }

    /**
     * As drawArc, but a negative sweep is drawn as sweep + 2 pi.
     */
    public static final void drawArcOpen(Graphics2D g, double sx, double sy, double cx, double cy, double r, double sweep) {
        // A sweep of -pi/2 becomes 3pi/2, so the arc always turns counter-clockwise.
        drawArc(g, sx, sy, cx, cy, r, sweep < 0 ? sweep + 2 * Math.PI : sweep);
    }

    /**
     * p1 and p2 at distance r from the corner along v1 and v2, vertex the fourth corner of the
     * square.
     */
    public static final void rightAngleMarkPoints(double cx, double cy, Vecteur v1, Vecteur v2, double r,
                                                  Point2D.Double p1, Point2D.Double vertex, Point2D.Double p2) {
        double l1 = v1.length();
        double l2 = v2.length();
        p1.setLocation(cx + r * v1.dx / l1, cy + r * v1.dy / l1);
        p2.setLocation(cx + r * v2.dx / l2, cy + r * v2.dy / l2);
        // p1 + p2 - c completes a parallelogram, a square only when v1 and v2 are perpendicular.
        // With c at (0,0), r 10 and unit axes, p1 is (10,0), p2 (0,10) and vertex (10,10).
        vertex.setLocation(p1.x + p2.x - cx, p1.y + p2.y - cy);
    }

    public static final void drawRightAngleMark(Graphics2D g, Point2D.Double p1, Point2D.Double vertex, Point2D.Double p2) {
        g.drawLine((int) p1.x, (int) p1.y, (int) vertex.x, (int) vertex.y);
        g.drawLine((int) vertex.x, (int) vertex.y, (int) p2.x, (int) p2.y);
    }

    /**
     * Sets the size of bounds to that of the text's lines in the font; its place is kept.
     */
    public static final void drawTextBox(Graphics2D g, int font, String text, Rectangle bounds) {
        FontMetrics metrics = g.getFontMetrics(Fonts.getFont(font, Font.PLAIN));
        String[] lines = text.split("\n", -1);
        bounds.width = 0;
        for (int i = 0; i < lines.length; i++) {
            bounds.width = Math.max(bounds.width, metrics.stringWidth(lines[i]));
        }
        // Every line, an empty one too, takes a full font height, so "a\n" is two lines high.
        bounds.height = lines.length * metrics.getHeight();
    }

    /**
     * Draws the text's lines with the top left corner at (x,y).
     */
    public static final void drawText(Graphics2D g, int font, String text, int x, int y) {
        g.setFont(Fonts.getFont(font, Font.PLAIN));
        FontMetrics metrics = g.getFontMetrics();
        String[] lines = text.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            // drawString takes the baseline, so each line is lowered by the ascent for the first
            // line's top to sit at y.
            g.drawString(lines[i], x, y + metrics.getAscent() + i * metrics.getHeight());
        }
    }
}
