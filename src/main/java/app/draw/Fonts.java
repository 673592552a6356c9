package app.draw;

import java.awt.Font;

/**
 * Fonts of the labels and texts, chosen by a size index, and the characters that labels place
 * apart: digits are written as lowered indices and the prime takes half a character.
 */
public class Fonts {
    /**
     * Size index 0 gives 10 points, and each step adds 2.
     */
    public static final Font getFont(int size, int style) {
        return new Font("SansSerif", style, 10 + 2 * size);
    }

    /**
     * Only the ASCII digits '0' to '9' are lowered; any other character stays on the line.
     */
    public static final boolean isLowered(char c) {
        return c >= '0' && c <= '9';
    }

    public static final boolean isNarrow(char c) {
        return c == '\'';
    }
}
