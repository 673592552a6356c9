/*
 * Image of another arc under a transformation. readFields builds an inner arc of the matching
 * kind, exchanging types 3 and 4 when the transformation's class is exactly CSymetrieAxiale, and
 * binds it to three point objects that this element owns. refresh maps the source's center, end
 * point and sweep, places auxPoint by rotating the center-to-end vector by the mapped sweep, and
 * lets the inner arc recompute before its geometry is copied back. Hit tests, positions along the
 * arc, drawing and the type code all delegate to the inner arc, so arc must be set by readFields
 * or remapCopy before they run.
 */
package Objets;

import app.file.DataReader;

import app.draw.Vecteur;
import app.draw.Zone;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.io.IOException;

public class CArcDeCercleImage extends CArcDeCercleAncetre
{
   /** A scratch variable used by {@link #refresh}. */
   private static Point2D.Double ref = new Point2D.Double();

   /** The image of the source arc's center. */
   CPointBase centerPoint = new CPointBase();
   /** The image of the source arc's end point. */
   CPointBase endPoint = new CPointBase();
   /** A point giving the direction of the image arc's end angle. */
   CPointBase auxPoint = new CPointBase();
   /** The transformation associated to the arc. */
   CTransformation transformation;
   /** The source arc. */
   CArcDeCercleAncetre sourceArc;
   /** The arc that actually computes and draws the image. */
   CArcDeCercleAncetre arc;



   public CArcDeCercleImage()
   {
      // The inner arc is not created here; it stays null until readFields runs.
      super();
   }



   public CArcDeCercleImage(
      CListeAction in,
      int c,
      boolean h,
      int t,
      CArcDeCercleAncetre source,
      CTransformation T)
   {
      super(in, c, h, t);
      sourceArc = source;
      // arc is still null after this constructor; remapCopy assigns it right after construction.
      transformation = T;
   }



   @Override
   public CElementBase remapCopy(CListeAction from, CListeAction to)
   {
      int sourceArcIndex, transformationIndex;
      // Source arc and transformation are found by their index in from and taken from the same
      // index in to.
      sourceArcIndex = from.indexOf(sourceArc);
      transformationIndex = from.indexOf(transformation);
      CArcDeCercleAncetre sourceArcCopy =
         (CArcDeCercleAncetre)to.get(sourceArcIndex);
      CTransformation transformationCopy =
         (CTransformation)to.get(transformationIndex);
      CArcDeCercleImage result =
         new CArcDeCercleImage(
            to, colorIndex, hidden, lineWidth, sourceArcCopy, transformationCopy);
      // The type comes from this.arc, which readFields sets. Codes map straight across here, with no
      // swap for axial symmetry, and a code outside 1 to 4 leaves result.arc null.
      switch (arc.getArcType())
      {
         case 1 :
            // Each new inner arc is bound to result's own points, not this element's, so the two
            // images refresh independently.
            result.arc =
               new CArcDeCercle(
                  to,
                  colorIndex,
                  hidden,
                  lineWidth,
                  result.centerPoint,
                  result.endPoint,
                  result.auxPoint,
                  null);
            break;
         case 2 :
            result.arc =
               new CGrandArcDeCercle(
                  to,
                  colorIndex,
                  hidden,
                  lineWidth,
                  result.centerPoint,
                  result.endPoint,
                  result.auxPoint,
                  null);
            break;
         case 3 :
            result.arc =
               new CArcDeCercleDirect(
                  to,
                  colorIndex,
                  hidden,
                  lineWidth,
                  result.centerPoint,
                  result.endPoint,
                  result.auxPoint,
                  null);
            break;
         case 4 :
            result.arc =
               new CArcDeCercleIndirect(
                  to,
                  colorIndex,
                  hidden,
                  lineWidth,
                  result.centerPoint,
                  result.endPoint,
                  result.auxPoint,
                  null);
            break;
      }
      return result;
   }



   @Override
   public void copyStateFrom(CElementBase source)
   {
      // Copies the inner arc's state only; this element's cached centerX, endX and sweep are
      // filled again by refresh.
      this.arc.copyStateFrom(((CArcDeCercleImage)source).arc);
   }



   @Override
   public boolean usesElement(CElementBase e)
   {
      // Dependencies go through the source arc and the transformation; the inner arc and its
      // points belong to this element and are not consulted.
      return (
         e == this
            || sourceArc.usesElement(e)
            || transformation.usesElement(e));
   }



   @Override
   public boolean hasDependency(CElementBase e)
   {
      return (
         e == this
            || sourceArc.hasDependency(e)
            || transformation.hasDependency(e));
   }



   @Override
   public void refresh(boolean force, Zone zone)
   {
      // The image is valid only when the transformation and the source arc are both valid.
      valid = (transformation.valid && sourceArc.valid);
      if (!valid)
      {
         return;
      }
      //updating data for sub-arc
      transformation.transformPoint(
         sourceArc.centerX, sourceArc.centerY, ref);
      // The center is kept in x and y because ref is a shared scratch point that the next
      // transformPoint call overwrites.
      double x, y;
      x = ref.x;
      y = ref.y;
      centerPoint.setPosition(x, y);

      transformation.transformPoint(
         sourceArc.endX, sourceArc.endY, ref);
      endPoint.setPosition(ref.x, ref.y);

      transformation.transformValue(
         sourceArc.sweep, ref);

      // The transformed sweep comes back in ref.x.
      double newSweep = ref.x;
      // Rotating the center-to-end vector by the new sweep puts auxPoint in the direction of the
      // arc's other end, for example center (0, 0), end (2, 0) and sweep π/2 give (0, 2).
      Vecteur vDepart = new Vecteur(centerPoint, endPoint);
      Vecteur newDelta = new Vecteur();
      vDepart.rotateInto(newSweep, newDelta);
      auxPoint.setPosition(x + newDelta.dx, y + newDelta.dy);

      // The inner arc works in through-point mode and derives its sweep from the directions of
      // endPoint and auxPoint.
      arc.refresh(force, zone);

      //refreshing data from the arc
      this.centerX = arc.centerX;
      this.centerY = arc.centerY;
      this.endX = arc.endX;
      this.endY = arc.endY;
      this.radius = arc.radius;
      // The transformed sweep replaces the one the inner arc derived from directions, in both
      // objects, so drawing and hit tests use the mapped value.
      this.sweep = newSweep;
      this.arc.sweep = newSweep;
   }



   @Override
   public double getScale()
   {
      return arc.getScale();
   }



   @Override
   public double getRotation()
   {
      return arc.getRotation();
   }



   @Override
   public double normalizedPosition(double phi)
   {
      return arc.normalizedPosition(phi);
   }



   @Override
   public boolean containsAngle(double x, double y)
   {
      return arc.containsAngle(x, y);
   }



   @Override
   public double distanceTo(double x, double y, boolean forHiding)
   {
      // The inner arc applies its own valid and hidden flags, which were set when it was created
      // or refreshed.
      return arc.distanceTo(x, y, forHiding);
   }



   @Override
   public int getArcType()
   {
      return arc.getArcType();
   }



   @Override
   public final void resetState()
   {
      super.resetState();
      // The inner arc is reset together with this element so both keep matching state.
      arc.resetState();
   }



   @Override
   public final void resetArc()
   {
      super.resetArc();
      // The inner arc gets a full resetState here, not resetArc.
      arc.resetState();
   }



   @Override
   public void paintShape(Graphics2D g, boolean highlighted)
   {
      // This element's hidden flag is checked here before the inner arc draws.
      if (!hidden)
      {
         arc.paintShape(g, highlighted);
      }
   }



   @Override
   public void readFields(DataReader stream, CListeAction l)
      throws IOException
   {
      super.readFields(stream, l);
      int transformationIndex, sourceArcIndex;
      // Fresh points on every read, so the inner arc built below is bound to the objects this
      // element refreshes.
      centerPoint = new CPointBase();
      endPoint = new CPointBase();
      auxPoint = new CPointBase();

      // The file stores the transformation index before the source arc index.
      transformationIndex = stream.readDWord();
      sourceArcIndex = stream.readDWord();
      transformation = (CTransformation)l.get(transformationIndex);
      sourceArc = (CArcDeCercleAncetre)l.get(sourceArcIndex);

      // An exact class match, so a subclass of CSymetrieAxiale takes the branch that keeps types 3
      // and 4 unchanged.
      if (transformation.getClass() == CSymetrieAxiale.class)
      {
         // Types 1 and 2 keep their class, types 3 and 4 are exchanged, and any other code leaves
         // arc null.
         switch (sourceArc.getArcType())
         {
            case 1 :
               arc =
                  new CArcDeCercle(
                     l,
                     colorIndex,
                     hidden,
                     lineWidth,
                     centerPoint,
                     endPoint,
                     auxPoint,
                     null);
               break;
            case 2 :
               arc =
                  new CGrandArcDeCercle(
                     l,
                     colorIndex,
                     hidden,
                     lineWidth,
                     centerPoint,
                     endPoint,
                     auxPoint,
                     null);
               break;
            case 3 :
               arc =
                  new CArcDeCercleIndirect(
                     l,
                     colorIndex,
                     hidden,
                     lineWidth,
                     centerPoint,
                     endPoint,
                     auxPoint,
                     null);
               break;
            case 4 :
               arc =
                  new CArcDeCercleDirect(
                     l,
                     colorIndex,
                     hidden,
                     lineWidth,
                     centerPoint,
                     endPoint,
                     auxPoint,
                     null);
               break;
         }

      }
      else
      {
         // With any other transformation, each type code maps to the same arc class.
         switch (sourceArc.getArcType())
         {
            case 1 :
               arc =
                  new CArcDeCercle(
                     l,
                     colorIndex,
                     hidden,
                     lineWidth,
                     centerPoint,
                     endPoint,
                     auxPoint,
                     null);
               break;
            case 2 :
               arc =
                  new CGrandArcDeCercle(
                     l,
                     colorIndex,
                     hidden,
                     lineWidth,
                     centerPoint,
                     endPoint,
                     auxPoint,
                     null);
               break;
            case 3 :
               arc =
                  new CArcDeCercleDirect(
                     l,
                     colorIndex,
                     hidden,
                     lineWidth,
                     centerPoint,
                     endPoint,
                     auxPoint,
                     null);
               break;
            case 4 :
               arc =
                  new CArcDeCercleIndirect(
                     l,
                     colorIndex,
                     hidden,
                     lineWidth,
                     centerPoint,
                     endPoint,
                     auxPoint,
                     null);
               break;
         }
      }
   }

}
