package Objets;

/**
 * Base of all arcs. It adds the end point and a signed sweep to the circle data.
 */
public class CArcDeCercleAncetre extends CCercle
{

   double endX;
   double endY;
   double sweep;

   public CArcDeCercleAncetre()
   {
      super();
   }



   public CArcDeCercleAncetre(CListeAction l, int c, boolean h, int t)
   {
      super(l, c, h, t);
   }



   @Override
   public void copyStateFrom(CElementBase source)
   {
      super.copyStateFrom(source);
      endX = ((CArcDeCercleAncetre)source).endX;
      endY = ((CArcDeCercleAncetre)source).endY;
   }



   @Override
   public long getTypeFlag()
   {
      return 512L;
   }



   @Override
   public String getLabel()
   {
      return "cet arc";
   }



   @Override
   public double distanceTo(double x, double y, boolean strict)
   {
      // Hidden arcs are skipped only when strict is true. The point's direction must fall
      // within the arc before the circle test applies.
      if (!this.valid || (strict && this.hidden))
      {
         return -1.0;
      }
      if (!containsAngle(x, y))
      {
         return -1.0;
      }
      return super.distanceTo(x, y, strict);
   }

}
