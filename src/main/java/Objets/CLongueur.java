package Objets;

import app.draw.Vecteur;
import app.draw.Zone;
import app.file.DataReader;

import java.awt.Point;
import java.io.IOException;

/**
 * Length of the segment between two points, measured as a ratio to the main
 * length of the list.
 */
public class CLongueur extends CValeurDynamique {

    /**
     * End points of the segment.
     */
    CPointAncetre startPoint, endPoint;

    /**
     * Current ratio.
     */
    double ratio;

    /**
     * Constructor. Does nothing.
     */
    public CLongueur(){
    }

    /**
     * Prepares the length a --- b.
     */
    public CLongueur(CListeAction A, CPointAncetre a, CPointAncetre b) {
        super(A);
        this.startPoint = a;
        this.endPoint = b;
    }

    /**
     * Returns a copy of the object for the list dst.
     */
    @Override
    public CElementBase remapCopy(CListeAction src, CListeAction dst) {
        // dst must already hold elements at both positions, so the points must precede this length
        // in the list.
        int i1 = src.indexOf(this.startPoint),
                i2 = src.indexOf(this.endPoint);

        return (new CLongueur(dst,
                (CPointAncetre) dst.get(i1),
                (CPointAncetre) dst.get(i2)));

    }

    @Override
    public void copyStateFrom(CElementBase E) {
        super.copyStateFrom(E);
        this.ratio = ((CLongueur) E).ratio;
    }

    /**
     * Returns {@code true} if E is this length, one of its points uses E, or
     * the main length uses E.
     */
    @Override
    public boolean usesElement(CElementBase E) {
        boolean found;
        found = E == this
                || this.startPoint.usesElement(E)
                || this.endPoint.usesElement(E);

        // The ratio divides by the main length, so the main length's dependencies count too. The
        // check is skipped when this is the main length, to avoid recursing into itself.
        if (this.action.mainLength != this && this.action.mainLength != null) {

            found = found || this.action.mainLength.usesElement(E);
        }

        return found;
    }

    /**
     * Returns {@code true} if E is this length, one of its points has a
     * dependency on E, or the main length has one.
     */
    @Override
    public boolean hasDependency(CElementBase E) {
        boolean found;
        found = E == this
                || this.startPoint.hasDependency(E)
                || this.endPoint.hasDependency(E);
        if (this.action.mainLength != this && this.action.mainLength != null) {

            found = found || this.action.mainLength.hasDependency(E);
        }

        return found;
    }

    /**
     * Returns the computed length.
     */
    double computeLength() {

        return new Vecteur(startPoint, endPoint).length();
    }

    /**
     * Refreshes the measure's value.
     * It is marked invalid if one of its points or the main length is
     * invalid, or if the main length is 0.
     */
    @Override
    public void refresh(boolean full, Zone dim) {
        double len;
        CLongueur mainLen = this.action.mainLength;

        // The main length is the unit: its ratio is always 1, and it depends on no other length.
        if (this == mainLen) {
            this.valid = this.startPoint.valid && this.endPoint.valid;
            this.ratio = 1;
            return;
        }

        this.valid = this.startPoint.valid && this.endPoint.valid
                && mainLen.valid;
        if (!valid) {
            return;
        }
        len = mainLen.computeLength();
        // A zero main length makes the measure invalid and leaves the previous ratio. Example: a
        // main length of 5 and a segment of 10 give a ratio of 2.
        if (len == 0) {
            this.valid = false;
        } else {
            this.ratio = new Vecteur(startPoint, endPoint).length() / len;
        }
    }

    /**
     * Returns the measurement.
     */
    @Override
    double evaluate(boolean regenerate) {
        return ratio;
    }

    /**
     * Reads the measurement from a file.
     */
    @Override
    public void readFields(DataReader fichier, CListeAction l) throws IOException {
        int n1, n2;
        super.readFields(fichier, l);
        n1 = fichier.readDWord();
        n2 = fichier.readDWord();

        // The positions must designate points already read into l.
        this.startPoint =
                (CPointAncetre) l.get(n1);
        this.endPoint =
                (CPointAncetre) l.get(n2);
    }

    /**
     * Tells if the given string starts with the name of this value, or with
     * the names of its points in reverse order. The number of characters is
     * returned in the Point Pt.
     */
    @Override
    public boolean matchPrefix(String S, Point Pt) {
        String t;
        if (super.matchPrefix(S, Pt)) {
            return true;
        } else {
            // The point names are compared in reverse order, ignoring case, and Pt.x is set even
            // when false is returned. Points A and B give label "AB" and alternate "BA".
            t = this.endPoint.text + this.startPoint.text;

            Pt.x = t.length();

            if (S.length() < Pt.x) {
                return false;
            } else {
                return t.compareToIgnoreCase(S.substring(0, Pt.x)) == 0;
            }
        }
    }


    @Override
    public String label() {
        return this.startPoint.text + this.endPoint.text;
    }

    @Override
    public boolean isEquivalentTo(CElementBase E) {
        if (E.getClass() == this.getClass()) {
            CLongueur el = (CLongueur) E;

            // Either orientation of the same two points counts as equivalent.
            return ((this.startPoint == el.startPoint)
                    && (this.endPoint == el.endPoint))
                    || ((this.endPoint == el.startPoint)
                    && (this.startPoint == el.endPoint));
        }
        return false;
    }

    @Override
    public void replacePoint(CPointAncetre A, CPointAncetre B) {
        if (startPoint == A) {
            startPoint = B;
        }
        if (endPoint == A) {
            endPoint = B;
        }
    }
}
