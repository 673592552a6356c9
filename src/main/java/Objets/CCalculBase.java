package Objets;

import app.draw.AppException;
import app.draw.Complex;
import app.draw.FunctionCodes;
import app.draw.IntHolder;

/**
 * Node of a calculation tree. A node belongs to a calculation (CCalcul, CFonc), not to the list
 * itself: it is read inline after its owner's fields. Evaluations throw AppException outside the
 * domain; the owner catches it.
 */
public abstract class CCalculBase extends CObjetBase {

   public CCalculBase() {
   }

   public CCalculBase(CListeAction action) {
      super(action);
   }

   /**
    * Deep copy for the list target. Elements are found at the same index in target as in source.
    */
   public abstract CCalculBase remapCopy(CListeAction source, CListeAction target);

   /**
    * Deep copy in the same list; referenced elements are shared.
    */
   public abstract CCalculBase copy();

   public boolean usesElement(CElementBase element) {
      return false;
   }

   public boolean hasDependency(CElementBase element) {
      return false;
   }

   /**
    * A node that refers to no element has nothing that can become invalid.
    */
   boolean isValid() {
      return true;
   }

   /**
    * True when the tree contains the formal variable of a function.
    */
   public abstract boolean isVariable();

   public abstract double evaluate(boolean regenerate) throws AppException;

   /**
    * Value with the formal variable set to variable. A node that holds no variable below it keeps
    * its plain value.
    */
   public double evaluateWith(boolean regenerate, double variable) throws AppException {
      return this.evaluate(regenerate);
   }

   void evaluateVector(boolean regenerate, Complex output) throws AppException {
      // A real node gives a complex value with imaginary part 0.
      output.set(this.evaluate(regenerate), 0.0);
   }

   void evaluateVectorAt(boolean regenerate, Complex variable, Complex output) throws AppException {
      // Without a variable below it, the node ignores the given variable.
      this.evaluateVector(regenerate, output);
   }

   /**
    * Length of the longest function name that starts s, 0 if none. Its code, the index of the name
    * in FunctionCodes.FUNCTION_NAMES (the operation code of CFonction), goes into code.
    */
   public static int matchOperator(String s, IntHolder code) {
      // When 0 is returned, code is left as it was.
      int longest = 0;
      for (int i = 0; i < FunctionCodes.FUNCTION_NAMES.length; i++) {
         String name = FunctionCodes.FUNCTION_NAMES[i];
         // The strict > means that of two matching names of equal length, the one earlier in the
         // table keeps the code.
         if (name.length() > longest && s.startsWith(name)) {
            longest = name.length();
            code.setValue(i);
         }
      }
      return longest;
   }
}
