package Objets;

/**
 * A macro that plays a sound. The code only tells that CListeAction picks it out by its exact class
 * (addJoiningMacros), so it is kept minimal: it reads the common macro fields, does nothing when
 * run and is never ready.
 */
public class CMacroJouantSon extends CMacro {

    /**
     * Null constructor.
     */
    public CMacroJouantSon() {
    }

    /**
     * Nothing can be played here, so the macro is never ready.
     */
    @Override
    public boolean isReady() {
        return false;
    }
}
