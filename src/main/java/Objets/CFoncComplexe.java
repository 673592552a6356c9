/*
 * Complex-valued version of the function. refresh evaluates the tree once into complexValue,
 * evaluateVector hands out that stored value, and applyFunctionInto evaluates the tree afresh at a
 * given complex variable.
 */
package Objets;

import app.draw.AppException;
import app.draw.Complex;
import app.draw.Zone;

public class CFoncComplexe extends CFonc {
   /**
    * Complex value of the tree, computed at refresh and kept.
    */
   Complex complexValue = new Complex();

   public CFoncComplexe() {
   }

   public CFoncComplexe(CListeAction action, String name, String caption, CCalculBase calcul, String formula) {
      super(action, name, caption, calcul, formula);
   }

   @Override
   public CElementBase remapCopy(CListeAction source, CListeAction target) {
      CCalculBase copied = this.calcul.remapCopy(source, target);
      return new CFoncComplexe(target, this.name, this.caption, copied, this.formula);
   }

   @Override
   public void copyStateFrom(CElementBase other) {
      super.copyStateFrom(other);
      // other must be a CFoncComplexe; its value is copied into this object's own Complex.
      this.complexValue.copyFrom(((CFoncComplexe)other).complexValue);
   }

   @Override
   public void refresh(boolean full, Zone zone) {
      // Unlike CFonc, this does not call the inherited refresh. Validity comes from the tree
      // first; an AppException during evaluation then sets it false and leaves complexValue as the
      // evaluation left it.
      this.valid = this.calcul.isValid();
      if (this.valid) {
         try {
            this.calcul.evaluateVector(full, this.complexValue);
         } catch (AppException ex) {
            this.valid = false;
         }
      }
   }

   @Override
   void evaluateVector(boolean regenerate, Complex output) {
      output.copyFrom(this.complexValue);
   }

   @Override
   void applyFunctionInto(boolean regenerate, Complex variable, Complex output) throws AppException {
      this.calcul.evaluateVectorAt(regenerate, variable, output);
   }
}
