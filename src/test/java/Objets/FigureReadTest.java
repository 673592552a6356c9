/*
 * Reads figures built by FigureWriter into a CListeAction: one test checks a point linked to a
 * segment after updateAll, the other that an unrecognised class name makes the read fail.
 */
package Objets;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.Test;

import app.draw.Zone;

public class FigureReadTest {
    @Test
    public void linkedPointIsPlacedOnItsSegment() throws IOException {
        FigureWriter w = new FigureWriter();
        int a = w.freePoint("A", 10, 20);
        int b = w.freePoint("B", 50, 60);
        int m = w.pointOnLine(w.segment(a, b), 0.25);
        CListeAction list = w.read(-1, -1);
        list.updateAll(false, new Zone(400, 300));
        CPointAncetre p = (CPointAncetre) list.get(m);
        // A quarter of the way from (10,20) to (50,60): 10 + 0.25·40 = 20 and 20 + 0.25·40 = 30.
        assertEquals(20, p.posX, 1e-9);
        assertEquals(30, p.posY, 1e-9);
    }

    @Test(expected = IOException.class)
    public void unknownClassMakesTheReadFail() throws IOException {
        FigureWriter w = new FigureWriter();
        w.element("CNoSuchElement");
        w.read(-1, -1);
    }
}
