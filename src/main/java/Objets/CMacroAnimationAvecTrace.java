package Objets;

/**
 * An animation macro that leaves a trace. The code only tells that CListeAction looks for it by its
 * exact class (hasTracedAnimation), so it is kept minimal: it reads the common macro fields, does
 * nothing when run and is never ready.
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
        return false;
    }
}
