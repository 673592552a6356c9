/*
 * Draws a three-point arrowhead with Graphics2D, either filled or as an open V, and maps each of
 * four type codes to a size. drawArrow sizes the head with getHeadLength and places it at (x2, y2)
 * with a direction taken from the two endpoints, while drawArrowAt sizes it with getBodyLength and
 * takes a ready direction vector. Both apply ARROW_COS and 0.5 as a matrix and its mirror to one
 * scaled base vector, so the two wings sit symmetrically about it.
 */
package app.draw;

import java.awt.Graphics2D;
import app.util.MathUtil;

public abstract class ArrowHead
{
   public final static int FILLED_START = 0;
   public final static int FILLED_END = 1;
   public final static int OPEN_START = 2;
   public final static int OPEN_END = 3;

   /**
    * Start types get 8 and end types 6; any other code falls back to 4.
    */
   public final static int getHeadLength(int arrowType)
   {
      switch (arrowType)
      {
         case FILLED_START:
            return 8;

         case FILLED_END:
            return 6;

         case OPEN_START:
            return 8;

         case OPEN_END:
            return 6;
      }
      return 4;
   }
	
   /**
    * Each known type is two shorter than its head length; unknown codes give 4.
    */
   public final static int getBodyLength(int arrowType)
   {
      switch (arrowType)
      {
         case FILLED_START:
            return 6;

         case FILLED_END:
            return 4;

         case OPEN_START:
            return 6;

         case OPEN_END:
            return 4;
      }
      return 4;
   }

   //draws the head at (x2, y2), pointing away from (x1, y1)
   public final static void drawArrow(Graphics2D g, double x1, double y1,
	double x2, double y2, int lineType)
   {
      int[] arrowX = new int[3];
      int[] arrowY = new int[3];
      Vecteur axis = new Vecteur();
      Vecteur base = new Vecteur();
      Vecteur temp = new Vecteur();
      double headLength = getHeadLength(lineType);
      axis.setFromCoords(x2, y2, x1, y1);
      axis.normalizeScaledInto(headLength, base);
      // The first wing offset is base times the matrix [ARROW_COS, -0.5; 0.5, ARROW_COS]; wings
      // are added to the tip, so base decides which side of the tip the head opens toward.
      temp.dx = base.dx * MathUtil.ARROW_COS - base.dy * 0.5;
      temp.dy = base.dx * 0.5 + base.dy * MathUtil.ARROW_COS;
      // Index 1 holds the tip, between the two wings, so the open polyline traces wing, tip, wing
      // with no back edge.
      arrowX[1] = (int)Math.round(x2);
      arrowY[1] = (int)Math.round(y2);
      arrowX[0] = (int)Math.round(x2 + temp.dx);
      arrowY[0] = (int)Math.round(y2 + temp.dy);
      // The mirrored matrix [ARROW_COS, 0.5; -0.5, ARROW_COS] puts the second wing on the other
      // side of base.
      temp.dx = base.dx * MathUtil.ARROW_COS + base.dy * 0.5;
      temp.dy = -base.dx * 0.5 + base.dy * MathUtil.ARROW_COS;
      arrowX[2] = (int)Math.round(x2 + temp.dx);
      arrowY[2] = (int)Math.round(y2 + temp.dy);
      // An unknown lineType draws nothing here, even though getHeadLength still gave it 4.
      switch (lineType)
      {
         case FILLED_START:
         case FILLED_END:
            g.drawPolygon(arrowX, arrowY, 3);
            g.fillPolygon(arrowX, arrowY, 3);
            break;
         case OPEN_START:
         case OPEN_END:
            g.drawPolyline(arrowX, arrowY, 3);
            break;
      }
   }

   public final static void drawArrowAt(Graphics2D g, double x, double y,
	Vecteur unit, int lineType)
   {
      int[] arrowX = new int[3];
      int[] arrowY = new int[3];
      Vecteur base = new Vecteur();
      Vecteur temp = new Vecteur();
      // Uses the body length, not the head length, so for each known type this head is two units
      // shorter than one from drawArrow.
      unit.normalizeScaledInto(getBodyLength(lineType), base);
      temp.dx = base.dx * MathUtil.ARROW_COS - base.dy * 0.5;
      temp.dy = base.dx * 0.5 + base.dy * MathUtil.ARROW_COS;
      arrowX[1] = (int)Math.round(x);
      arrowY[1] = (int)Math.round(y);
      arrowX[0] = (int)Math.round(x + temp.dx);
      arrowY[0] = (int)Math.round(y + temp.dy);
      temp.dx = base.dx * MathUtil.ARROW_COS + base.dy * 0.5;
      temp.dy = -base.dx * 0.5 + base.dy * MathUtil.ARROW_COS;
      arrowX[2] = (int)Math.round(x + temp.dx);
      arrowY[2] = (int)Math.round(y + temp.dy);
      switch (lineType)
      {
         case FILLED_START:
         case FILLED_END:
            g.drawPolygon(arrowX, arrowY, 3);
            g.fillPolygon(arrowX, arrowY, 3);
            break;
         case OPEN_START:
         case OPEN_END:
            g.drawPolyline(arrowX, arrowY, 3);
            break;
      }
   }
}
