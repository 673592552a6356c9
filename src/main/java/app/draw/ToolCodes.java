/*
 * Ten byte constants, TOOL_0 through TOOL_9, each equal to the digit in its name. The class has no
 * behavior.
 */
package app.draw;

public class ToolCodes {
    public static final byte TOOL_0 = 0;

    public static final byte TOOL_1 = 1;

    public static final byte TOOL_2 = 2;

    public static final byte TOOL_3 = 3;

    public static final byte TOOL_4 = 4;

    public static final byte TOOL_5 = 5;

    public static final byte TOOL_6 = 6;

    public static final byte TOOL_7 = 7;

    public static final byte TOOL_8 = 8;

    public static final byte TOOL_9 = 9;
}
