/*
 * Builds 4x4 tiled TexturePaint fills from palette colors: horizontal, vertical or diagonal lines,
 * a dot grid, or a solid tile in the chosen color. Each call paints a fresh ABGR image pixel by
 * pixel and anchors it to a 4x4 rectangle, so the tile repeats every four user-space units. An
 * unknown type code yields null.
 */
package app.draw;

import java.awt.Color;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

public abstract class FillPatterns {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;
    public static final int DIAGONAL = 2;
    public static final int ANTI_DIAGONAL = 3;
    public static final int DOTS = 4;
    public static final int SOLID = 5;

    /**
     * colorIndex picks the foreground from ColorPalette, and palette entry 0 is always the
     * background. Any type outside the six constants falls through the switch and returns null, so
     * callers must handle a null paint.
     */
    public static final TexturePaint createPattern(int colorIndex, int type)
    {
        BufferedImage bi = new BufferedImage(4, 4, BufferedImage.TYPE_4BYTE_ABGR);
        WritableRaster wr = bi.getRaster();
        Color color = ColorPalette.getColor(colorIndex);
        // For this image type, raster pixels take four samples in red, green, blue, alpha band
        // order. The foreground alpha is fixed at 255.
        int[] data = new int[4];
        data[0] = color.getRed();
        data[1] = color.getGreen();
        data[2] = color.getBlue();
        data[3] = 255;
        Color background = ColorPalette.getColor(0);
        // The background alpha is chosen per case: 0 makes it transparent for the line patterns,
        // 255 makes it opaque for DOTS. SOLID never reads bgColor.
        int[] bgColor = new int[4];
        bgColor[0] = background.getRed();
        bgColor[1] = background.getGreen();
        bgColor[2] = background.getBlue();
        // The anchor matches the image size, so one image pixel maps to one user-space unit and
        // the tile starts at the origin.
        Rectangle2D.Double anchorRect = new Rectangle2D.Double(0.0D, 0.0D, 4.0D, 4.0D);
        switch (type) {
            case HORIZONTAL:
                // A transparent background lets whatever lies under the fill show between the
                // lines.
                bgColor[3] = 0;
                for (int y = 0; y < 4; y++) {
                    int x;
                    for (x = 0; x < 4; x++) {
                        wr.setPixel(x, y, bgColor);
                    }
                }
                // Only row 0 is colored, which gives one horizontal line every four rows.
                for (int x = 0; x < 4; x++) {
                    wr.setPixel(x, 0, data);
                }
                return new TexturePaint(bi, anchorRect);
            case VERTICAL:
                bgColor[3] = 0;
                for (int y = 0; y < 4; y++) {
                    int x;
                    for (x = 0; x < 4; x++) {
                        wr.setPixel(x, y, bgColor);
                    }
                }
                // Only column 0 is colored, which gives one vertical line every four columns.
                for (int y = 0; y < 4; y++) {
                    wr.setPixel(0, y, data);
                }
                return new TexturePaint(bi, anchorRect);
            case DIAGONAL:
                bgColor[3] = 0;
                for (int y = 0; y < 4; y++) {
                    int x;
                    for (x = 0; x < 4; x++) {
                        wr.setPixel(x, y, bgColor);
                    }
                }
                // Pixels (0,0), (1,1), (2,2), (3,3) are colored. Pixel (3,3) meets the next tile's
                // (0,0), so the lines run unbroken across tiles.
                for (int x = 0; x < 4; x++) {
                    wr.setPixel(x, x, data);
                }
                return new TexturePaint(bi, anchorRect);
            case ANTI_DIAGONAL:
                bgColor[3] = 0;
                for (int y = 0; y < 4; y++) {
                    int x;
                    for (x = 0; x < 4; x++) {
                        wr.setPixel(x, y, bgColor);
                    }
                }
                // Pixels (3,0), (2,1), (1,2), (0,3) form the opposite diagonal, which is also
                // unbroken across tiles.
                for (int x = 0; x < 4; x++) {
                    wr.setPixel(3 - x, x, data);
                }
                return new TexturePaint(bi, anchorRect);
            case SOLID:
                // SOLID colors all sixteen pixels, so there is no background at all.
                for (int y = 0; y < 4; y++) {
                    int x;
                    for (x = 0; x < 4; x++) {
                        wr.setPixel(x, y, data);
                    }
                }
                return new TexturePaint(bi, anchorRect);
            case DOTS:
                // An opaque background means DOTS hides what lies beneath, unlike the line
                // patterns.
                bgColor[3] = 255;
                for (int y = 0; y < 4; y++) {
                    int x;
                    for (x = 0; x < 4; x++) {
                        wr.setPixel(x, y, bgColor);
                    }
                }
                // A checkerboard: the pixels where x + y is even take the color, for example
                // (0,0), (2,0) and (1,1). The other eight keep the background.
                wr.setPixel(0, 0, data);
                wr.setPixel(2, 0, data);
                wr.setPixel(1, 1, data);
                wr.setPixel(3, 1, data);
                wr.setPixel(0, 2, data);
                wr.setPixel(2, 2, data);
                wr.setPixel(1, 3, data);
                wr.setPixel(3, 3, data);
                return new TexturePaint(bi, anchorRect);
        }
        return null;
    }
}
