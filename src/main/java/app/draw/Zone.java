/*
 * Width and height of a rectangle anchored at the origin. contains tests a point with all edges
 * included, so (0, 0) and (width, height) both count as inside.
 */
package app.draw;

public class Zone {
    public double width;
    public double height;

    public Zone(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public boolean contains(double x, double y) {
        return (x >= 0.0D) && (x <= this.width) && (y >= 0.0D) && (y <= this.height);
    }

    public void copyFrom(Zone other) {
        this.width = other.width;
        this.height = other.height;
    }
}
