package Objets;

/**
 * A macro that plays a sound; CListeAction picks it out by its exact class (addSoundMacros). It
 * reads the common macro fields and is never ready, so a click on it does nothing.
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
        // Only readiness differs from CMacro, which reads all its fields.
        return false;
    }
}
