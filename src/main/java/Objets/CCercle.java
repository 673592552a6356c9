package Objets;

import app.draw.ColorPalette;
import app.draw.StrokeStyles;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

/**
 * Base of circles, arcs and angle marks: a centre and a radius that subclasses compute. As a full
 * circle, every direction lies on the curve and a linked point's parameter is its angle in
 * radians, from 0 to 2π.
 */
public abstract class CCercle extends CElementLigne
{

   /**
    * These are set by the subclasses' refresh. They stay meaningful only while the circle is
    * valid.
    */
   double centerX;
   double centerY;
   double radius;

   public CCercle()
   {
   }



   public CCercle(CListeAction list, int color, boolean hidden, int lineWidth)
   {
      super(list, color, hidden, lineWidth);
   }



   @Override
   public void copyStateFrom(CElementBase source)
   {
      super.copyStateFrom(source);
      // The source must be a CCercle, or the cast throws.
      centerX = ((CCercle)source).centerX;
      centerY = ((CCercle)source).centerY;
      radius = ((CCercle)source).radius;
   }



   @Override
   public long getTypeFlag()
   {
      return 256L;
   }



   /**
    * 0 for a full circle; arcs return 1 (arc), 2 (large arc), 3 (direct) or 4 (indirect).
    */
   public int getArcType()
   {
      return 0;
   }



   /**
    * Tells whether the direction of (x, y) seen from the centre falls on the drawn curve.
    */
   public boolean containsAngle(double x, double y)
   {
      return true;
   }



   /**
    * Turns an angle seen from the centre into a linked point's parameter; on a full circle the
    * parameter is the angle itself.
    */
   public double normalizedPosition(double angle)
   {
      return angle;
   }



   @Override
   public double getScale()
   {
      // The parameter of a full circle runs over one turn, from getRotation's 0 to 2π.
      return Math.PI * 2;
   }



   /**
    * A full circle has no state or arc part to reset.
    */
   public void resetState()
   {
   }



   public void resetArc()
   {
   }



   @Override
   public double distanceTo(double x, double y, boolean strict)
   {
      // Hidden circles are skipped only when strict is true. The distance is measured to the
      // curve, so a click at the centre of a circle of radius 5 is 5 away.
      if (!this.valid || (strict && this.hidden))
      {
         // -1 means the circle cannot be hit.
         return -1.0;
      }
      return Math.abs(Math.hypot(x - centerX, y - centerY) - radius);
   }



   @Override
   public void paintShape(Graphics2D g, boolean plain)
   {
      int color;
      if (plain)
      {
         // Colour 0 is the background colour.
         color = 0;
      }
      else
      {
         color = this.colorIndex;
      }
      g.setStroke(StrokeStyles.createStroke(lineWidth));
      g.setColor(ColorPalette.getColor(color));
      // Ellipse2D takes the bounding box. For example, centre (10, 10) and radius 5 give a 10 by
      // 10 box at (5, 5).
      g.draw(new Ellipse2D.Double(centerX - radius, centerY - radius, 2 * radius, 2 * radius));
   }
}
