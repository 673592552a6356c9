/*
 * Arc of a circle built from a center, an end point where the arc starts, and either an angle
 * measure or a through point whose direction from the center marks the other end. refresh derives
 * the radius and the start angle from the center-to-end vector and finds the signed sweep from the
 * measure or from the through point's direction. A near-zero sweep makes the arc invalid;
 * otherwise super.refresh runs. containsAngle and normalizedPosition use the cached startAngle,
 * endAngle and sweep for hit testing and for positions along the arc. readFields selects the mode
 * from the file version and a -1 index.
 */
package Objets;

import app.file.DataReader;

import app.util.MathUtil;

import app.draw.ColorPalette;
import app.draw.StrokeStyles;
import app.draw.Vecteur;
import app.draw.Zone;

import java.awt.Graphics2D;
import java.io.IOException;

public class CArcDeCercle extends CArcDeCercleAncetre
{
   /**
    * Directions from the center in radians; endAngle is shifted by one full turn when it falls
    * below 0 or reaches 2π.
    */
   double startAngle;
   double endAngle;
   CValeurAngle angle;
   CPointAncetre center;
   CPointAncetre endPoint;
   /**
    * When null, the angle measure defines the sweep; when set, angle is not used.
    */
   CPointAncetre throughPoint = null;



   public CArcDeCercle()
   {}



   public CArcDeCercle(
      CListeAction list,
      int c,
      boolean h,
      int t,
      CPointAncetre center,
      CPointAncetre endPoint,
      CPointAncetre throughPoint,
      CValeurAngle mesure)
   {
      super(list, c, h, t);
      this.center = center;
      this.endPoint = endPoint;
      this.throughPoint = throughPoint;
      this.angle = mesure;
   }



   @Override
   public void copyStateFrom(CElementBase autre)
   {
      super.copyStateFrom(autre);
      this.startAngle = ((CArcDeCercle)autre).startAngle;
      this.endAngle = ((CArcDeCercle)autre).endAngle;
      // The sweep is copied here because the parent's copyStateFrom copies only endX and endY.
      this.sweep = ((CArcDeCercle)autre).sweep;
   }



   @Override
   public CElementBase remapCopy(CListeAction l, CListeAction out)
   {
      // Each referenced element is located by its index in l and replaced by the element at that
      // index in out; the angle measure is remapped only in measure mode.
      int centerIndex = l.indexOf(center);
      int endIndex = l.indexOf(this.endPoint);
      CPointAncetre bufThroughPoint = null;
      CValeurAngle bufMesure = null;

      if (this.throughPoint == null)
      {
         bufMesure = (CValeurAngle)angle.remapCopy(l, out);
      }
      else
      {
         int throughIndex = l.indexOf(this.throughPoint);
         bufThroughPoint = (CPointAncetre)out.get(throughIndex);
      }

      return new CArcDeCercle(
         out,
         colorIndex,
         hidden,
         lineWidth,
         (CPointAncetre)out.get(centerIndex),
         (CPointAncetre)out.get(endIndex),
         bufThroughPoint,
         bufMesure);
   }



   @Override
   public void refresh(boolean forceValidity, Zone zone)
   {
      if (this.throughPoint == null)
      {
         // Measure mode: the center, the end point and the angle expression must all be valid.
         this.valid = center.valid && endPoint.valid && angle.isValid();
         if (!this.valid)
         {
            return;
         }
         // A signed sweep; a value near zero would give a degenerate arc, so the arc becomes
         // invalid.
         sweep = angle.evaluateAngle(forceValidity);
         if (MathUtil.isNearZero(sweep))
         {
            valid = false;
            return;
         }
         // The radius is the center-to-end distance, and that vector's direction gives startAngle.
         Vecteur toEndPoint = new Vecteur(center, endPoint);
         this.radius = toEndPoint.length();
         this.centerX = center.posX;
         this.centerY = center.posY;
         this.endX = endPoint.posX;
         this.endY = endPoint.posY;
         this.startAngle = toEndPoint.angle();
         // For example, start 5.5 and sweep 1.5 give 7.0, which becomes about 0.717; start 0.5 and
         // sweep -1.0 give -0.5, which becomes about 5.78.
         this.endAngle = startAngle + sweep;
         if (endAngle < 0.0)
         {
            endAngle += Math.PI * 2;
         }
         if (endAngle >= Math.PI * 2)
         {
            endAngle -= Math.PI * 2;
         }
      }
      else
      {
         // Through-point mode: all three points must be valid.
         this.valid = center.valid && endPoint.valid && throughPoint.valid;
         if (!this.valid)
         {
            return;
         }
         Vecteur vecteurRadienTour = new Vecteur(center, endPoint);
         this.radius = vecteurRadienTour.length();
         this.centerX = center.posX;
         this.centerY = center.posY;
         this.endX = endPoint.posX;
         this.endY = endPoint.posY;
         this.startAngle = vecteurRadienTour.angle();
         // Only the through point's direction is used, so it need not lie on the circle.
         Vecteur vecteurAngleInterieurTour = new Vecteur(center, throughPoint);
         this.endAngle = vecteurAngleInterieurTour.angle();
         this.sweep =
            MathUtil.normalizeAngle(endAngle - startAngle);
         if (MathUtil.isNearZero(sweep))
         {
            valid = false;
            return;
         }
      }
      // Reached only by a valid arc with a non-zero sweep.
      super.refresh(forceValidity, zone);
      return;
   }



   @Override
   public boolean usesElement(CElementBase e)
   {
      if (this.throughPoint == null)
      {
         return (
            (e == this)
               || center.usesElement(e)
               || endPoint.usesElement(e)
               || angle.usesElement(e));
      }
      else
      {
         return (
            (e == this)
               || center.usesElement(e)
               || endPoint.usesElement(e)
               || throughPoint.usesElement(e));
      }
   }



   @Override
   public boolean hasDependency(CElementBase e)
   {
      if (this.throughPoint == null)
      {
         return (
            (e == this)
               || center.hasDependency(e)
               || endPoint.hasDependency(e)
               || angle.hasDependency(e));
      }
      else
      {
         return (
            (e == this)
               || center.hasDependency(e)
               || endPoint.hasDependency(e)
               || throughPoint.hasDependency(e));
      }
   }



   @Override
   public void paintShape(Graphics2D g, boolean highlighted)
   {
      int color;
      // Nothing is drawn while the center or the end point is undefined.
      if (!MathUtil.isDefinedPoint(centerX, centerY)
         || !MathUtil.isDefinedPoint(endX, endY))
      {
         return;
      }
      if (highlighted)
      {
         // With the flag set, the arc is drawn in palette color 0 instead of its own color.
         color = 0;
      }
      else
      {
         color = this.colorIndex;
      }
      g.setStroke(StrokeStyles.createStroke(lineWidth));
      g.setColor(ColorPalette.getColor(color));
      // Drawing starts at the end point and turns by the signed sweep around the center.
      MathUtil.drawArc(
         g, endX, endY, centerX, centerY, radius, this.sweep);
   }



   //teste si la direction du point (x, y) vue du centre tombe dans l'arc
   @Override
   public boolean containsAngle(double x, double y)
   {
      double angle = new Vecteur(centerX, centerY, x, y).angle();
      double absSweep = Math.abs(sweep);
      // Cas d'un angle plat (180° et -180°)
      if (MathUtil.isNearZero(absSweep - Math.PI))
      {
         // A flat arc of +π runs from startAngle to startAngle+π, wrapping through 0 when
         // startAngle is above π: start 4.0 includes angles ≥ 4.0 or ≤ about 0.858.
         if (sweep > 0.0)
         {
            if (this.startAngle <= Math.PI)
            {
               return (
                  (angle >= this.startAngle)
                     && (angle <= (this.startAngle + Math.PI)));
            }
            else
            {
               return (
                  (angle >= this.startAngle)
                     || (angle <= (this.startAngle - Math.PI)));
            }
         }
         else //angle plat indirect
         {
            // A flat arc of -π covers the other half: start 1.0 includes angles ≤ 1.0 or ≥ about
            // 4.14.
            if (this.startAngle <= Math.PI)
            {
               return (
                  (angle >= (this.startAngle + Math.PI))
                     || (angle <= this.startAngle));
            }
            else
            {
               return (
                  (angle <= this.startAngle)
                     && (angle >= (this.startAngle - Math.PI)));
            }
         }
      }
      // fin du cas d'un angle plat
      double debutAngle = this.startAngle;
      double finAngle = this.endAngle;
      // The two ends are ordered so that debutAngle ≤ finAngle for the interval tests below.
      if (debutAngle > finAngle)
      {
         double temp = debutAngle;
         debutAngle = finAngle;
         finAngle = temp;
      }
      // A positive sweep with start ≤ end, or a negative sweep with start > end, means the end
      // angle was reached without a one-turn shift.
      if ((sweep > 0) == (this.startAngle <= this.endAngle))
      { // cas d'un arc qui ne passe pas par l'angle nul
         // The arc lies between its two end angles, whatever the sweep's sign. For example, start
         // 1.0 and sweep 1.5 end at 2.5, so only angles between 1.0 and 2.5 are inside.
         return (angle >= debutAngle && angle <= finAngle);
      }
      else // cas d'un arc qui passe par l'angle nul
      {
         // The sweep crosses angle 0. For example, start 5.0 and sweep 1.5 end at 0.22, so only
         // angles ≤ 0.22 or ≥ 5.0 are inside.
         return (angle <= debutAngle || angle >= finAngle);
      }
   }



   //fonction qui renvoi une distance entierement normalisée une distance de 0 au point de départ et de 1 au point de fin d'arc
   @Override
   public double normalizedPosition(double angle)
   {
      // A zero sweep returns 0 and avoids a division by zero.
      if (this.sweep == 0.0)
      {
         return 0.0;
      }
      else
      {
         // The gap to the start is folded into [0, π] and divided by the sweep's size, for example
         // start 1.0, sweep -0.8 and angle 0.6 give 0.4 / 0.8 = 0.5; start 0.2 and angle 6.0 give
         // 5.8, folded to about 0.483.
         double distanceEntierementNormalisee = Math.abs(angle - startAngle);
         if (distanceEntierementNormalisee > Math.PI)
         {
            distanceEntierementNormalisee =
               Math.PI * 2 - distanceEntierementNormalisee;
         }
         return (distanceEntierementNormalisee / Math.abs(sweep));
      }
   }



   @Override
   public double getScale()
   {
      // This arc reports a fixed scale of 1.
      return 1.0;
   }



   @Override
   public double getRotation()
   {
      // This arc reports a fixed rotation of 0.
      return 0.0;
   }



   @Override
   public void readFields(DataReader reader, CListeAction in)
      throws IOException
   {
      super.readFields(reader, in);
      // Both modes are cleared first, so a repeated read does not keep the previous measure or
      // through point.
      angle = null;
      int centerIndex = reader.readDWord();
      int endIndex = reader.readDWord();
      center = (CPointAncetre)in.get(centerIndex);
      endPoint = (CPointAncetre)in.get(endIndex);
      throughPoint = null;
      // Files of version 1 or lower always store an angle measure; later versions store a
      // through-point index, and -1 there means a measure follows.
      if (version <= 1)
      {
         angle = new CValeurAngle();
         angle.read(reader, in);
      }
      else
      {
         int throughIndex = reader.readDWord();
         if (throughIndex == -1)
         {
            angle = new CValeurAngle();
            angle.read(reader, in);
         }
         else
         {
            throughPoint = (CPointAncetre)in.get(throughIndex);
         }
      }
   }



   @Override
   public int getArcType()
   {
      // Type code 1; CArcDeCercleImage uses these codes to choose which arc class to build.
      return 1;
   }



   @Override
   public void replacePoint(CPointAncetre before, CPointAncetre after)
   {
      // Each of the three point references is checked and replaced on its own; the angle measure
      // is left unchanged.
      if (this.center == before)
      {
         this.center = after;
      }
      if (this.endPoint == before)
      {
         this.endPoint = after;
      }
      if (this.throughPoint == before)
      {
         this.throughPoint = after;
      }
   }
}
