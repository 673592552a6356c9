package Objets;

import Applet.AppletMathGraph32;

import app.draw.Zone;
import app.file.DataReader;

import java.io.IOException;

/**
 * Macro that moves the linked point M1 to the position of the linked point
 * M2.
 */
public class CMacroAffectationPointLie extends CMacro {
    /**
     * The point to move and the point giving its new position.
     */
    CPointLie M1, M2;

    /**
     * Constructor. Does nothing.
     */
    public CMacroAffectationPointLie() {
    }

    /**
     * Defines a new macro.
     */
    public CMacroAffectationPointLie(CListeAction L, int couleur,
                                     boolean effacement,
                                     double abscisse, double ordonnee,
                                     double abscisseRelative, double ordonneeRelative,
                                     boolean masque, String nom,
                                     int taillePolice, CPointAncetre pointLie,
                                     int typeCodage, boolean encadrementRectangulaire,
                                     boolean typeFond, String _name, String _comment,
                                     CPointLie M1, CPointLie M2) {
        super(L, couleur, effacement, abscisse, ordonnee, abscisseRelative,
                ordonneeRelative, masque, nom, taillePolice,
                pointLie, typeCodage, encadrementRectangulaire, typeFond,
                _name, _comment);
        this.M1 = M1;
        this.M2 = M2;

    }

    /**
     * Copies the current object for the list dst.
     */
    @Override
    public CElementBase remapCopy(CListeAction src, CListeAction dst) {
        // The anchor position is mapped too. All three elements must already exist in dst.
        int i1 = src.indexOf(this.M1), i2 = src.indexOf(this.M2),
                i3 = src.indexOf(this.anchor);

        return (new CMacroAffectationPointLie(dst,
                this.colorIndex,
                this.drawEnabled,
                this.posX, this.posY,

                this.offsetX, this.offsetY,
                this.hidden,
                this.text, this.fontSize,

                (CPointAncetre) dst.get(i3),
                this.font,
                this.bordered,
                this.filled,
                this.name,
                this.comment,
                (CPointLie) dst.get(i1),
                (CPointLie) dst.get(i2)));
    }

    /**
     * Indicates whether this element depends on A.
     */
    @Override
    public boolean usesElement(CElementBase A) {
        return (super.usesElement(A))
                || (this.M1.usesElement(A))
                || (this.M2.usesElement(A));
    }

    /**
     * Returns true if this element or one of its points has a dependency
     * on A.
     */
    @Override
    public boolean hasDependency(CElementBase A) {
        return (super.hasDependency(A))
                || (this.M1.hasDependency(A))
                || (this.M2.hasDependency(A));
    }

    /**
     * returns true if and only if the points are ready for execution.
     */
    @Override
    public boolean isReady() {
        // Only M1 and M2 are checked, not the anchor.
        return this.M1.valid && this.M2.valid;

    }

    /**
     * Runs the macro.
     */
    @Override
    public void runMacro(AppletMathGraph32 applet) {
        boolean infRand = applet.infRand;
        Zone dim = applet.dimf;

        // Order: move M1, paint the foreground into gbuffer, recompute the whole list with the new
        // position, then display. Clearing running makes this a one-shot macro.
        this.M1.setPosition(this.M2.position);
        applet.listePr.paintForeground(applet.gbuffer, dim);

        this.action.updateAll(infRand, dim);
        applet.afficheToutDansgbuffer();
        running = false;
    }

    /**
     * Moves M1 to the position of M2.
     */
    @Override
    public void onRun(AppletMathGraph32 applet) {
        // This only moves the point. Refreshing and redrawing are left to the caller.
        this.M1.setPosition(this.M2.position);
    }

    @Override
    public void readFields(DataReader fichier, CListeAction L)
            throws IOException {
        super.readFields(fichier, L);
        // Two dwords give the positions of M1 and M2 in L, which must already be read. A -1 yields
        // null.
        M1 = (CPointLie) L.get(fichier.readDWord());
        M2 = (CPointLie) L.get(fichier.readDWord());
    }

}
