package Objets;

import app.draw.ColorPalette;
import app.draw.StrokeStyles;
import app.draw.Vecteur;
import app.draw.Zone;

import app.util.MathUtil;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Straight line through the base point (pointX, pointY) along direction. A point of the line has
 * parameter t when it equals the base point plus t times direction. The full line is drawn, and
 * its parameter range given, only across the zone of its last refresh.
 */
public abstract class CDroiteAncetre extends CElementLigne {
   public double pointX;
   public double pointY;
   public Vecteur direction = new Vecteur();
   /**
    * Parameters where the line enters and leaves the zone, set by clipToZone. firstParam is above
    * lastParam when the line misses the zone.
    */
   double firstParam;
   double lastParam;

   public CDroiteAncetre() {
   }

   public CDroiteAncetre(CListeAction action, int color, boolean locked, double posX, double posY, double offX, double offY, boolean hidden, String text, int fontSize, int lineWidth) {
      super(action, color, locked, posX, posY, offX, offY, hidden, text, fontSize, lineWidth);
   }

   public CDroiteAncetre(CListeAction action, int color, boolean hidden, int lineWidth) {
      super(action, color, hidden, lineWidth);
   }

   @Override
   public long getTypeFlag() {
      return 32L;
   }

   @Override
   public void copyStateFrom(CElementBase other) {
      super.copyStateFrom(other);
      CDroiteAncetre droite = (CDroiteAncetre)other;
      this.pointX = droite.pointX;
      this.pointY = droite.pointY;
      droite.direction.copyTo(this.direction);
      // The extent is copied with the geometry, so the copy paints the same part without clipping
      // again.
      this.firstParam = droite.firstParam;
      this.lastParam = droite.lastParam;
   }

   /**
    * Tells whether a point already on the line lies within its extent: always true for a full
    * line.
    */
   public boolean containsPoint(double x, double y) {
      return true;
   }

   /**
    * Computes firstParam and lastParam from the current base point and direction: the part of the
    * line inside (0,0)-(width,height). The direction must be non-zero.
    */
   void clipToZone(Zone zone) {
      // Both bounds start open and each axis strip narrows them. Base (0,0), direction (1,1), zone
      // 100 by 50: x gives [0,100], y gives [0,50], so the range is [0,50].
      double low = Double.NEGATIVE_INFINITY;
      double high = Double.POSITIVE_INFINITY;
      // A null component leaves that bound open when the base point lies inside the strip, and
      // closes the range otherwise.
      if (this.direction.dx != 0.0) {
         // The entry and exit order depends on the sign of the component, hence the min and max.
         double t1 = -this.pointX / this.direction.dx;
         double t2 = (zone.width - this.pointX) / this.direction.dx;
         low = Math.max(low, Math.min(t1, t2));
         high = Math.min(high, Math.max(t1, t2));
      } else if (this.pointX < 0.0 || this.pointX > zone.width) {
         // Low above high marks an empty range. Later strips only raise low and lower high, so it
         // stays empty.
         low = 1.0;
         high = 0.0;
      }

      if (this.direction.dy != 0.0) {
         double t1 = -this.pointY / this.direction.dy;
         double t2 = (zone.height - this.pointY) / this.direction.dy;
         low = Math.max(low, Math.min(t1, t2));
         high = Math.min(high, Math.max(t1, t2));
      } else if (this.pointY < 0.0 || this.pointY > zone.height) {
         low = 1.0;
         high = 0.0;
      }

      this.firstParam = low;
      this.lastParam = high;
   }

   /**
    * Lowest parameter of the drawn part; for a full line, where it enters the zone.
    */
   @Override
   public double getRotation() {
      return this.firstParam;
   }

   /**
    * Highest parameter of the drawn part; for a full line, where it leaves the zone.
    */
   @Override
   public double getScale() {
      return this.lastParam;
   }

   @Override
   public double distanceTo(double x, double y, boolean strict) {
      // -1 means no hit; a strict search also ignores hidden lines.
      if (!this.valid || strict && this.hidden) {
         return -1.0;
      }
      Point2D.Double foot = new Point2D.Double();
      MathUtil.projectOnLine(x, y, this.pointX, this.pointY, this.direction, foot);
      // A foot beyond the extent counts as no hit.
      if (!this.containsPoint(foot.x, foot.y)) {
         return -1.0;
      }
      return Math.hypot(x - foot.x, y - foot.y);
   }

   @Override
   public void paintShape(Graphics2D g2, boolean plain) {
      double start = this.getRotation();
      double end = this.getScale();
      // Nothing is drawn when the line misses the zone.
      if (start > end) {
         return;
      }
      // A plain drawing uses colour index 0.
      int color = plain ? 0 : this.colorIndex;
      g2.setStroke(StrokeStyles.createStroke(this.lineWidth));
      g2.setColor(ColorPalette.getColor(color));
      // The ends are the points at parameters start and end.
      g2.draw(new Line2D.Double(
         this.pointX + start * this.direction.dx,
         this.pointY + start * this.direction.dy,
         this.pointX + end * this.direction.dx,
         this.pointY + end * this.direction.dy
      ));
   }
}
