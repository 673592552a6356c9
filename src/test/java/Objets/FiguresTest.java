/*
 * Builds figures with FigureWriter, loads them through load, then checks each element's computed
 * geometry against hand-worked coordinates and probes the painted image with has. JUnit gives each
 * test method a fresh instance, so w starts empty, and tests that loop replace it each round so
 * indices start at 0 again. The indices the writer returns are list positions, so el(i) and
 * list.get(i) fetch the element written at that step. Painting goes through paint, which lays the
 * background pass, and optionally the foreground pass, onto a white image the size of ZONE.
 */
package Objets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

import app.draw.ColorPalette;
import app.draw.Fonts;
import app.draw.Zone;

/**
 * Every kind of figure element: written with FigureWriter, read into a CListeAction, computed by
 * updateAll and painted into an image.
 */
public class FiguresTest {
    /**
     * Same 400×300 size as the images that blank makes.
     */
    static final Zone ZONE = new Zone(400, 300);
    /**
     * The arc tests index this array by i % 4 and i - 4, and their expected tables follow this
     * order.
     */
    static final String[] ARCS = {"CArcDeCercle", "CGrandArcDeCercle", "CArcDeCercleDirect", "CArcDeCercleIndirect"};
    FigureWriter w = new FigureWriter();
    /**
     * Set by load: the figure most recently read and computed.
     */
    CListeAction list;

    @BeforeClass
    public static void customColour() {
        ColorPalette.setCustomColor(Color.white);
    }

    /**
     * mainLength is the index of the element read as the figure's main length (the length tests
     * pass their unit CLongueur), or -1 for none; the main macro is always -1 here.
     */
    void load(int mainLength) throws IOException {
        list = w.read(mainLength, -1);
        // Every element is computed before any assertion reads a position.
        list.updateAll(false, ZONE);
    }

    @SuppressWarnings("unchecked")
    <T> T el(int index) {
        // Unchecked cast to whatever type the caller assigns, so a wrong element type fails with
        // ClassCastException at the assignment.
        return (T) list.get(index);
    }

    static BufferedImage blank() {
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // Filled white so that any other colour found later was painted by the figure.
        g.setColor(Color.white);
        g.fillRect(0, 0, 400, 300);
        g.dispose();
        return image;
    }

    BufferedImage paint(boolean foreground) {
        BufferedImage image = blank();
        Graphics2D g = image.createGraphics();
        // The foreground pass, when asked for, paints over the same image;
        // pointsOfEveryKindArePlacedAndPainted relies on this to see a colour go missing once it
        // runs.
        list.paintBackground(g, ZONE);
        if (foreground) {
            list.paintForeground(g, ZONE);
        }
        g.dispose();
        return image;
    }

    /** Whether the palette colour is within two pixels of (x, y). */
    static boolean has(BufferedImage image, double x, double y, int color) {
        // Exact RGB match with the palette entry, so blended or antialiased pixels do not count.
        int rgb = ColorPalette.getColor(color).getRGB();
        for (int i = -2; i <= 2; i++) {
            for (int j = -2; j <= 2; j++) {
                // Rounds the centre and scans a 5×5 window; the bounds check keeps getRGB from
                // throwing near the edges, e.g. around (0,0) only 9 pixels are tested.
                int px = (int) Math.round(x) + i, py = (int) Math.round(y) + j;
                if (px >= 0 && py >= 0 && px < 400 && py < 300 && image.getRGB(px, py) == rgb) {
                    return true;
                }
            }
        }
        return false;
    }

    static void at(CElementGraphique e, double x, double y) {
        // Positions are checked only on a valid element, to within 1e-9.
        assertTrue(e.valid);
        assertEquals(x, e.posX, 1e-9);
        assertEquals(y, e.posY, 1e-9);
    }

    /** The point at this angle, in degrees, on the circle of centre (200,150) and radius 100. */
    static double x(double degrees) {
        // Angle 0 maps to (300,150) and 90 to (200,50): y subtracts because image rows grow
        // downwards, so angles turn counter-clockwise on screen.
        return 200 + 100 * Math.cos(Math.toRadians(degrees));
    }

    static double y(double degrees) {
        return 150 - 100 * Math.sin(Math.toRadians(degrees));
    }

    /** A frame whose origin point sits at (2, 1). */
    int frame(int origin, int xPoint, int yPoint, boolean lines, boolean points) {
        int i = w.element("CRepere");
        w.graphic(false, 8, "").indexes(origin, xPoint, yPoint, -1, -1).bool(lines).bool(lines).bool(points);
        // The constants 2 and 1 replace FigureWriter.frame's 0 and 0, so the frame's origin lies
        // two x-axes and one y-axis back from the origin point.
        w.value(-1, 2).value(-1, 1);
        return i;
    }

    /** A text display of a macro tied to a point, with its frame and background. */
    int display(int anchor, boolean hidden) {
        int i = w.element("CMacroJouantSon");
        // FigureWriter.display's layout, but with hidden as given, offset 0,0 from the anchor and
        // both border and background set, then the name "Go" and an empty comment.
        w.graphic(hidden, 1, "").dword(anchor).b(0).dbl(0).dbl(0).bool(true).bool(true).str("Go").str("");
        return i;
    }

    @Test
    public void pointsOfEveryKindArePlacedAndPainted() throws IOException {
        int a = w.freePoint("A", 100, 100), b = w.freePoint("B", 200, 100), c = w.freePoint("C", 100, 200);
        int s = w.segment(a, b);
        // (125,100): a quarter of the 100 from a to b.
        int onSegment = w.pointOnLine(s, 0.25);
        int arc = w.arc("CArcDeCercle", a, b, Math.PI / 2);
        // Count 4 with a repeated to close the triangle: the perimeter is 100 + 100√2 + 100 ≈
        // 341.4, half is 170.7, i.e. 70.7 along b→c, which is its midpoint (150,150).
        int onPolygon = w.linkedPoint("CPointLieLigne", w.lineOf("CPolygone", 4, a, b, c, a), 0.5);
        int onPoint = w.pointOf("CPointLiePoint", onSegment);
        int bipoint = w.plain("CBipoint", w.segment(w.freePoint("", 0, 50), w.freePoint("", 250, 50)), arc);
        // The line y = 50 meets the circle of centre a and radius 100 at x = 100 ± 50√3, about
        // 13.4 and 186.6; only the second is on the quarter arc from b upwards, so first is
        // expected invalid and second at (r,50).
        int first = w.pointOnBipoint(bipoint, 1), second = w.pointOnBipoint(bipoint, 2);
        // Dropping second onto s keeps x = r at y = 100.
        int projected = w.pointOf("CPointProjete", second, s);
        // c = (100,200) mirrored in the line of s, y = 100, gives (100,0).
        int image = w.pointOf("CPointImage", c, w.plain("CSymetrieAxiale", s));
        int k = w.variable("k", 0, 1, 0.1, 0.3);
        int abscissa = w.element("CPointParAbscisse");
        // value(k, 0) points at the variable k = 0.3 instead of a constant: 100 + 0.3·100 = 130.
        w.point("", 3).indexes(a, b).value(k, 0);
        int frame = w.frame(a, b, c, false, false);
        int affix = w.element("CPointParAffixe");
        // In the frame on a with axes a→b and a→c, 0.5 and 0.25 give (100 + 50, 100 + 25) =
        // (150,125); inFrame's 0.2 and 0.4 give (120,140) the same way.
        w.point("", 3).indexes(frame).value(-1, 0.5).dbl(0.25);
        int inFrame = w.element("CPointDansRepere");
        w.point("", 3).indexes(frame).value(-1, 0.2).value(-1, 0.4);
        load(-1);
        double r = 100 + 50 * Math.sqrt(3);
        double[][] expected = {{onSegment, 125, 100}, {onPolygon, 150, 150}, {onPoint, 125, 100}, {second, r, 50},
            {projected, r, 100},
            {image, 100, 0}, {abscissa, 130, 100}, {affix, 150, 125}, {inFrame, 120, 140}};
        for (double[] p : expected) {
            at(el((int) p[0]), p[1], p[2]);
        }
        assertFalse(list.get(first).valid);
        // The colour-4 point on the polygon at (150,150) shows after the background pass alone,
        // but no colour 4 is left near it once the foreground is painted too.
        assertTrue(has(paint(false), 150, 150, 4));
        assertFalse(has(paint(true), 150, 150, 4));
    }

    @Test
    public void labelDrawsTheSymbolOfItsAmpersand() throws IOException {
        // One label with a leading '&' and one with a trailing '&'; only the area of the first is
        // compared below.
        w.freePoint("&a", 100, 100);
        w.freePoint("b&", 200, 200);
        load(-1);
        BufferedImage painted = paint(false), expected = blank();
        paint(true); // the label that ends in '&' is drawn in both passes
        Graphics2D g = expected.createGraphics();
        g.setColor(ColorPalette.getColor(1));
        g.setFont(Fonts.getFont(0, Font.PLAIN));
        // The expected picture: just the symbol, in colour 1 and font 0, with its baseline one
        // ascent below the point, so its top is at y = 100.
        g.drawChars(new char[] {'\u03b1'}, 0, 1, 100, 100 + g.getFontMetrics().getAscent());
        g.dispose();
        // Every pixel from (99,103) to (129,129) must match, so the label must be drawn as that
        // one symbol; the window stays far from the second point at (200,200).
        for (int x = 99; x < 130; x++) {
            for (int y = 103; y < 130; y++) {
                assertEquals(expected.getRGB(x, y), painted.getRGB(x, y));
            }
        }
    }

    @Test
    public void linesArePlacedAndPainted() throws IOException {
        int a = w.freePoint("", 100, 100), b = w.freePoint("", 200, 100), c = w.freePoint("", 150, 200);
        int s = w.segment(a, b);
        int parallel = w.lineOf("CDroiteParallele", c, s), perpendicular = w.lineOf("CDroitePerpendiculaire", c, s);
        load(-1);
        // Rows are pointX, pointY, dx, dy, getRotation() and getScale() for s, the parallel and
        // the perpendicular; the last two keep c = (150,200) as their point, with s's direction
        // (100,0) or its quarter turn (0,100).
        double[][] expected = {{100, 100, 100, 0, 0, 1}, {150, 200, 100, 0, -1.5, 2.5}, {150, 200, 0, 100, -2, 1}};
        int[] lines = {s, parallel, perpendicular};
        for (int i = 0; i < 3; i++) {
            CDroiteAncetre d = el(lines[i]);
            assertArrayEquals(expected[i], new double[] {d.pointX, d.pointY, d.direction.dx, d.direction.dy,
                d.getRotation(), d.getScale()}, 1e-9);
        }
        BufferedImage image = paint(false);
        // Colour 2 at (120,100) but not at (250,100), beyond b, because the segment stops at its
        // ends, while the colour-5 lines through c reach (300,200) and (150,30), past their
        // defining points.
        assertTrue(has(image, 120, 100, 2));
        assertFalse(has(image, 250, 100, 2));
        assertTrue(has(image, 300, 200, 5));
        assertTrue(has(image, 150, 30, 5));
    }

    @Test
    public void arcsOfTheFourTypesArePlacedAndPainted() throws IOException {
        // Drawn or not at 60, 150, 240 and 330 degrees: sweep pi/2 by its value, then -pi/2 through a point.
        String[] drawn = {"1000", "0111", "1000", "0111", "0001", "1110", "1110", "0001"};
        // With sweep π/2 from 0°, small and direct cover 0°–90° (only 60° drawn, middle 45°) and
        // large and indirect the rest (middle 225°); through t at 270° the sweep is −π/2, so small
        // and indirect cover 270°–360° (only 330°, middle 315°) and large and direct 0°–270°
        // (middle 135°).
        double[] middle = {45, 225, 45, 225, 315, 135, 135, 315};
        for (int i = 0; i < 8; i++) {
            w = new FigureWriter();
            int o = w.freePoint("", 200, 150), s = w.freePoint("", 300, 150), t = w.freePoint("", 200, 250);
            // arcThrough writes the class record at version 2, with a third index in place of a
            // sweep value.
            int arc = i < 4 ? w.arc(ARCS[i], o, s, Math.PI / 2) : w.arcThrough(ARCS[i - 4], o, s, t);
            // Position 0.5 lands halfway along the drawn part, which is why middle changes with
            // the type.
            int mid = w.linkedPoint("CPointLieCercle", arc, 0.5);
            load(-1);
            CArcDeCercle a = el(arc);
            assertArrayEquals(new double[] {200, 150, 100, i < 4 ? Math.PI / 2 : -Math.PI / 2},
                new double[] {a.centerX, a.centerY, a.radius, a.sweep}, 1e-9);
            at(el(mid), x(middle[i]), y(middle[i]));
            BufferedImage image = paint(false);
            for (int q = 0; q < 4; q++) {
                // The message names the arc kind and the quarter, so a failure shows which one.
                assertEquals(ARCS[i % 4] + q, drawn[i].charAt(q) == '1', has(image, x(60 + 90 * q), y(60 + 90 * q), 6));
            }
        }
        // The image in the vertical axis through the centre: direct and indirect swap.
        int[] types = {1, 2, 4, 3};
        // types holds i + 1 except that 3 and 4 are exchanged.
        for (int i = 0; i < 4; i++) {
            w = new FigureWriter();
            int o = w.freePoint("", 200, 150), s = w.freePoint("", 300, 150), t = w.freePoint("", 200, 250);
            int arc = w.arc(ARCS[i], o, s, Math.PI / 2);
            // The axis is the line through o = (200,150) and t = (200,250), i.e. x = 200, so s =
            // (300,150) maps to (100,150), the endX and endY checked below.
            int image = w.lineOf("CArcDeCercleImage", w.plain("CSymetrieAxiale", w.segment(o, t)), arc);
            int mid = w.linkedPoint("CPointLieCercle", image, 0.5);
            load(-1);
            CArcDeCercleImage a = el(image);
            assertEquals(types[i], a.getArcType());
            assertArrayEquals(new double[] {200, 150, 100, 150, 100, -Math.PI / 2},
                new double[] {a.centerX, a.centerY, a.endX, a.endY, a.radius, a.sweep}, 1e-9);
            // The small arc's 0°–90° maps to 90°–180° (middle 135°) and the large arc's middle
            // 225° maps to 315°; direct and indirect follow the same parity.
            at(el(mid), x(135 + 180 * (i % 2)), y(135 + 180 * (i % 2)));
            BufferedImage painted = paint(false);
            // Colour 5 at 120° only for the even kinds, whose image covers 90°–180°, and at 60°
            // only for the odd ones, whose image covers the other three quarters.
            assertEquals(i % 2 == 0, has(painted, x(120), y(120), 5));
            assertEquals(i % 2 == 1, has(painted, x(60), y(60), 5));
            // A copy of the figure draws its image arc from its own points.
            CListeAction copy = new CListeAction();
            list.copyInto(copy);
            ((CPointAncetre) copy.get(s)).setPosition(250, 150);
            // s moves to (250,150) in the copy alone; mirrored in x = 200 that gives endX 150.
            copy.updateAll(false, ZONE);
            assertEquals(150, ((CArcDeCercleImage) copy.get(image)).endX, 1e-9);
        }
    }

    @Test
    public void angleMarksArePlacedAndPainted() throws IOException {
        int a = w.freePoint("", 100, 100), b = w.freePoint("", 200, 100), c = w.freePoint("", 150, 200);
        // angleMark returns the writer, not an index, so each mark's index is taken from w.count
        // just before it is written.
        int perpendicular = w.lineOf("CDroitePerpendiculaire", c, w.segment(a, b)), right = w.count;
        // The right-angle mark on the perpendicular through c to a–b sits at their meeting point
        // (150,100), 10 on a side.
        w.angleMark("CMarqueAngleDroit", 10, perpendicular);
        int v = w.freePoint("", 300, 200), p = w.freePoint("", 350, 200), q = w.freePoint("", 300, 150);
        int square = w.count;
        // Rays from (300,200) to (350,200) and to (300,150) meet at 90°, so this geometric mark is
        // a right angle; the next pair meets at 45°.
        w.angleMark("CMarqueAngleGeometrique", 10, p, v, q);
        int v2 = w.freePoint("", 300, 80), p2 = w.freePoint("", 350, 80), q2 = w.freePoint("", 350, 30);
        int arc = w.count;
        w.angleMark("CMarqueAngleGeometrique", 10, p2, v2, q2);
        // q3 − v3 = (25, −25√3): 50 long, at 60° above the ray to p3.
        int v3 = w.freePoint("", 100, 250), p3 = w.freePoint("", 150, 250), q3 = w.freePoint("", 125, 250 - 25 * Math.sqrt(3));
        int oriented = w.count;
        // b(1) is the oriented mark's extra arrow-style byte.
        w.angleMark("CMarqueAngleOriente", 20, p3, v3, q3).b(1);
        load(-1);
        CMarqueAngleDroit m = el(right);
        CMarqueAngleGeometrique g = el(square), h = el(arc);
        CMarqueAngleOriente o = el(oriented);
        assertArrayEquals(new double[] {150, 100, 150, 110, 160, 110, 160, 100, 310, 200, 310, 190, 300, 190},
            new double[] {m.centerX, m.centerY, m.firstPoint.x, m.firstPoint.y, m.vertex.x, m.vertex.y,
                m.secondPoint.x, m.secondPoint.y, g.firstPoint.x, g.firstPoint.y, g.vertex.x, g.vertex.y,
                g.secondPoint.x, g.secondPoint.y}, 1e-9);
        assertTrue(g.isRightAngle);
        assertFalse(h.isRightAngle);
        // The arrow sits at v3 + 20·(cos 60°, −sin 60°) = (110, 250 − 10√3); its direction is 20
        // long at −π/6, the tangent at 60° pointing back along the arc, turned a further 0.2 rad.
        double turn = -Math.PI / 6 - 0.2;
        assertArrayEquals(new double[] {110, 250 - 10 * Math.sqrt(3), 20 * Math.cos(turn), -20 * Math.sin(turn)},
            new double[] {o.arrowX, o.arrowY, o.arrowDirection.dx, o.arrowDirection.dy}, 1e-9);
        // A copy keeps the arrow style, so its arrow turns back along the arc by as much.
        CMarqueAngleOriente copy = (CMarqueAngleOriente) o.copy();
        copy.refresh(false, ZONE);
        assertEquals(o.arrowDirection.dx, copy.arrowDirection.dx, 1e-9);
        BufferedImage image = paint(false);
        assertTrue(has(image, 155, 110, 9));
        assertTrue(has(image, 310, 195, 9));
        // Midway along the 45° mark: 22.5° at radius 10.
        assertTrue(has(image, 300 + 10 * Math.cos(Math.PI / 8), 80 - 10 * Math.sin(Math.PI / 8), 9));
        assertTrue(has(image, 111, 236, 9)); // inner barb of the arrow head, off the arc
    }

    @Test
    public void frameIsPlacedAndPaintsItsGrid() throws IOException {
        for (int k = 0; k < 2; k++) {
            w = new FigureWriter();
            // Origin point (100,200) with axes (50,−10) and (20,−50); the first round draws grid
            // lines, the second grid points.
            int f = frame(w.freePoint("", 100, 200), w.freePoint("", 150, 190), w.freePoint("", 120, 150), k == 0, k == 1);
            load(-1);
            CRepere r = el(f);
            // (100,200) − 2·(50,−10) − 1·(20,−50) = (−20,270).
            assertArrayEquals(new double[] {-20, 270, 50, -10, 20, -50}, new double[] {r.originPosition.x,
                r.originPosition.y, r.xAxis.dx, r.xAxis.dy, r.yAxis.dx, r.yAxis.dy}, 1e-9);
            BufferedImage image = paint(false);
            int grey = ColorPalette.getColor(8).getRGB();
            if (k == 0) {
                // In frame coordinates (220,130) is (4,2) and (230,220) is (5,0), both on the
                // grid; (255,100) is (4.5,2.5), off every line.
                assertTrue(has(image, 220, 130, 8));
                assertTrue(has(image, 230, 220, 8));
                assertFalse(has(image, 255, 100, 8));
            } else {
                // (270,120) is grid point (5,2) and (30,260) is (1,0); each is checked at its
                // exact pixel.
                assertEquals(grey, image.getRGB(270, 120));
                assertEquals(grey, image.getRGB(30, 260));
                assertFalse(grey == image.getRGB(255, 100));
            }
        }
    }

    @Test
    public void polygonIsPaintedClosed() throws IOException {
        // Only 3 nodes, with a not repeated at the end, yet the closing side c→a must be drawn, so
        // (100,150) shows colour 5 while the inner point (125,125) stays clear.
        int p = w.lineOf("CPolygone", 3, w.freePoint("", 100, 100), w.freePoint("", 200, 100), w.freePoint("", 100, 200));
        load(-1);
        assertTrue(list.get(p).valid);
        BufferedImage image = paint(false);
        assertTrue(has(image, 150, 100, 5));
        assertTrue(has(image, 150, 150, 5));
        assertTrue(has(image, 100, 150, 5));
        assertFalse(has(image, 125, 125, 5));
    }

    @Test
    public void lengthIsARatioToTheUnitLength() throws IOException {
        int a = w.freePoint("", 100, 100), b = w.freePoint("", 200, 100), c = w.freePoint("", 100, 200);
        int unit = w.plain("CLongueur", a, b), bc = w.plain("CLongueur", b, c);
        // unit makes |ab| = 100 the unit, so |bc| = 100√2 evaluates to √2.
        load(unit);
        assertEquals(1, ((CLongueur) el(unit)).evaluate(false), 1e-9);
        assertEquals(Math.sqrt(2), ((CLongueur) el(bc)).evaluate(false), 1e-9);
    }

    @Test
    public void textDisplayFollowsItsPointWithFrameAndBackground() throws IOException {
        // A segment down x = 118 that crosses where the display will sit after the move.
        w.segment(w.freePoint("", 118, 50), w.freePoint("", 118, 250));
        int p = w.freePoint("", 100, 100);
        int d = display(p, false);
        load(-1);
        at(el(d), 100, 100);
        ((CPointBase) el(p)).setPosition(120, 130);
        list.updateAll(false, ZONE);
        CAffichageLieAPoint t = el(d);
        at(t, 120, 130);
        BufferedImage image = paint(false);
        // t.bounds is read after the move, so the middle row and the text scan follow the display
        // to (120,130).
        int middle = 130 + t.bounds.height / 2;
        // Black just left of the display and no segment colour at x = 118 on that row, yet the
        // segment still shows at y = 240: the display hides the segment where they overlap.
        assertEquals(Color.black.getRGB(), image.getRGB(117, middle));
        assertFalse(has(image, 118, middle, 2));
        assertTrue(has(image, 118, 240, 2));
        boolean text = false;
        for (int x = 120; x < 120 + t.bounds.width; x++) {
            for (int y = 130; y < 130 + t.bounds.height; y++) {
                text |= image.getRGB(x, y) == Color.black.getRGB();
            }
        }
        assertTrue(text);
    }

    @Test
    public void elementOfAnInvalidParentIsInvalidAndKeepsItsPlace() throws IOException {
        // The foot of m on a–b is (150,100); moving m to (250,50) would put it at x = 250, beyond
        // b, so the foot and everything built on it become invalid.
        int a = w.freePoint("", 100, 100), b = w.freePoint("", 200, 100), m = w.freePoint("", 150, 50);
        int foot = w.pointOf("CPointProjete", m, w.segment(a, b));
        int copy = w.pointOf("CPointLiePoint", foot);
        int s = w.segment(foot, m);
        int d = display(foot, false), mark = w.count;
        w.angleMark("CMarqueAngleOriente", 10, a, m, foot).b(0);
        load(-1);
        ((CPointBase) el(m)).setPosition(250, 50);
        list.updateAll(false, ZONE);
        for (int i : new int[] {foot, copy, s, d, mark}) {
            assertFalse(list.get(i).valid);
        }
        // Invalid elements keep their last computed values: positions (150,100), the segment's
        // direction (0,−50) from the foot to the old m, and the arrow 10 from m towards the foot,
        // at (150,60).
        for (int i : new int[] {foot, copy, d}) {
            assertEquals(150, ((CElementGraphique) el(i)).posX, 1e-9);
            assertEquals(100, ((CElementGraphique) el(i)).posY, 1e-9);
        }
        CSegment segment = el(s);
        CMarqueAngleOriente o = el(mark);
        assertArrayEquals(new double[] {150, 100, 0, -50, 150, 60}, new double[] {segment.pointX, segment.pointY,
            segment.direction.dx, segment.direction.dy, o.arrowX, o.arrowY}, 1e-9);
    }

    @Test
    public void degenerateArcFrameAndLengthAreInvalid() throws IOException {
        // All on y = 150: s and t lie on the same ray from o, so the first arc's sweep is 0, the
        // arc through t has no sweep, the frame's axes are parallel, and the unit length from o to
        // o is 0.
        int o = w.freePoint("", 200, 150), s = w.freePoint("", 300, 150), t = w.freePoint("", 350, 150);
        int[] invalid = {w.arc("CArcDeCercle", o, s, 0), w.arcThrough("CArcDeCercle", o, s, t), w.frame(o, s, t, true, true),
            w.plain("CLongueur", s, t)};
        int unit = w.plain("CLongueur", o, o);
        load(unit);
        for (int i : invalid) {
            assertFalse(list.get(i).valid);
        }
    }

    @Test
    public void pointOnAnArcExistsOnlyOnItsDrawnPart() throws IOException {
        for (String kind : ARCS) {
            w = new FigureWriter();
            int arc = w.arc(kind, w.freePoint("", 200, 150), w.freePoint("", 300, 150), 3 * Math.PI / 2);
            int mid = w.linkedPoint("CPointLieCercle", arc, 0.5);
            // Positions 1.1 and −0.1 fall past the ends of the three-quarter arc and must be
            // invalid for every kind, while 0.5 is drawn in colour 6.
            int after = w.linkedPoint("CPointLieCercle", arc, 1.1), before = w.linkedPoint("CPointLieCercle", arc, -0.1);
            load(-1);
            CPointAncetre p = el(mid);
            assertTrue(kind, p.valid && has(paint(false), p.posX, p.posY, 6));
            assertFalse(kind, list.get(after).valid);
            assertFalse(kind, list.get(before).valid);
        }
    }

    @Test
    public void hiddenElementsAreNotPainted() throws IOException {
        int a = w.element("CPointBase");
        // Written by hand so hidden can be true; positions are stored ten times over, so these are
        // (100,100) and (200,150), inside the image.
        w.graphic(true, 1, "A").b(0).dbl(1000).dbl(1000);
        int b = w.element("CPointBase");
        w.graphic(true, 1, "B").b(0).dbl(2000).dbl(1500);
        w.element("CSegment");
        w.graphic(true, 2, "").b(0).indexes(a, b);
        w.element("CArcDeCercle");
        // An arc whose sweep is the constant 1.
        w.graphic(true, 6, "").b(0).indexes(a, b).value(-1, 1);
        display(a, true);
        load(-1);
        BufferedImage image = paint(false);
        // Every pixel must still be white.
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                assertEquals(Color.white.getRGB(), image.getRGB(x, y));
            }
        }
    }
}
