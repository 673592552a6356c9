/*
 * Each test builds a figure in memory with FigureWriter, reads it into a CListeAction and then
 * checks values, validity or point positions after updateAll. The static helpers write calculation
 * trees in prefix order: a node's class record comes first and its operand nodes follow, so the
 * order of nested calls is the order in the file. w.count read before a call is the index the next
 * element gets, which lets tests keep indices without reading them back. read overwrites the
 * file's first byte with the list index, which chooses radians (0) or degrees, then parses and
 * updates once.
 */
package Objets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

import app.draw.ColorPalette;
import app.draw.Complex;
import app.draw.DynamicValueHolder;
import app.draw.FlagHolder;
import app.draw.IntHolder;
import app.draw.Zone;
import app.file.DataReader;

/**
 * Calculations read from a figure: trees, values, name resolution, derivatives, and the list's
 * calls (copy, dependents, macros).
 */
public class CalcTest {
    /**
     * One 200 by 200 zone serves every update and paint in this class.
     */
    static final Zone ZONE = new Zone(200, 200);

    /** A variable holding v. */
    static int var(FigureWriter w, double v) {
        // The name carries the element count, so no two variables of one figure share a name.
        return w.variable("v" + w.count, -10, 10, 1, v);
    }

    /** A CFonction node of code op; its argument node follows. */
    static FigureWriter fn(FigureWriter w, int op) {
        // The op code is written as one byte, and the caller must write exactly one operand node
        // after it.
        return w.cls("CFonction", 1).b(op);
    }

    /** A leaf node: the value of element i (its complex value when complex). */
    static FigureWriter ref(FigureWriter w, int i, boolean complex) {
        return w.cls(complex ? "CResultatValeurComplexe" : "CResultatValeur", 1).dword(i);
    }

    static FigureWriter ref(FigureWriter w, int i) {
        return ref(w, i, false);
    }

    /** A CPuissance node of two leaves: element a to the power element b. */
    static FigureWriter pow(FigureWriter w, int a, boolean complex, int b) {
        // The base leaf is written before the exponent leaf, and only the base can be complex; the
        // exponent is always a real leaf.
        return ref(ref(w.cls("CPuissance", 1), a, complex), b);
    }

    /** A calculation op(element arg); when complex, a complex function of arg's complex value. */
    static int calc(FigureWriter w, int op, int arg, boolean complex) {
        // A real calculation ends with its tree, while a complex one also needs the empty formula
        // that end writes.
        int i = w.calculation(complex ? "CFoncComplexe" : "CCalcul", "c" + w.count);
        ref(fn(w, op), arg, complex);
        return complex ? end(w, i) : i;
    }

    /** A calculation a^b of two elements; when complex, a complex function. */
    static int power(FigureWriter w, int a, int b, boolean complex) {
        int i = w.calculation(complex ? "CFoncComplexe" : "CCalcul", "c" + w.count);
        pow(w, a, complex, b);
        return complex ? end(w, i) : i;
    }

    /** The formula that ends a function. */
    static int end(FigureWriter w, int i) {
        // Complex functions built here get an empty formula, whereas the CFonc entries in the
        // tests end with their own text, such as "ln(b)".
        w.str("");
        return i;
    }

    /** The figure read with list index index (0: radians), then updated. */
    static CListeAction read(FigureWriter w, int index, int unit) throws IOException {
        byte[] file = w.figure(unit, -1);
        // Index 0 reads angles in radians and 1 in degrees, as
        // anglesAreInDegreesUnlessTheListIndexIsZero checks.
        file[0] = (byte) index;
        CListeAction list = new CListeAction();
        list.readFrom(new DataReader(new ByteArrayInputStream(file)));
        list.updateAll(false, ZONE);
        return list;
    }

    static double value(CListeAction list, int i) {
        // Validity is asserted first, so an invalid element fails with its index rather than
        // yielding a number.
        assertTrue("valid " + i, list.get(i).valid);
        return ((CValeurDynamique) list.get(i)).evaluate(false);
    }

    static void assertComplex(double re, double im, CListeAction list, int i) {
        assertTrue("valid " + i, list.get(i).valid);
        Complex z = new Complex();
        ((CValeurDynamique) list.get(i)).evaluateVector(false, z);
        assertEquals(re, z.real, 1e-9);
        assertEquals(im, z.imaginary, 1e-9);
    }

    static void assertAt(double x, double y, CListeAction list, int i) {
        CPointAncetre p = (CPointAncetre) list.get(i);
        assertTrue("valid " + i, p.valid);
        assertEquals(x, p.posX, 1e-9);
        assertEquals(y, p.posY, 1e-9);
    }

    @Test
    public void realTreesEvaluate() throws Exception {
        FigureWriter w = new FigureWriter();
        int a = var(w, 0.5), b = var(w, 2);
        int first = w.count;
        // Codes 0 to 18 are applied to a = 0.5, except that code 14 gets b = 2 and code 17 is left
        // out. expected lists the results in that order, so its last entry belongs to code 18.
        for (int op = 0; op <= 18; op++) {
            if (op != 17) {
                calc(w, op, op == 14 ? b : a, false);
            }
        }
        // b to the power a is 2^0.5, the square root of 2.
        int p = power(w, b, a, false);
        int f = w.calculation("CFonc", "f");
        ref(fn(w, 6), b).str("ln(b)");
        int call = w.calculation("CCalcul", "g");
        // g calls f with the value of a.
        ref(w.cls("CAppelFonction", 1).dword(f), a);
        CListeAction list = read(w, 0, -1);
        double x = 0.5;
        double[] expected = {x, Math.sqrt(x), 0, Math.sin(x), Math.cos(x), Math.tan(x), Math.log(x),
            Math.exp(x), Math.atan(x), Math.acos(x), Math.asin(x), Math.cosh(x), Math.sinh(x),
            Math.tanh(x), Math.log(2 + Math.sqrt(3)), Math.log(x + Math.sqrt(1.25)), 0.5 * Math.log(3),
            Math.sqrt(x)};
        for (int k = 0; k < expected.length; k++) {
            assertEquals("code " + (k < 17 ? k : 18), expected[k], value(list, first + k), 1e-9);
        }
        assertEquals(Math.sqrt(2), value(list, p), 1e-9);
        // No node gives the variable, so f is the constant ln 2 at any value.
        assertEquals(Math.log(2), value(list, call), 1e-9);
        // Composing f's tree with p's tree still gives ln 2, since f's tree never reads its
        // argument.
        CCalculBase composed = new CAppelFonctionInterne(((CCalcul) list.get(f)).calcul,
            ((CCalcul) list.get(p)).calcul);
        assertEquals(Math.log(2), composed.evaluate(false), 1e-9);
    }

    @Test
    public void complexTreesEvaluateAndPlaceAPoint() throws Exception {
        FigureWriter w = new FigureWriter();
        // X is 10 pixels right of O and Y 10 pixels above it, so one unit is 10 pixels and the y
        // axis points up the screen.
        int o = w.freePoint("O", 100, 100);
        int frame = w.frame(o, w.freePoint("X", 110, 100), w.freePoint("Y", 100, 90), false, false);
        int m = var(w, -1), h = var(w, 0.5), m4 = var(w, -4);
        // (-1)^0.5 is i.
        int i = power(w, m, h, true);
        int sine = calc(w, 20, power(w, power(w, m4, h, true), h, true), true);
        // The conjugate of i is -i. Its modulus (code 19) is 1 and its argument (code 30) is
        // -pi/2.
        int conj = calc(w, 29, i, true);
        int modulus = calc(w, 19, conj, true);
        int arg = calc(w, 30, conj, true);
        // The imaginary part of i (code 32) is 1, and e^i (code 24) is cos 1 + i sin 1.
        int im = calc(w, 32, i, true);
        int exp = calc(w, 24, i, true);
        int sqrt = calc(w, 33, i, true);
        int call = w.calculation("CFoncComplexe", "k");
        // conj's tree holds no node for the variable, so k is -i whatever h is.
        ref(w.cls("CAppelFonctionComplexe", 1).dword(conj), h).str("");
        int real = w.calculation("CFonc", "r");
        ref(w, h).str("h");
        int realOfI = w.calculation("CFoncComplexe", "ri");
        // ri feeds the complex i into the real function r.
        ref(w.cls("CAppelFonctionComplexe", 1).dword(real), i, true).str("");
        // The affix -i lies one unit below O, at (100,110).
        int named = w.pointOf("CPointParAffixe", frame, conj);
        int constant = w.pointOf("CPointParAffixe", frame, -1);
        // The constant affix 2 + i, written after -1, lies 2 units right of O and 1 up, at
        // (120,90).
        w.dbl(2).dbl(1);
        CListeAction list = read(w, 0, -1);
        assertComplex(0, 1, list, i);
        assertComplex(0, -1, list, conj);
        assertComplex(1, 0, list, modulus);
        assertComplex(-Math.PI / 2, 0, list, arg);
        assertComplex(1, 0, list, im);
        assertComplex(Math.cos(1), Math.sin(1), list, exp);
        // sqrt(sqrt(-4)) = 1 + i.
        assertComplex(Math.sin(1) * Math.cosh(1), Math.cos(1) * Math.sinh(1), list, sine);
        // A copy of the tree keeps its complex leaves.
        Complex z = new Complex();
        ((CFonc) list.get(sine)).calcul.copy().evaluateVector(false, z);
        assertEquals(Math.cos(1) * Math.sinh(1), z.imaginary, 1e-9);
        assertFalse(list.get(sqrt).valid);
        assertComplex(0, -1, list, call);
        // A real function takes no complex value.
        assertFalse(list.get(realOfI).valid);
        assertAt(100, 110, list, named);
        assertAt(120, 90, list, constant);
    }

    @Test
    public void complexPowerAndConjugate() throws IOException {
        FigureWriter w = new FigureWriter();
        int m = var(w, -1), q = var(w, 0.25), minus2 = var(w, -2), three = var(w, 3), zero = var(w, 0);
        // (-1)^0.25 is e^(i pi/4) = r + ir with r = sqrt 0.5. Its power -2 is e^(-i pi/2) = -i,
        // its cube is -r + ir, and the cube's conjugate is -r - ir.
        int eighth = power(w, m, q, true);
        int inverse = power(w, eighth, minus2, true);
        int cube = power(w, eighth, three, true);
        int conj = calc(w, 29, cube, true);
        // 0 to the power -1 and 0 to the power 0 are invalid, while 0 cubed is 0.
        int zeroToMinus = power(w, zero, m, true);
        int zeroToZero = power(w, zero, zero, true);
        int zeroToThree = power(w, zero, three, true);
        CListeAction list = read(w, 0, -1);
        double r = Math.sqrt(0.5);
        assertComplex(r, r, list, eighth);
        assertComplex(0, -1, list, inverse);
        assertComplex(-r, r, list, cube);
        assertComplex(-r, -r, list, conj);
        assertFalse(list.get(zeroToMinus).valid);
        assertFalse(list.get(zeroToZero).valid);
        assertComplex(0, 0, list, zeroToThree);
    }

    @Test
    public void domainErrorsMakeCalculationsAndTheirPointsInvalid() throws IOException {
        FigureWriter w = new FigureWriter();
        // OU is 10 pixels, so the abscissa sqrt 4 = 2 puts the point at (40,50).
        int o = w.freePoint("O", 20, 50), u = w.freePoint("U", 30, 50);
        int v = var(w, 4), zero = var(w, 0), one = var(w, 1), minus = var(w, -1), half = var(w, 0.5);
        int root = calc(w, 1, v, false);
        int point = w.pointOf("CPointParAbscisse", o, u, root);
        // By realTreesEvaluate, code 18 matches the square root and code 6 the logarithm, so the
        // list starts with sqrt(-1) and ln 0; its last three are 0^-1, 0^0 and (-1)^0.5.
        int[] errors = {calc(w, 18, minus, false), calc(w, 6, zero, false), calc(w, 14, zero, false),
            calc(w, 16, one, false), calc(w, 19, one, false), power(w, zero, minus, false),
            power(w, zero, zero, false), power(w, minus, half, false)};
        CListeAction list = read(w, 0, -1);
        for (int e : errors) {
            assertFalse("invalid " + e, list.get(e).valid);
        }
        assertAt(40, 50, list, point);
        ColorPalette.setCustomColor(Color.white);
        // paint fills white first, so palette colour 3 at (42,50) shows the point drawn while it
        // is valid.
        assertEquals(ColorPalette.getColor(3).getRGB(), paint(list).getRGB(42, 50));
        ((CVariableBornee) list.get(v)).setValue(-4);
        list.updateAll(false, ZONE);
        // With v at -4 the square root fails, and the point that takes it as abscissa fails too,
        // so nothing is drawn there.
        assertFalse(list.get(root).valid);
        assertFalse(list.get(point).valid);
        assertEquals(Color.white.getRGB(), paint(list).getRGB(42, 50));
    }

    static BufferedImage paint(CListeAction list) {
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 100, 100);
        list.paintBackground(g, ZONE);
        g.dispose();
        return image;
    }

    @Test
    public void anglesAreInDegreesUnlessTheListIndexIsZero() throws IOException {
        FigureWriter w = new FigureWriter();
        int o = w.freePoint("O", 100, 100), s = w.freePoint("S", 150, 100);
        int t = var(w, 30), one = var(w, 1);
        int sin = calc(w, 3, t, false);
        int atan = calc(w, 8, one, false);
        int named = w.lineOf("CArcDeCercle", o, s, t);
        int constant = w.arc("CArcDeCercle", o, s, 90);
        CListeAction radians = read(w, 0, -1);
        CListeAction degrees = read(w, 1, -1);
        // Under index 0, sin(30) is taken in radians; under degrees it is 0.5. Likewise atan 1 is
        // pi/4 or 45.
        assertEquals(Math.sin(30), value(radians, sin), 1e-9);
        assertEquals(0.5, value(degrees, sin), 1e-9);
        assertEquals(Math.PI / 4, value(radians, atan), 1e-9);
        assertEquals(45, value(degrees, atan), 1e-9);
        // Sweeps are kept in radians. Under degrees, the 30 of t becomes pi/6 and the constant 90
        // becomes pi/2; under index 0 both stay as given.
        assertEquals(30, ((CArcDeCercleAncetre) radians.get(named)).sweep, 1e-9);
        assertEquals(Math.PI / 6, ((CArcDeCercleAncetre) degrees.get(named)).sweep, 1e-9);
        assertEquals(90, ((CArcDeCercleAncetre) radians.get(constant)).sweep, 1e-9);
        assertEquals(Math.PI / 2, ((CArcDeCercleAncetre) degrees.get(constant)).sweep, 1e-9);
    }

    @Test
    public void randomValueIsKeptUntilANewOneIsAsked() throws IOException {
        FigureWriter w = new FigureWriter();
        int r = calc(w, 17, var(w, 0), false);
        CListeAction list = read(w, 0, -1);
        double first = value(list, r);
        // Updating with false keeps the drawn value, and only true draws a new one.
        list.updateAll(false, ZONE);
        assertEquals(first, value(list, r), 0);
        list.updateAll(true, ZONE);
        double second = value(list, r);
        assertNotEquals(first, second, 0);
        list.updateAll(false, ZONE);
        assertEquals(second, value(list, r), 0);
    }

    @Test
    public void valuesAreKeptFromRefreshToRefresh() throws IOException {
        FigureWriter w = new FigureWriter();
        int o = w.freePoint("O", 20, 50), u = w.freePoint("U", 30, 50);
        int x = var(w, 4);
        int root = calc(w, 1, x, false);
        int f = w.calculation("CFonc", "f");
        ref(fn(w, 6), x).str("ln(x)");
        int named = w.pointOf("CPointParAbscisse", o, u, root);
        // The constant abscissa is the 0.5 written next, which puts the point at (25,50).
        int constant = w.pointOf("CPointParAbscisse", o, u, -1);
        w.dbl(0.5);
        CListeAction list = read(w, 0, -1);
        assertEquals(2, value(list, root), 1e-9);
        assertEquals(Math.log(4), value(list, f), 1e-9);
        assertAt(40, 50, list, named);
        assertAt(25, 50, list, constant);
        ((CVariableBornee) list.get(x)).setValue(9);
        // setValue alone does not recompute dependents, so root still shows 2. After updateAll it
        // is sqrt 9 = 3, and the point moves to x 20 + 3 * 10 = 50.
        assertEquals(2, value(list, root), 1e-9);
        list.updateAll(false, ZONE);
        assertEquals(3, value(list, root), 1e-9);
        assertEquals(Math.log(9), value(list, f), 1e-9);
        assertAt(50, 50, list, named);
    }

    @Test
    public void namesResolveToTheLongestMatch() throws IOException {
        FigureWriter w = new FigureWriter();
        // AB from (0,0) to (30,40) measures 50 pixels, and passing its index to read makes it the
        // unit.
        int unit = w.plain("CLongueur", w.freePoint("A", 0, 0), w.freePoint("B", 30, 40));
        int x = w.variable("x", 0, 1, 1, 0);
        w.variable("ln", 0, 1, 1, 0);
        int sinus = w.variable("sinus", 0, 1, 1, 0);
        int c = w.calculation("CCalcul", "c");
        ref(w, x);
        int f = w.calculation("CFonc", "f");
        ref(w, x).str("x");
        CListeAction list = read(w, 0, unit);
        assertSame(list.get(c), list.findValueByName("c", -1));
        assertSame(list.get(unit), list.findValueByName("AB", -1));
        // The variable x is not found this way, while c and the length AB are.
        assertNull(list.findValueByName("x", -1));
        // With c - 1 as the second argument, c itself is not found.
        assertNull(list.findValueByName("c", c - 1));
        assertSame(list.get(f), list.findValueByNameMask("f", -1));
        assertNull(list.findValueByNameMask("x", -1));
        assertSame(list.get(c), list.findCalcul("c", -1));
        assertSame(list.get(f), list.findCalcul("f", -1));
        assertNull(list.findCalcul("AB", -1));
        DynamicValueHolder holder = new DynamicValueHolder();
        // The best match in "ba*2" is its first two characters, which give the length AB.
        assertEquals(2, list.findBestValue("ba*2", holder));
        assertSame(list.get(unit), holder.getValue());
        assertEquals(0, list.findBestCalcul("c", holder));
        IntHolder code = new IntHolder();
        FlagHolder prefix = new FlagHolder(true);
        // Built-in names give their length and a code with no value in holder: sqrt gives 4 and
        // code 1, rac gives 3 and code 18.
        assertEquals(4, list.resolveBest("sqrt(x)", null, holder, code, prefix));
        assertEquals(1, code.getValue());
        assertFalse(prefix.getFlag());
        assertNull(holder.getValue());
        assertEquals(3, list.resolveBest("rac(x)", null, holder, code, prefix));
        assertEquals(18, code.getValue());
        // All 5 characters of the variable sinus are taken.
        assertEquals(5, list.resolveBest("sinus+1", null, holder, code, prefix));
        assertSame(list.get(sinus), holder.getValue());
        assertEquals(1, list.resolveBest("f(2)", null, holder, code, prefix));
        assertSame(list.get(f), holder.getValue());
        // "ln(2)" gives 0, and holder keeps f from the previous call.
        assertEquals(0, list.resolveBest("ln(2)", null, holder, code, prefix));
        assertSame(list.get(f), holder.getValue());
        // The variable name given as second argument matches with a length of 1 and sets the
        // prefix flag.
        assertEquals(1, list.resolveBest("t+1", "t", holder, code, prefix));
        assertTrue(prefix.getFlag());
    }

    @Test
    public void derivativesFollowTheirFunction() throws IOException {
        FigureWriter w = new FigureWriter();
        int v = var(w, 9), x = var(w, 2);
        int f = w.calculation("CFonc", "f");
        // f is sqrt(v) with v = 9, followed by its formula text.
        ref(fn(w, 1), v).str("sqrt(v)");
        int g = w.calculation("CFonc", "g");
        ref(w, x).str("x");
        // sqrt(-1) is invalid, and so is the ln taken of it.
        int lnOfInvalid = calc(w, 6, calc(w, 1, var(w, -1), false), false);
        int d = w.calculation("CDerivee", "d");
        ref(w, v).str("").dword(f);
        int dg = w.calculation("CDerivee", "dg");
        ref(w, v).str("").dword(g);
        int slope = w.calculation("CCalcul", "slope");
        ref(w.cls("CAppelFonction", 1).dword(d), x);
        CListeAction list = read(w, 0, -1);
        CFonc function = (CFonc) list.get(f);
        CDerivee derivative = (CDerivee) list.get(d);
        // The derivative shares its function's tree object rather than holding a copy.
        assertSame(function.calcul, derivative.calcul);
        // No node gives the variable: f is a constant and its derivative 0.
        assertEquals(0, value(list, slope), 1e-9);
        // Once f holds the invalid tree, updateDerivees gives d that same tree and d turns
        // invalid. dg keeps g's tree and stays valid.
        function.calcul = ((CCalcul) list.get(lnOfInvalid)).calcul;
        list.updateDerivees(function);
        assertSame(function.calcul, derivative.calcul);
        assertFalse(derivative.valid);
        assertSame(((CFonc) list.get(g)).calcul, ((CDerivee) list.get(dg)).calcul);
        assertTrue(list.get(dg).valid);
    }

    /**
     * A, B, C; the unit AB and the length AC (0.75); x = 2; c = AC^x; P on AB at abscissa c;
     * y, not used; r a random value of AB; z = AC^x as a complex value.
     */
    static final int A = 0, B = 1, C = 2, U = 3, L = 4, X = 5, CALC = 6, P = 7, Y = 8, R = 9, Z = 10;

    /**
     * AB is 40 pixels and serves as the unit, so AC of 30 pixels is 0.75. c is then 0.75^2 =
     * 0.5625, and P lies at 10 + 0.5625 * 40 = 32.5 on AB. Elements are written in the order of
     * the constants above.
     */
    static CListeAction fixture() throws IOException {
        FigureWriter w = new FigureWriter();
        w.freePoint("A", 10, 20);
        w.freePoint("B", 50, 20);
        w.freePoint("C", 10, 50);
        w.plain("CLongueur", A, B);
        w.plain("CLongueur", A, C);
        w.variable("x", 0, 10, 1, 2);
        w.calculation("CCalcul", "c");
        pow(w, L, false, X);
        w.pointOf("CPointParAbscisse", A, B, CALC);
        w.variable("y", 0, 10, 1, 2);
        // R is code 17, the random value, applied to AB.
        calc(w, 17, U, false);
        // Z is AC^x again, as a complex function.
        power(w, L, X, true);
        return read(w, 0, U);
    }

    @Test
    public void copyIsIndependentOfTheOriginal() throws IOException {
        CListeAction list = fixture();
        assertAt(32.5, 20, list, P);
        CListeAction copy = new CListeAction();
        // The copy gets its own elements, and its mainLength refers to the copy's U, not the
        // original's.
        list.copyInto(copy);
        assertSame(copy.get(U), copy.mainLength);
        copy.updateAll(false, ZONE);
        assertAt(32.5, 20, copy, P);
        // AB becomes 80 in the copy: AC is 0.375, c 0.140625.
        ((CPointAncetre) copy.get(B)).setPosition(90, 20);
        // In the copy P moves to 10 + 0.140625 * 80 = 21.25, while the original keeps P at 32.5
        // and B at 50.
        copy.updateAll(false, ZONE);
        list.updateAll(false, ZONE);
        assertAt(21.25, 20, copy, P);
        assertAt(32.5, 20, list, P);
        assertAt(50, 20, list, B);

        CListeAction part = new CListeAction(list);
        part.add(list.get(P));
        part.add(list.get(U));
        CListeAction mapped = new CListeAction();
        // Each element of part, taken from list, is replaced by its counterpart in copy, and
        // mainLength follows the same mapping.
        mapped.remap(part, list, copy);
        assertEquals(Arrays.asList(copy.get(P), copy.get(U)), mapped);
        assertSame(copy.get(U), mapped.mainLength);

        CListeAction fresh = new CListeAction();
        list.copyInto(fresh);
        // fresh is built from list, but copyStateFrom gives it the validity, positions and values
        // of copy.
        fresh.copyStateFrom(copy);
        for (int i = 0; i < copy.size(); i++) {
            assertEquals("valid " + i, copy.get(i).valid, fresh.get(i).valid);
        }
        assertAt(90, 20, fresh, B);
        assertAt(21.25, 20, fresh, P);
        assertEquals(0.140625, value(fresh, CALC), 1e-9);
        assertComplex(0.140625, 0, fresh, Z);
    }

    @Test
    public void dependentsAreFoundCountedReplacedAndRemoved() throws IOException {
        CListeAction list = fixture();
        CListeAction users = new CListeAction();
        // The result includes U itself, then every element using it in list order: L (measured in
        // units of AB), c, P, R and Z.
        users.addDependents(list.get(U), list);
        assertEquals(Arrays.asList(list.get(U), list.get(L), list.get(CALC), list.get(P), list.get(R),
            list.get(Z)), users);
        assertTrue(users.dependsOn(list.get(X)));
        assertFalse(users.dependsOn(list.get(Y)));
        // A random value depends on every variable, without using it.
        assertTrue(users.anyCaseDepends(list.get(Y)));
        CListeAction others = new CListeAction();
        others.addDependentsExcept(list.get(U), list, list.get(P));
        assertEquals(Arrays.asList(list.get(U), list.get(L), list.get(CALC), list.get(R), list.get(Z)),
            others);
        // C, L, c, P and Z make 5; R depends on AB only.
        assertEquals(5, list.countDependents(list.get(C)));
        CPointAncetre a = (CPointAncetre) list.get(A), b = (CPointAncetre) list.get(B);
        CPointAncetre c = (CPointAncetre) list.get(C);
        CElementBase x = list.get(X), y = list.get(Y);
        // CA counts as equivalent to AC, but BC matches no element.
        assertTrue(users.containsEquivalent(new CLongueur(list, c, a)));
        assertFalse(users.containsEquivalent(new CLongueur(list, b, c)));
        // Two void elements follow the six, giving 8, and the last is a new element rather than P.
        users.addVoidElements((CElementGraphique) list.get(P), 2);
        assertEquals(8, users.size());
        assertNotSame(list.get(P), users.get(7));
        users.removeLast();
        assertEquals(7, users.size());
        users.removeEverything();
        assertTrue(users.isEmpty());

        // AC becomes AB: c is 1 and P goes to B.
        list.replacePoint(c, b);
        list.updateAll(false, ZONE);
        assertEquals(1, value(list, L), 1e-9);
        assertAt(50, 20, list, P);
        // Removing B with its dependents takes away B, U, L, c, P, R and Z, leaving A, C, x and y.
        list.removeDependents(b);
        assertEquals(Arrays.asList(a, c, x, y), list);
    }

    @Test
    public void macrosAreFoundByNameAndByClass() throws IOException {
        FigureWriter w = new FigureWriter();
        int sound = w.macro("CMacroJouantSon", "son", 10, 10);
        int traced = w.macro("CMacroAnimationAvecTrace", "anim", 10, 30);
        CListeAction list = w.read(-1, -1);
        // Names must match in full, so "ani" finds nothing.
        assertSame(list.get(traced), list.findMacro("anim"));
        assertNull(list.findMacro("ani"));
        assertTrue(list.hasTracedAnimation());
        CListeAction joined = new CListeAction();
        // Only the sound macro is taken from the list.
        joined.addSoundMacros(list);
        assertEquals(Arrays.asList(list.get(sound)), joined);
        assertFalse(joined.hasTracedAnimation());
        // No element of the figure has the animation flag 16384.
        joined.addAnimationMacros(list);
        assertEquals(1, joined.size());
    }
}
