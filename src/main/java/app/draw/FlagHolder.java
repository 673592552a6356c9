/*
 * Wraps one mutable boolean; every holder of the same instance sees changes made through setFlag.
 */
package app.draw;

public class FlagHolder
{
   private boolean flag;
   
   public FlagHolder(boolean value)
   {
      flag = value;
   }

   public final boolean getFlag()
   {
      return flag;
   }

   public final void setFlag(boolean value)
   {
      flag = value;
   }
}
