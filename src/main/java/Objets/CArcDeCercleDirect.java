/*
 * Arc variant that treats the arc as running from startAngle toward increasing angles until it
 * reaches endAngle. Geometry, reading and dependencies come from CArcDeCercle. This class changes
 * drawing to MathUtil.drawArcOpen, replaces the angle-range test and position along the arc, and
 * reports type code 3. remapCopy is overridden so copies keep this class.
 */
package Objets;

import app.util.MathUtil;

import app.draw.ColorPalette;
import app.draw.StrokeStyles;
import app.draw.Vecteur;

import java.awt.Graphics2D;

public class CArcDeCercleDirect extends CArcDeCercle
{


   public CArcDeCercleDirect()
   {}



   public CArcDeCercleDirect(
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



   @Override
   public CElementBase remapCopy(CListeAction l, CListeAction out)
   {
      // Same index-based remapping as the parent, but it builds a CArcDeCercleDirect so the arc
      // type survives copying.
      int centerIndex = l.indexOf(this.center);
      int endIndex = l.indexOf(this.endPoint);
      int throughIndex;
      CPointAncetre bufThroughPoint = null;
      CValeurAngle bufMesure = null;

      if (this.throughPoint == null)
      {
         bufMesure = (CValeurAngle)this.angle.remapCopy(l, out);
      }
      else
      {
         throughIndex = l.indexOf(this.throughPoint);
         bufThroughPoint = (CPointAncetre)out.get(throughIndex);
      }

      return new CArcDeCercleDirect(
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
      if (!MathUtil.isDefinedPoint(centerX, centerY)
         || !MathUtil.isDefinedPoint(endX, endY))
      {
         // Nothing is drawn while the center or the end point is undefined.
         return;
      }
      if (highlighted)
      {
         // With the flag set, palette color 0 replaces the arc's own color.
         color = 0;
      }
      else
      {
         color = this.colorIndex;
      }

      g.setStroke(StrokeStyles.createStroke(lineWidth));
      g.setColor(ColorPalette.getColor(color));

      MathUtil.drawArcOpen(
         g, endX, endY, centerX, centerY, radius, this.sweep);
   }



   @Override
   public double normalizedPosition(double angle)
   {
      double localSweep = sweep;
      if (localSweep == 0.0)
      {
         return (0.0);
      }
      else
      {
         if (localSweep < 0)
         {
            // A negative sweep is replaced by its positive equivalent, so -1.0 becomes about 5.28.
            localSweep += 2 * Math.PI;
         }
         double distanceEntierementNormalisee = angle - startAngle;
         // The offset is taken in the increasing direction, so start 5.0, sweep 1.5 and angle 0.2
         // give 0.2 - 5.0 + 2π ≈ 1.483, and 1.483 / 1.5 ≈ 0.989.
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

      // With start 1.0 and end 2.0 the arc covers [1.0, 2.0]; with start 4.0 and end 1.0 it wraps
      // through 0 and covers angles ≥ 4.0 or ≤ 1.0.
      if (startAngle <= endAngle)
      {
         return ((angle >= startAngle) && (angle <= endAngle));
      }
      else
      {
         return ((angle <= endAngle) || (angle >= startAngle));
      }

   }



   @Override
   public int getArcType()
   {
      // Type code 3, which the image arc swaps with 4 under an axial symmetry.
      return (3);
   }
}
