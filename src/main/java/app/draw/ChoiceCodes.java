/*
 * Holds three byte constants valued 0, 1 and 2 under choice names.
 */
package app.draw;

public class ChoiceCodes {
    public static final byte CHOICE_0 = 0;

    public static final byte CHOICE_1 = 1;

    public static final byte CHOICE_2 = 2;
}
