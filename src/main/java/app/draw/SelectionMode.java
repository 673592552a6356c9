/*
 * Five int mode codes numbered 0 to 4, with MODE_NONE as zero.
 */
package app.draw;

public class SelectionMode
{
   public final static int MODE_NONE = 0;
   public final static int MODE_FIRST = 1;
   public final static int MODE_SECOND = 2;
   public final static int MODE_THIRD = 3;
   public final static int MODE_FOURTH = 4;
}
