/*
 * Two byte constants: OFF is 0 and ON is 1.
 */
package app.draw;

public class ToggleKinds {
    public static final byte OFF = 0;
    public static final byte ON = 1;
}
