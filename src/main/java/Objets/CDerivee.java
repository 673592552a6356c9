package Objets;

import app.draw.AppException;
import app.draw.Zone;
import app.file.DataReader;

import java.io.IOException;

/**
 * Derivative of a function of the list, computed numerically by a central difference of the
 * source function. Its tree is the source's, so it is valid exactly when the source's tree is.
 */
public class CDerivee extends CFonc {
   /**
    * Half the step of the central difference.
    */
   static final double STEP = 1.0E-5;

   CFonc source;

   public CDerivee() {
   }

   public CDerivee(CListeAction list, String name, String caption, String formula, CFonc source) {
      // The derivative shares the source's tree rather than copying it.
      super(list, name, caption, source.calcul, formula);
      this.source = source;
   }

   @Override
   public CElementBase remapCopy(CListeAction original, CListeAction target) {
      // The source function must precede this derivative, so its copy is already in target.
      CFonc copiedSource = (CFonc)target.get(original.indexOf(this.source));
      return new CDerivee(target, this.name, this.caption, this.formula, copiedSource);
   }

   /**
    * Reads the CFonc fields, then the list index of the source function (a dword). The tree read
    * with the CFonc fields is replaced by the source's.
    */
   @Override
   public void readFields(DataReader reader, CListeAction action) throws IOException {
      super.readFields(reader, action);
      // The source must precede this derivative in the list.
      this.source = (CFonc)action.get(reader.readDWord());
      // This must follow the read, since the tree just read by CFonc is not kept.
      this.recompute();
   }

   /**
    * Follows the source function after its tree has changed.
    */
   public void recompute() {
      this.calcul = this.source.calcul;
      this.valid = this.calcul.isValid();
   }

   /**
    * Without a value of the variable a derivative has no value to keep: only its validity follows
    * the tree.
    */
   @Override
   public void refresh(boolean full, Zone zone) {
      // calcul is the source's tree, so this follows the source's validity.
      this.valid = this.calcul.isValid();
   }

   @Override
   public double applyFunction(boolean regenerate, double variable) throws AppException {
      // With STEP 1e-5 and f(x) = x² at 3, this gives (9.00006 - 8.99994) / 0.00002 = 6. An
      // AppException from either side reaches the caller, as near the edge of the source's domain.
      double after = this.source.applyFunction(regenerate, variable + STEP);
      double before = this.source.applyFunction(regenerate, variable - STEP);
      return (after - before) / (2.0 * STEP);
   }

   @Override
   public boolean usesElement(CElementBase element) {
      // The derivative depends on everything its source depends on.
      return super.usesElement(element) || this.source.usesElement(element);
   }

   @Override
   public boolean hasDependency(CElementBase element) {
      return super.hasDependency(element) || this.source.hasDependency(element);
   }
}
