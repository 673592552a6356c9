package Objets;

import app.file.DataReader;

import java.io.IOException;

/**
 * A macro that acts on a sub-list of elements of its figure. The macro depends on everything its
 * actions depend on.
 */
public abstract class CMacroAvecListe extends CMacro {
    /**
     * The elements the macro acts on.
     */
    CSousListeAction actions;

    /**
     * Null constructor.
     */
    public CMacroAvecListe() {
    }

    /**
     * Defines a macro bound to a point that acts on the elements of lActions.
     */
    public CMacroAvecListe(CListeAction L, int couleur, boolean effacement,
                           double abscisse, double ordonnee, double abscisseRelative, double ordonneeRelative,
                           boolean masque, String nom, int taillePolice, CPointAncetre pointLie,
                           int typeCodage, boolean encadrementRectangulaire, boolean typeFond,
                           String _name, String _comment, CSousListeAction lActions) {

        super(L, couleur, effacement, abscisse, ordonnee, abscisseRelative,
                ordonneeRelative, masque, nom, taillePolice,
                pointLie, typeCodage, encadrementRectangulaire, typeFond,
                _name, _comment);
        // The sub-list is kept as given, not copied.
        this.actions = lActions;
    }

    /**
     * Indicates whether this macro, or one of its actions, depends on A.
     */
    @Override
    public boolean usesElement(CElementBase A) {
        return super.usesElement(A) || actions.dependsOn(A);
    }

    /**
     * Returns true if this macro, or one of its actions, has a dependency on A.
     */
    @Override
    public boolean hasDependency(CElementBase A) {
        // Two different checks of the sub-list back usesElement and hasDependency; keep each with
        // its own.
        return super.hasDependency(A) || actions.anyCaseDepends(A);
    }

    /**
     * Reads the macro characteristics, then its actions.
     */
    @Override
    public void readFields(DataReader fichier, CListeAction L)
            throws IOException {
        super.readFields(fichier, L);
        // A dword gives the number of actions, then one dword per action gives its position in L,
        // which must already hold that element.
        int n = fichier.readDWord();
        // A previous sub-list is replaced; a count of zero leaves it empty.
        actions = new CSousListeAction();
        for (int i = 0; i < n; i++) {
            // Actions can refer only to elements read before this macro.
            actions.add(L.get(fichier.readDWord()));
        }
    }
}
