/*
 * Single-bit long flags, masks combining them, and a helper that turns a flag back into its bit
 * index. FLAG_BIT_n equals 1 shifted left by n, and each MASK constant is the OR of the bits its
 * name lists, so one AND tests a whole group. The file also holds BIT_VALUES for indexes 0 to 15
 * and twelve French object-type names.
 */
package app.draw;

public class ObjectFlags {
    public static final long FLAG_NONE = 0L;

    public static final long FLAG_BIT_0 = 1L;

    public static final long FLAG_BIT_1 = 2L;

    public static final long FLAG_BIT_2 = 4L;

    public static final long FLAG_BIT_3 = 8L;

    public static final long FLAG_BIT_4 = 16L;

    public static final long FLAG_BIT_5 = 32L;

    public static final long FLAG_BIT_6 = 64L;

    public static final long FLAG_BIT_7 = 128L;

    public static final long FLAG_BIT_8 = 256L;

    public static final long FLAG_BIT_9 = 512L;

    public static final long FLAG_BIT_10 = 1024L;

    public static final long FLAG_BIT_11 = 2048L;

    public static final long FLAG_BIT_12 = 4096L;

    public static final long FLAG_BIT_13 = 8192L;

    public static final long FLAG_BIT_14 = 16384L;

    public static final long FLAG_BIT_15 = 32768L;

    public static final long FLAG_BIT_16 = 65536L;

    public static final long FLAG_BIT_17 = 131072L;

    public static final long FLAG_BIT_18 = 262144L;

    public static final long FLAG_BIT_19 = 524288L;

    public static final long FLAG_BIT_20 = 1048576L;

    public static final long FLAG_BIT_21 = 2097152L;

    public static final long FLAG_BIT_22 = 4194304L;

    public static final long FLAG_BIT_23 = 8388608L;

    public static final long FLAG_BIT_24 = 16777216L;

    public static final long FLAG_BIT_25 = 33554432L;

    /**
     * Each mask is the sum of the listed FLAG_BIT values. For example, 23 = 1 + 2 + 4 + 16 for
     * bits 0, 1, 2 and 4, and 4259839 = 65535 (bits 0 to 15) + 4194304 (bit 22).
     */
    public static final long MASK_BITS_0_1_2_4 = 23L;

    public static final long MASK_BITS_0_TO_15_AND_22 = 4259839L;

    public static final long MASK_BITS_5_6_7 = 224L;

    public static final long MASK_BITS_8_9 = 768L;

    public static final long MASK_BITS_0_1_2_4_5 = 55L;

    public static final long MASK_BITS_0_2_4 = 21L;

    public static final long MASK_BITS_16_17_19 = 720896L;

    public static final long MASK_BITS_16_17_20_23 = 9633792L;

    public static final long MASK_BITS_23_24 = 25165824L;

    /**
     * DEFAULT_VALUE is not final, so any code can reassign it at run time, and every reader sees
     * the change.
     */
    public static int DEFAULT_VALUE = 3;

    /**
     * MAX_BIT_INDEX is the last valid index of BIT_VALUES.
     */
    public static final int MAX_BIT_INDEX = 15;

    /**
     * Each entry is computed as an int shift and widened to long. Index i holds 2 to the power i,
     * for i from 0 to 15.
     */
    public static final long[] BIT_VALUES = {1 << 0, 1 << 1, 1 << 2, 1 << 3,
            1 << 4, 1 << 5, 1 << 6, 1 << 7,
            1 << 8, 1 << 9, 1 << 10, 1 << 11,
            1 << 12, 1 << 13, 1 << 14, 1 << 15};

    /**
     * Returns the index of the lowest set bit, so FLAG_BIT_n gives back n; for example, 8 (binary
     * 1000) halves three times before it is odd, giving 3. The value must be nonzero, because 0
     * stays even forever and the loop never exits. Negative odd values give a remainder of -1,
     * which still counts as odd.
     */
    public static final int countTrailingZeros(long value) {
        int count = 0;
        boolean bFound = false;
        while (!bFound) {
            if (value % 2L == 0L) {
                count++;
                value >>= 1;
            } else {
                bFound = true;
            }
        }
        return count;
    }

    public static final String[] OBJECT_TYPE_NAMES = {"Point libre",
            "Point Construit",
            "Point li\u00e9",
            "Macro",
            "Point libre \u00e0 coordonn\u00e9es enti\u00e8res",
            "Droite",
            "Segment",
            "Demi-droite",
            "Cercle",
            "Marque d'angle",
            "image",
            "Graphe de suite"};
}
