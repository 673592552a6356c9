package Objets;

import app.draw.Complex;
import app.file.DataReader;

import java.io.IOException;

/**
 * Complex number held inside an element (the affix of a point): either a constant or the current
 * complex value of a value element of the list.
 */
public class CValeurAssocieeComp extends CValeurAssocieeAVariable {
   /**
    * Imaginary part of the constant; its real part is constant.
    */
   double imaginary;

   public CValeurAssocieeComp() {
   }

   CValeurAssocieeComp(CValeurAssocieeComp original, CListeAction source, CListeAction target) {
      super(original, source, target);
      // Copied even when a value element is used, where it goes unused.
      this.imaginary = original.imaginary;
   }

   @Override
   public CValeurAssocieeComp remapCopy(CListeAction source, CListeAction target) {
      return new CValeurAssocieeComp(this, source, target);
   }

   public void evaluateVector(boolean regenerate, Complex output) {
      if (this.value == null) {
         // The real part is the inherited constant.
         output.set(this.constant, this.imaginary);
      } else {
         this.value.evaluateVector(regenerate, output);
      }
   }

   /**
    * As the real value; a constant is the real then the imaginary part, both little-endian
    * doubles.
    */
   @Override
   public void read(DataReader reader, CListeAction action) throws IOException {
      super.read(reader, action);
      // Read only after a constant's real part; with a value element nothing more follows and
      // imaginary keeps its former value.
      if (this.valueIndex == -1) {
         this.imaginary = reader.readLittleEndianDouble();
      }
   }
}
