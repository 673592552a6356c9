package Objets;

import app.draw.AppException;
import app.draw.Zone;
import app.file.DataReader;

import java.io.IOException;

/**
 * Named real calculation of the list: a tree of CCalculBase nodes whose value is computed at
 * refresh and kept, so that reading it throws nothing. A domain error makes it invalid.
 */
public class CCalcul extends CCalculAncetre {
   String name;
   String caption;
   CCalculBase calcul;
   private double value;

   public CCalcul() {
   }

   public CCalcul(CListeAction list, String name, String caption, CCalculBase calcul) {
      super(list);
      this.name = name;
      this.caption = caption;
      this.calcul = calcul;
   }

   @Override
   public CElementBase remapCopy(CListeAction source, CListeAction target) {
      // The tree is copied deep, with its elements taken from target.
      return new CCalcul(target, this.name, this.caption, this.calcul.remapCopy(source, target));
   }

   /**
    * Reads the name, the caption, then the tree inline; readAdditional follows.
    */
   @Override
   public void readFields(DataReader reader, CListeAction action) throws IOException {
      super.readFields(reader, action);
      this.name = reader.readString();
      this.caption = reader.readString();
      this.calcul = (CCalculBase)reader.readObjectBase(action);
      this.readAdditional(reader, action);
   }

   /**
    * Hook for the fields a subclass keeps right after the tree. Nothing here.
    */
   public void readAdditional(DataReader reader, CListeAction action) throws IOException {
   }

   @Override
   public void refresh(boolean full, Zone zone) {
      // While the tree is invalid, value keeps what it last held.
      this.valid = this.calcul.isValid();
      if (this.valid) {
         try {
            // The exception is caught here, so evaluate below never throws.
            this.value = this.calcul.evaluate(full);
         } catch (AppException ex) {
            this.valid = false;
         }
      }
   }

   @Override
   public void copyStateFrom(CElementBase other) {
      super.copyStateFrom(other);
      // The copy reads the same value without a refresh.
      this.value = ((CCalcul)other).value;
   }

   @Override
   double evaluate(boolean regenerate) {
      return this.value;
   }

   @Override
   public boolean usesElement(CElementBase element) {
      return element == this || this.calcul.usesElement(element);
   }

   @Override
   public boolean hasDependency(CElementBase element) {
      return element == this || this.calcul.hasDependency(element);
   }

   @Override
   public String label() {
      return this.name;
   }

   @Override
   public long getTypeFlag() {
      // 131072 is 1L << 17, this type's bit in the flag masks.
      return 131072L;
   }
}
