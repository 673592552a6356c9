package Objets;

/**
 * An animation macro that leaves a trace; CListeAction looks for it by its exact class
 * (hasTracedAnimation). It reads the common macro fields and is never ready, so a click on it does
 * nothing.
 */
public class CMacroAnimationAvecTrace extends CMacro {

    /**
     * Null constructor.
     */
    public CMacroAnimationAvecTrace() {
    }

    /**
     * Nothing is animated here, so the macro is never ready.
     */
    @Override
    public boolean isReady() {
        // Only readiness differs from CMacro; the fields are read by CMacro.
        return false;
    }
}
