package Objets;

import app.util.MathUtil;

import app.draw.ColorPalette;
import app.draw.StrokeStyles;
import app.draw.Vecteur;

import java.awt.Graphics2D;

/**
 * Arc of type 4, the mirror of CArcDeCercleDirect: its span runs in decreasing angle from
 * startAngle to endAngle, wrapping past 0.
 */
public class CArcDeCercleIndirect extends CArcDeCercle
{


   public CArcDeCercleIndirect()
   {}



   public CArcDeCercleIndirect(
      CListeAction in,
      int c,
      boolean h,
      int t,
      CPointAncetre center,
      CPointAncetre endPoint,
      CPointAncetre throughPoint,
      CValeurAngle mesure)
   {
      super(in, c, h, t, center, endPoint, throughPoint, mesure);
   }



   /**
    * This rebuilds the same subclass, so the copy keeps type 4.
    */
   @Override
   public CElementBase remapCopy(CListeAction l, CListeAction out)
   {
      // The copies of the centre and the end point must already be in out, at the same indexes as
      // in l.
      int centerIndex = l.indexOf(this.center);
      int endIndex = l.indexOf(this.endPoint);
      CPointAncetre bufThroughPoint = null;
      CValeurAngle bufMesure = null;

      // An arc is given either by a point it passes through or by a measure. The other one stays
      // null in the copy.
      if (this.throughPoint == null)
      {
         // The measure is copied with remapCopy, not looked up in out.
         bufMesure = (CValeurAngle)this.angle.remapCopy(l, out);
      }
      else
      {
         bufThroughPoint = (CPointAncetre)out.get(l.indexOf(this.throughPoint));
      }

      return new CArcDeCercleIndirect(
         out,
         this.colorIndex,
         this.hidden,
         this.lineWidth,
         (CPointAncetre)out.get(centerIndex),
         (CPointAncetre)out.get(endIndex),
         bufThroughPoint,
         bufMesure);
   }



   @Override
   public void paintShape(Graphics2D g, boolean highlighted)
   {
      int color;
      // Nothing is drawn while the centre or the end point is undefined.
      if (!MathUtil.isDefinedPoint(centerX, centerY)
         || !MathUtil.isDefinedPoint(endX, endY))
      {
         return;
      }
      if (highlighted)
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

      // A positive sweep is drawn the other way round as sweep - 2π, so π/2 gives -3π/2.
      double localSweep = this.sweep;
      if (localSweep > 0)
      {
         localSweep -= 2 * Math.PI;
      }
      // The arc is drawn starting from the end point.
      MathUtil.drawArc(
         g, endX, endY, centerX, centerY, radius, localSweep);
   }



   @Override
   public double normalizedPosition(double angle)
   {
      // CPointLieCercle walks this arc from endAngle back to startAngle in increasing angle, so
      // the gap is measured from endAngle and divided by the span -sweep, taken in [0, 2π): a
      // sweep of π/2 gives a span of 3π/2.
      double localSweep = -sweep;
      // A zero sweep returns 0 rather than dividing by zero.
      if (localSweep == 0.0)
      {
         return (0.0);
      }
      else
      {
         if (localSweep < 0)
         {
            localSweep += 2 * Math.PI;
         }
         // For example, with endAngle 5.5 and angle 0.3 the gap is 0.3 - 5.5 + 2π, about 1.08.
         double distanceEntierementNormalisee = angle - endAngle;
         if (distanceEntierementNormalisee < 0)
         {
            distanceEntierementNormalisee += Math.PI * 2;
         }
         return (distanceEntierementNormalisee / localSweep);
      }
   }



   @Override
   public boolean containsAngle(double x, double y)
   {
      double angle = new Vecteur(centerX, centerY, x, y).angle();

      // When end > start the span wraps past 0. For example, start 0.5 and end 5.5 accept both
      // 0.3 and 6.0.
      if (endAngle <= startAngle)
      {
         return ((angle >= endAngle) && (angle <= startAngle));
      }
      else
      {
         return ((angle <= startAngle) || (angle >= endAngle));
      }

   }



   @Override
   public int getArcType()
   {
      return (4);
   }
}
