/*
 * A named calculation that is a function of one variable. It keeps the formula text beside the
 * calculation tree, reads that text after the inherited fields, and evaluates the tree with the
 * variable's value substituted. It reports its own type flag and answers true to isFunction.
 */
package Objets;

import app.file.DataReader;

import app.draw.AppException;
import app.draw.Zone;

import java.io.IOException;

public class CFonc extends CCalcul {
   public String formula;

   public CFonc() {
   }

   public CFonc(CListeAction list, String name, String caption, CCalculBase calcul, String formula) {
      super(list, name, caption, calcul);
      this.formula = new String(formula);
   }

   @Override
   public CElementBase remapCopy(CListeAction source, CListeAction target) {
      // The tree is remapped into the target list first, so the references inside the copy point
      // into that list.
      CCalculBase copied = this.calcul.remapCopy(source, target);
      return new CFonc(target, this.name, this.caption, copied, this.formula);
   }

   @Override
   public void readFields(DataReader reader, CListeAction action) throws IOException {
      super.readFields(reader, action);
      this.formula = reader.readString();
   }

   @Override
   public void readAdditional(DataReader reader, CListeAction action) throws IOException {
      super.readAdditional(reader, action);
   }

   @Override
   public double applyFunction(boolean regenerate, double variable) throws AppException {
      // The variable's value is passed down the tree through evaluateWith; a domain error anywhere
      // in the tree comes out as AppException.
      return this.calcul.evaluateWith(regenerate, variable);
   }

   @Override
   public void refresh(boolean full, Zone zone) {
      // As a calculation: the value of the tree is kept, and a domain error makes it invalid.
      super.refresh(full, zone);
   }

   @Override
   public long getTypeFlag() {
      return 1048576L;
   }

   @Override
   public boolean isFunction() {
      return true;
   }
}
