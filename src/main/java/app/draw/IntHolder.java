/*
 * Mutable box holding one int, starting at 0, read and set through its accessors.
 */
package app.draw;

public class IntHolder {
    private int value = 0;

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
