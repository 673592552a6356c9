/*
 * Maps a style code to a BasicStroke. Code 0 is plain width 1, 1 is 3-on 3-off dashes, 3 is 10/10
 * dashes, 4 uses a 7/5/5 dash array, and 2 and 5 are solid lines of width 2 and 3. Any other code
 * falls back to plain width 1. All use butt caps and miter joins.
 */
package app.draw;

import java.awt.BasicStroke;

public class StrokeStyles {
    public static final BasicStroke createStroke(int style) {
        switch (style) {
            case 1:
                return new BasicStroke(1.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0F, new float[]{3.0F, 3.0F}, 0.0F);
            case 4:
                // An odd-length dash array repeats with on and off swapped, so the full cycle is 7
                // on, 5 off, 5 on, 7 off, 5 on, 5 off.
                return new BasicStroke(1.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0F, new float[]{7.0F, 5.0F, 5.0F}, 0.0F);
            case 3:
                return new BasicStroke(1.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0F, new float[]{10.0F, 10.0F}, 0.0F);
            case 5:
                return new BasicStroke(3.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
            case 0:
                return new BasicStroke(1.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
            case 2:
                return new BasicStroke(2.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
        }
        return new BasicStroke(1.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
    }
}
