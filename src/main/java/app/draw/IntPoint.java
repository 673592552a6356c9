/*
 * Mutable integer point that starts at (0, 0); copyFrom overwrites both coordinates.
 */
package app.draw;

public class IntPoint
{
   public int posX;
   public int posY;

   public IntPoint()
   {
      posX = 0;
      posY = 0;
   }

   public void copyFrom(IntPoint P)
   {
      posX = P.posX;
      posY = P.posY;
   }
}
