package Objets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import Applet.AppletMathGraph32;
import app.draw.ColorPalette;

/**
 * Runs each kind of macro as the applet does when its text is clicked, on a written figure.
 */
@SuppressWarnings("removal")
public class MacroTest {
    /**
     * A point on a line that records the positions it is given.
     */
    public static class RecordingPoint extends CPointLieDroite {
        /**
         * Written into the figure under the binary name MacroTest$RecordingPoint. Renaming or
         * moving this class makes the figure unreadable.
         */
        final List<Double> positions = new ArrayList<Double>();

        @Override
        public void setPosition(double position) {
            positions.add(position);
            super.setPosition(position);
        }
    }

    /**
     * A bounded variable that records the values it is given.
     */
    public static class RecordingVariable extends CVariableBornee {
        /**
         * Also read by its binary name MacroTest$RecordingVariable.
         */
        final List<Double> values = new ArrayList<Double>();

        @Override
        public void setValue(double value) {
            values.add(value);
            super.setValue(value);
        }
    }

    /**
     * Element indexes set once by writeFigure. Each test builds a new applet from the same file.
     */
    static int m, v, assign, trace, animated, variable, variableAnimated, sequence, notReady;
    static File figure;

    /**
     * A segment from (100,200) to (300,200) with M at 0.1 and N at 0.3 on it, Q invalid, a
     * variable t (0 to 0.6 by 0.2, value 0.5) placing P on the segment, and the macros.
     */
    @BeforeClass
    public static void writeFigure() throws IOException {
        FigureWriter w = new FigureWriter();
        int a = w.freePoint("A", 100, 200), b = w.freePoint("B", 300, 200);
        int ab = w.segment(a, b);
        m = w.linkedPoint("MacroTest$RecordingPoint", ab, 0.1);
        int n = w.pointOnLine(ab, 0.3);
        int c = w.freePoint("C", 50, 50);
        // The perpendicular to a segment of length 0 has no direction: Q on it is invalid.
        int q = w.pointOnLine(w.lineOf("CDroitePerpendiculaire", c, w.segment(c, c)), 0);
        v = w.element("MacroTest$RecordingVariable");
        // t: min 0, max 0.6, increment 0.2, value 0.5.
        w.str("t").dbl(0).dbl(0.6).dbl(0.2).dbl(0.5);
        int p = w.pointOf("CPointParAbscisse", a, b);
        // P's abscissa on AB is the variable t.
        w.value(v, 0);
        assign = w.macro("CMacroAffectationPointLie", "assign", 400, 20);
        w.indexes(m, n); // M1 := M2
        trace = w.macro("CMacroTraceAuto", "trace", 400, 50);
        w.indexes(1, m, 5, 0, m); // actions (count, indexes), stepCount, mode, point
        animated = w.macro("CMacroTraceAuto", "animated", 400, 80);
        // Same as trace but in mode 10, which runs by timer until it ends by itself.
        w.indexes(1, m, 5, 10, m);
        variable = w.macro("CMacroTraceAutoParVariable", "variable", 400, 110);
        w.indexes(1, p, 0, v); // actions, mode, variable
        variableAnimated = w.macro("CMacroTraceAutoParVariable", "variable animated", 400, 140);
        w.indexes(1, p, 10, v);
        sequence = w.macro("CMacroSuiteMacros", "sequence", 400, 170);
        // A count of 2, then the animated trace and the assignment, run in that order.
        w.indexes(2, animated, assign);
        notReady = w.macro("CMacroAffectationPointLie", "not ready", 400, 230);
        // Q is invalid, so this assignment cannot run.
        w.indexes(m, q);
        figure = File.createTempFile("macros", ".fig");
        figure.deleteOnExit();
        w.save(figure.getPath(), -1, -1);
    }

    static AppletMathGraph32 applet() {
        AppletMathGraph32 applet = AppletTest.applet(figure.getPath());
        applet.init();
        return applet;
    }

    /**
     * Presses the mouse on the text of the macro at index i.
     */
    static void click(AppletMathGraph32 applet, int i) {
        Rectangle r = ((CMacro) applet.listePr.get(i)).bounds;
        AppletTest.mouse(applet, MouseEvent.MOUSE_PRESSED, (int) r.getCenterX(), (int) r.getCenterY());
    }

    /**
     * Waits for the running macro to end by itself.
     */
    static void waitForEnd(AppletMathGraph32 applet) throws InterruptedException {
        long limit = System.currentTimeMillis() + 5000;
        while (true) {
            // Reads macroEnCours under the applet's monitor, as the running macro changes it.
            synchronized (applet) {
                if (applet.macroEnCours == null) {
                    return;
                }
            }
            // Fails after five seconds rather than hanging the test run.
            assertTrue("the macro does not end", System.currentTimeMillis() < limit);
            Thread.sleep(10);
        }
    }

    static List<Double> positions(AppletMathGraph32 applet) {
        return ((RecordingPoint) applet.listePr.get(m)).positions;
    }

    static double[] array(List<Double> list) {
        double[] d = new double[list.size()];
        for (int i = 0; i < d.length; i++) {
            d[i] = list.get(i);
        }
        return d;
    }

    @Test
    public void assignmentMovesTheFirstPointToTheSecond() {
        AppletMathGraph32 applet = applet();
        click(applet, assign);
        // N at 0.3 on AB: 100 + 0.3 * 200 = 160.
        assertEquals(160, ((CPointAncetre) applet.listePr.get(m)).posX, 1e-9);
        assertNull(applet.macroEnCours);
    }

    @Test
    public void traceAtOnceTracesEveryPositionAndPutsThePointBack() {
        AppletMathGraph32 applet = applet();
        click(applet, trace);
        BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        applet.paint(g);
        // M (colour 4, a circle of radius 2) was painted at 0, 0.25, ... 1 on the segment.
        for (int x = 100; x <= 300; x += 50) {
            // y = 198 is the top of the circle of radius 2 around the segment at y = 200.
            assertEquals("x = " + x, ColorPalette.getColor(4).getRGB(), image.getRGB(x, 198));
        }
        // M is back at 0.1: 100 + 0.1 * 200 = 120.
        assertEquals(120, ((CPointAncetre) applet.listePr.get(m)).posX, 1e-9);
        assertNull(applet.macroEnCours);
    }

    @Test
    public void animatedTraceEndsByItselfAfterItsSteps() throws InterruptedException {
        AppletMathGraph32 applet = applet();
        click(applet, animated);
        waitForEnd(applet);
        // Extra wait, so a tick after the end would show up as one more recorded position.
        Thread.sleep(100);
        assertNull(applet.timer);
        // One position a tick, then back to where it was, and no tick after the end.
        assertArrayEquals(new double[]{0, 0.25, 0.5, 0.75, 1, 0.1}, array(positions(applet)), 1e-9);
        assertEquals(120, ((CPointAncetre) applet.listePr.get(m)).posX, 1e-9);
    }

    @Test
    public void variableTraceGoesFromMinToMaxIncluded() throws InterruptedException {
        AppletMathGraph32 applet = applet();
        RecordingVariable t = (RecordingVariable) applet.listePr.get(v);
        // Added up, the increments give 0.6000000000000001 at the end: max is reached all the same.
        double[] expected = {0, 0.2, 0.4, 0.6, 0.5};
        click(applet, variable);
        assertArrayEquals(expected, array(t.values), 1e-9);
        t.values.clear();
        click(applet, variableAnimated);
        waitForEnd(applet);
        assertNull(applet.timer);
        assertArrayEquals(expected, array(t.values), 1e-9);
        // Run within a sequence, a sweep that reaches max exactly stops there.
        t.values.clear();
        // With max 0.4, the increments reach max exactly, so no value beyond it may be set.
        t.max = 0.4;
        ((CMacro) applet.listePr.get(variable)).onRun(applet);
        assertArrayEquals(new double[] {0, 0.2, 0.4}, array(t.values), 1e-9);
    }

    @Test
    public void sequenceRunsItsMacrosInTurn() throws InterruptedException {
        AppletMathGraph32 applet = applet();
        click(applet, sequence);
        waitForEnd(applet);
        assertNull(applet.timer);
        // The whole animated trace, M put back at 0.1, then the assignment M := N.
        assertArrayEquals(new double[]{0, 0.25, 0.5, 0.75, 1, 0.1, 0.3},
                array(positions(applet)), 1e-9);
    }

    @Test
    public void macroNotReadyDoesNothing() {
        AppletMathGraph32 applet = applet();
        click(applet, notReady);
        assertTrue(positions(applet).isEmpty());
        assertNull(applet.macroEnCours);
    }
}
