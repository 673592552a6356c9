/*
 * Byte codes 0 to 41 for named functions. FUNC_COUNT is 42, the number of codes. FUNCTION_NAMES is
 * indexed by code but holds only the 19 names for codes 0 through 18, so its valid indexes stop at
 * FUNC_RAC.
 */
package app.draw;

public class FunctionCodes {
    public static final byte FUNC_ABS = 0;

    public static final byte FUNC_SQRT = 1;

    public static final byte FUNC_INT = 2;

    public static final byte FUNC_SIN = 3;

    public static final byte FUNC_COS = 4;

    public static final byte FUNC_TAN = 5;

    public static final byte FUNC_LN = 6;

    public static final byte FUNC_EXP = 7;

    public static final byte FUNC_ARCTAN = 8;

    public static final byte FUNC_ARCCOS = 9;

    public static final byte FUNC_ARCSIN = 10;

    public static final byte FUNC_CH = 11;

    public static final byte FUNC_SH = 12;

    public static final byte FUNC_TH = 13;

    public static final byte FUNC_ARGCH = 14;

    public static final byte FUNC_ARGSH = 15;

    public static final byte FUNC_ARGTH = 16;

    public static final byte FUNC_RAND = 17;

    public static final byte FUNC_RAC = 18;

    public static final byte FUNC_19 = 19;

    public static final byte FUNC_20 = 20;

    public static final byte FUNC_21 = 21;

    public static final byte FUNC_22 = 22;

    public static final byte FUNC_23 = 23;

    public static final byte FUNC_24 = 24;

    public static final byte FUNC_25 = 25;

    public static final byte FUNC_26 = 26;

    public static final byte FUNC_27 = 27;

    public static final byte FUNC_28 = 28;

    public static final byte FUNC_29 = 29;

    public static final byte FUNC_30 = 30;

    public static final byte FUNC_31 = 31;

    public static final byte FUNC_32 = 32;

    public static final byte FUNC_33 = 33;

    public static final byte FUNC_34 = 34;

    public static final byte FUNC_35 = 35;

    public static final byte FUNC_36 = 36;

    public static final byte FUNC_37 = 37;

    public static final byte FUNC_38 = 38;

    public static final byte FUNC_39 = 39;

    public static final byte FUNC_40 = 40;

    public static final byte FUNC_41 = 41;

    /**
     * FUNC_COUNT is one more than the highest code, 41, so it fits as the size of a table indexed
     * by code.
     */
    public static final int FUNC_COUNT = 42;

    /**
     * Each name sits at the index equal to its code: FUNC_SIN (3) maps to "sin" and FUNC_RAC (18)
     * to "rac". Codes 19 to 41 lie past the end of this 19-entry array.
     */
    public static final String[] FUNCTION_NAMES = new String[]{"abs",
            "sqrt",
            "int",
            "sin",
            "cos",
            "tan",
            "ln",
            "exp",
            "arctan",
            "arccos",
            "arcsin",
            "Ch",
            "Sh",
            "Th",
            "ArgCh",
            "ArgSh",
            "ArgTh",
            "Rand",
            "rac"};
}
