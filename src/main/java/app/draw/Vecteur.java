/*
 * Mutable 2D displacement (dx, dy) built from two points or coordinate pairs, with helpers for
 * length, angle, perpendicular, rescaling and rotation. angle() uses a y-down screen convention:
 * it negates dy, so a vector pointing up on screen has angle π/2. The helpers that produce a
 * vector write into a result supplied by the caller instead of allocating a new one.
 */
package app.draw;

import Objets.CPointAncetre;

public class Vecteur {
    public double dx;
    public double dy;

    public Vecteur()
    {
    }

    public Vecteur(double x1, double y1, double x2, double y2) {
        this.dx = x2 - x1;
        this.dy = y2 - y1;
    }

    public Vecteur(CPointAncetre p1, CPointAncetre p2) {
        this.dx = p2.posX - p1.posX;
        this.dy = p2.posY - p1.posY;
    }

    public final void copyTo(Vecteur target) {
        target.dx = this.dx;
        target.dy = this.dy;
    }

    public final void setFromPoints(CPointAncetre p1, CPointAncetre p2) {
        this.dx = p2.posX - p1.posX;
        this.dy = p2.posY - p1.posY;
    }

    public final void setFromCoords(double x1, double y1, double x2, double y2) {
        this.dx = x2 - x1;
        this.dy = y2 - y1;
    }

    public final double length() {
        return Math.sqrt(this.dx * this.dx + this.dy * this.dy);
    }

    public final boolean isNonZero() {
        return this.dx != 0.0D || this.dy != 0.0D;
    }

    /**
     * Makes a quarter turn: (1, 0) becomes (0, 1), which angle() reports as 3π/2. result must not
     * be this vector, because dy is written before this.dy is read.
     */
    public final void perpendicular(Vecteur result) {
        result.dy = this.dx;
        result.dx = -this.dy;
    }

    /**
     * Rescales to length scale and keeps the direction; for example, (3, 4) with scale 10 gives
     * (6, 8). A zero vector divides 0 by 0 and gives NaN components.
     */
    public final void normalizeScaledInto(double scale, Vecteur result) {
        double len = length();
        result.dx = this.dx / len * scale;
        result.dy = this.dy / len * scale;
    }

    /**
     * Returns the direction in [0, 2π), counterclockwise as seen on a y-down screen. The zero
     * vector returns 0.
     */
    public final double angle() {
        if ((this.dx == 0.0D) && (this.dy == 0.0D)) {
            return 0.0D;
        }
        double angle;
        // Vertical vectors are handled apart so that no division by zero occurs. dy > 0 points
        // down on screen, hence 3π/2.
        if (this.dx == 0.0D) {
            if (this.dy > 0.0D) {
                angle = 3 * Math.PI / 2;
            }
            else {
                angle = Math.PI / 2;
            }
        }
        else {
            if (this.dx >= 0.0D) {
                angle = Math.atan(-this.dy / this.dx);
            }
            else {
                // For dx < 0, take (-1, -1): atan(1) = π/4, so the result is π - π/4 = 3π/4, which
                // points up and to the left on screen.
                angle = Math.PI - Math.atan(this.dy / this.dx);
            }
            if (angle < 0.0D) {
                angle += 2 * Math.PI;
            }
        }
        return angle;
    }

    /**
     * Signed angle in (-π, π] from other to this, computed from the dot product and the cross term
     * without normalizing, since only their ratio and signs matter. For example, other (1, 0) and
     * this (0, 1) give π/2, which is the opposite sign to angle()'s screen convention. If either
     * vector is zero, both terms are 0 and the result is -π/2.
     */
    public final double angleTo(Vecteur other) {
        double angle;
        double cosine = other.dx * this.dx + other.dy * this.dy;
        double sine = other.dx * this.dy - other.dy * this.dx;
        if (cosine == 0.0D) {
            if (sine > 0.0D) {
                angle = Math.PI / 2;
            }
            else {
                angle = -Math.PI / 2;
            }
        }
        else {
            double tangent = sine / cosine;
            if (cosine > 0.0D) {
                angle = Math.atan(tangent);
            }
            else {
                // When the cosine is negative, atan alone is off by a half turn, and the sign of
                // sine picks which way to correct it. For example, cosine -1 with sine 0 gives π.
                if (sine >= 0.0D) {
                    angle = Math.atan(tangent) + Math.PI;
                }
                else {
                    angle = Math.atan(tangent) - Math.PI;
                }
            }
        }
        return angle;
    }

    /**
     * Rotates so that angle() grows by radians: (1, 0) rotated by π/2 gives (0, -1), whose angle()
     * is π/2. result must not be this vector, because dx is overwritten before dy is computed from
     * it.
     */
    public final void rotateInto(double radians, Vecteur result) {
        double cosine = Math.cos(radians);
        double sine = Math.sin(radians);
        result.dx = (cosine * this.dx + sine * this.dy);
        result.dy = (cosine * this.dy - sine * this.dx);
    }
}
