package Objets;

import app.draw.AppException;
import app.draw.Complex;

public class CFoncComplexe extends CFonc {
   public CFoncComplexe() {
   }

   public CFoncComplexe(CListeAction action, String name, String caption, CCalculBase calcul, String formula) {
      super(action, name, caption, calcul, formula);
   }

   @Override
   public CElementBase remapCopy(CListeAction source, CListeAction target) {
      CCalculBase copied = this.calcul.remapCopy(source, target);
      // This override keeps a copy a CFoncComplexe instead of turning it into a CFonc.
      return new CFoncComplexe(target, this.name, this.caption, copied, this.formula);
   }

   @Override
   void applyFunctionInto(boolean regenerate, Complex variable, Complex output) throws AppException {
      // The result is written into output rather than returned.
      this.calcul.evaluateVectorAt(regenerate, variable, output);
   }
}
