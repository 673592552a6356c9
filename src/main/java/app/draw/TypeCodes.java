/*
 * Abstract holder of eight int constants, TYPE_0 to TYPE_7, each equal to its suffix. Being
 * abstract, it cannot be instantiated directly.
 */
package app.draw;

public abstract class TypeCodes {
     public static final int TYPE_0 = 0;

     public static final int TYPE_1 = 1;

     public static final int TYPE_2 = 2;

     public static final int TYPE_3 = 3;

     public static final int TYPE_4 = 4;

     public static final int TYPE_5 = 5;

     public static final int TYPE_6 = 6;

     public static final int TYPE_7 = 7;
}
