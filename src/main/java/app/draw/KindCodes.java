/*
 * Holds three byte constants valued 0, 1 and 2 under kind names.
 */
package app.draw;

public class KindCodes {
    public static final byte KIND_0 = 0;

    public static final byte KIND_1 = 1;

    public static final byte KIND_2 = 2;
}
