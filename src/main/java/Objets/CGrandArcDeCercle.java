package Objets;

import app.util.MathUtil;

import app.draw.ColorPalette;
import app.draw.StrokeStyles;
import app.draw.Vecteur;

import java.awt.Graphics2D;

/**
 * Arc covering what the arc of the same sweep leaves of the circle; getArcType returns 2 for it.
 */
public class CGrandArcDeCercle extends CArcDeCercle {
   public CGrandArcDeCercle() {
   }

   public CGrandArcDeCercle(
      CListeAction action, int color, boolean hidden, int lineWidth, CPointAncetre center, CPointAncetre endPoint, CPointAncetre throughPoint, CValeurAngle angle
   ) {
      super(action, color, hidden, lineWidth, center, endPoint, throughPoint, angle);
   }

   @Override
   public CElementBase remapCopy(CListeAction source, CListeAction target) {
      int centerIndex = source.indexOf(this.center);
      int endIndex = source.indexOf(this.endPoint);
      CPointAncetre copiedThrough = null;
      CValeurAngle copiedAngle = null;
      // Either throughPoint or angle defines the arc. Only that one is copied, and the other is
      // passed as null.
      if (this.throughPoint == null) {
         copiedAngle = (CValeurAngle)this.angle.remapCopy(source, target);
      } else {
         copiedThrough = (CPointAncetre)target.get(source.indexOf(this.throughPoint));
      }

      return new CGrandArcDeCercle(
         target,
         this.colorIndex,
         this.hidden,
         this.lineWidth,
         (CPointAncetre)target.get(centerIndex),
         (CPointAncetre)target.get(endIndex),
         copiedThrough,
         copiedAngle
      );
   }

   @Override
   public void paintShape(Graphics2D g2, boolean plain) {
      // Nothing is drawn until both the center and the end point are defined; plain forces color
      // 0.
      if (MathUtil.isDefinedPoint(this.centerX, this.centerY) && MathUtil.isDefinedPoint(this.endX, this.endY)) {
         int color = plain ? 0 : this.colorIndex;
         g2.setStroke(StrokeStyles.createStroke(this.lineWidth));
         g2.setColor(ColorPalette.getColor(color));
         // The large arc leaves the start point against the sweep, over 2π − |sweep|; a half turn
         // goes the negative way, as in containsAngle and CPointLieCercle.
         double largeSweep = 2.0 * Math.PI - Math.abs(this.sweep);
         if (this.sweep >= 0.0 || MathUtil.isNearZero(Math.abs(this.sweep) - Math.PI)) {
            largeSweep = -largeSweep;
         }
         MathUtil.drawArc(
            g2, this.endX, this.endY, this.centerX, this.centerY, this.radius, largeSweep
         );
      }
   }

   @Override
   public boolean containsAngle(double x, double y) {
      double pointAngle = new Vecteur(this.centerX, this.centerY, x, y).angle();
      double low = this.startAngle;
      double high = this.endAngle;
      if (low > high) {
         double temp = high;
         high = low;
         low = temp;
      }

      // Sorting makes span non-negative. Start 0.5 and a sweep of 1.0 end at 1.5, so the arc is
      // everything outside [0.5, 1.5].
      double span = high - low;
      // half circle: the side is chosen by the order of the end angles
      if (MathUtil.isNearZero(span - Math.PI)) {
         if (this.startAngle >= this.endAngle) {
            return pointAngle >= this.endAngle && pointAngle <= this.startAngle;
         } else {
            return pointAngle >= this.endAngle || pointAngle <= this.startAngle;
         }
      } else if ((this.sweep > 0) == (this.startAngle <= this.endAngle)) {
         return pointAngle <= low || pointAngle >= high;
      } else {
         // When the sweep passes angle 0, the part between low and high is the large arc.
         return pointAngle >= low && pointAngle <= high;
      }
   }

   @Override
   public double normalizedPosition(double angle) {
      if (this.sweep == 0.0) {
         return 0.0;
      } else {
         double distance;
         // Distance runs from startAngle against the sign of sweep, wrapping by 2π.
         if (this.sweep >= 0.0) {
            if (angle <= this.startAngle) {
               distance = this.startAngle - angle;
            } else {
               distance = 2.0 * Math.PI - angle + this.startAngle;
            }
         } else if (angle >= this.startAngle) {
            distance = angle - this.startAngle;
         } else {
            distance = 2.0 * Math.PI - this.startAngle + angle;
         }

         // Normalized by the large arc's length: a sweep of π/2 and a distance of 3π/4 give
         // (3π/4)/(3π/2) = 0.5.
         return distance / (2.0 * Math.PI - Math.abs(this.sweep));
      }
   }

   @Override
   public int getArcType() {
      return 2;
   }
}
