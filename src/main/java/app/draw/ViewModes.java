/*
 * Abstract holder of six int mode constants, 0 to 5. MODE_MIN and MODE_MAX are the inclusive
 * bounds 0 and 5.
 */
package app.draw;

public abstract class ViewModes {
     public static final int MODE_0 = 0;

     public static final int MODE_1 = 1;

     public static final int MODE_2 = 2;

     public static final int MODE_3 = 3;

     public static final int MODE_4 = 4;

     public static final int MODE_5 = 5;

     public static final int MODE_MIN = MODE_0;

     public static final int MODE_MAX = MODE_5;
}
