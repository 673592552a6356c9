package Objets;

import app.draw.AppException;
import app.draw.Complex;

/**
 * A named calculation of the list. Those that are functions of a variable (CFonc) can also be
 * applied to a given value of that variable.
 */
public abstract class CCalculAncetre extends CValeurDynamique {

   public CCalculAncetre() {
   }

   public CCalculAncetre(CListeAction action) {
      super(action);
   }

   /**
    * Value of the function at variable. A calculation that is not a function has no variable.
    */
   public double applyFunction(boolean regenerate, double variable) throws AppException {
      // Callers must catch this for calculations that are not functions.
      throw new AppException();
   }

   /**
    * Complex value at variable, written into output. A real function accepts only a real
    * variable, as CFonction's real-only codes do.
    */
   void applyFunctionInto(boolean regenerate, Complex variable, Complex output) throws AppException {
      // For example, 2 + 0i is accepted and gives the value at 2, while 2 + 1i throws.
      if (variable.imaginary != 0.0) {
         throw new AppException();
      }
      // The result is always real.
      output.set(this.applyFunction(regenerate, variable.real), 0.0);
   }

   public boolean isFunction() {
      return false;
   }
}
