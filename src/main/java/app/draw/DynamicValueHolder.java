/*
 * Mutable box holding one CValeurDynamique reference, null until set, read and replaced through
 * its accessors.
 */
package app.draw;

import Objets.CValeurDynamique;

public class DynamicValueHolder {
    private CValeurDynamique value = null;

    public final CValeurDynamique getValue() {
        return this.value;
    }

    public final void setValue(CValeurDynamique value) {
        this.value = value;
    }
}
