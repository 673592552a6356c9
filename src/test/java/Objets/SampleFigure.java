package Objets;

import java.io.IOException;

/**
 * Test helper: builds the sample figure shipped as figures/sample.fig (AppletTest writes it again),
 * with one element of each kind the reader knows, laid out for a 600x400 window: lines at the top
 * left, arcs at the bottom left, a frame and a triangle at the top right, macros at the bottom right.
 */
public class SampleFigure {
    /**
     * Starts an element with a point's fields, its label above and right of it.
     */
    static int point(FigureWriter w, String kind, String name, int color) {
        int i = w.element(kind);
        w.bool(false).b(color).bool(false).b(0).str(name).dbl(40).dbl(-160).b(0);
        return i;
    }

    static int free(FigureWriter w, String name, double x, double y) {
        int i = point(w, "CPointBase", name, 1);
        // Coordinates are scaled by 10, so A at (40, 60) is written as 400 and 600.
        w.dbl(10 * x).dbl(10 * y);
        return i;
    }

    static void save(String path) throws IOException {
        // Each element's index is known only once it is written, so every element is created
        // before any element that refers to it.
        FigureWriter w = new FigureWriter();
        // Lines: AB, the parallel and the perpendicular through C (the axis of the symmetry).
        int a = free(w, "A", 40, 60), b = free(w, "B", 240, 60);
        int ab = w.segment(a, b);
        int c = free(w, "C", 300, 200);
        int par = w.lineOf("CDroiteParallele", c, ab);
        int perp = w.lineOf("CDroitePerpendiculaire", c, ab);
        int m = point(w, "CPointLieDroite", "M", 4);
        w.dbl(0.25).dword(ab);
        int n = point(w, "CPointLieDroite", "N", 4);
        w.dbl(0.85).dword(ab);
        point(w, "CPointProjete", "H", 3);
        w.indexes(m, par);
        int sym = w.plain("CSymetrieAxiale", perp);
        int image = point(w, "CPointImage", "M'", 3);
        w.indexes(m, sym);
        point(w, "CPointParAbscisse", "K", 3);
        w.indexes(a, b).value(-1, 1.15);
        // This comes before r, whose formula refers to t, and before the macro that traces Q by t.
        int t = w.variable("t", 0, 1, 0.05, 0.36);
        int r = w.calculation("CCalcul", "r");
        w.cls("CFonction", 1).b(1).cls("CResultatValeur", 1).dword(t);
        int q = point(w, "CPointParAbscisse", "Q", 6);
        w.indexes(a, b).value(r, 0);
        w.angleMark("CMarqueAngleDroit", 8, perp);
        point(w, "CPointLiePoint", "", 3);
        w.dword(c);
        int length = w.plain("CLongueur", a, b);
        w.display("CAffichageLieAPoint", "", a, 0, 0);
        // Arcs around O: two by angle, two ending on the half-line [OE).
        int o = free(w, "&W", 150, 300), e = free(w, "E", 80, 230);
        int oe = w.segment(o, e);
        // Java evaluates the free() argument before arc runs, so the unnamed end point is written
        // ahead of the arc that uses it.
        int arc = w.arc("CArcDeCercle", o, free(w, "", 190, 300), 2.8);
        w.arcThrough("CGrandArcDeCercle", o, free(w, "", 210, 300), e);
        w.arc("CArcDeCercleDirect", o, free(w, "", 230, 300), 1.5);
        w.arcThrough("CArcDeCercleIndirect", o, free(w, "", 240, 300), e);
        point(w, "CPointLieCercle", "P", 4);
        w.dbl(0.5).dword(arc);
        int bipoint = w.plain("CBipoint", oe, arc);
        point(w, "CPointLieBipoint", "I", 3);
        w.b(2).dword(bipoint);
        w.lineOf("CArcDeCercleImage", sym, arc);
        // A frame of unit 40 on C, whose axes are the parallel and the perpendicular, with its grid
        // points; a triangle on its points.
        int i = free(w, "", 340, 200), j = free(w, "", 300, 160);
        int f = w.element("CRepere");
        w.graphic(false, 8, "").indexes(c, i, j, par, perp).bool(false).bool(false).bool(true);
        w.value(-1, 0).value(-1, 0);
        int u = point(w, "CPointDansRepere", "U", 3);
        w.dword(f).value(-1, 3).value(-1, 1);
        int z = point(w, "CPointParAffixe", "Z", 3);
        w.dword(f).value(-1, 6.5).dbl(1);
        int v = free(w, "V", 480, 100);
        // The count 4 covers the indexes that follow, with U repeated at the end.
        int poly = w.lineOf("CPolygone", 4, u, z, v, u);
        point(w, "CPointLieLigne", "L", 4);
        w.dbl(0.5).dword(poly);
        w.angleMark("CMarqueAngleGeometrique", 15, z, u, v);
        w.angleMark("CMarqueAngleOriente", 20, v, z, u).b(1);
        // Macros.
        int assign = w.macro("CMacroAffectationPointLie", "M := N", 500, 250);
        w.indexes(m, n);
        int trace = w.macro("CMacroTraceAuto", "Trace M'", 500, 280);
        w.indexes(1, image, 20, 0, m);
        w.macro("CMacroTraceAutoParVariable", "Trace Q", 500, 310);
        w.indexes(1, q, 0, t);
        w.macro("CMacroSuiteMacros", "Suite", 500, 340);
        // The count 2 covers assign and trace, which are both created above.
        w.indexes(2, assign, trace);
        w.save(path, length, -1);
    }
}
