package Objets;

import app.file.DataReader;

import java.io.IOException;

/**
 * Real number held inside an element (an abscissa, a shift of a frame): either a constant or the
 * current value of a value element of the list. It is read with its owner, never listed itself.
 */
public class CValeurAssocieeAVariable {
   /**
    * Position of the value element in the list, -1 for a constant.
    */
   int valueIndex = -1;
   /**
    * 0 for a constant, 1 for a value element.
    */
   int variableKind;
   double constant;
   CValeurDynamique value;
   CListeAction action;

   public CValeurAssocieeAVariable() {
   }

   /**
    * Copy of original for the list target; the value element is found at the same index there.
    */
   CValeurAssocieeAVariable(CValeurAssocieeAVariable original, CListeAction source, CListeAction target) {
      // The copy belongs to target.
      this.action = target;
      this.variableKind = original.variableKind;
      this.constant = original.constant;
      // A constant keeps valueIndex -1 in the copy.
      if (original.value != null) {
         this.valueIndex = source.indexOf(original.value);
         // target must hold a CValeurDynamique at the index of the value in source.
         this.value = (CValeurDynamique)target.get(this.valueIndex);
      }
   }

   public CValeurAssocieeAVariable remapCopy(CListeAction source, CListeAction target) {
      return new CValeurAssocieeAVariable(this, source, target);
   }

   public boolean usesElement(CElementBase element) {
      return this.value != null && this.value.usesElement(element);
   }

   public boolean hasDependency(CElementBase element) {
      return this.value != null && this.value.hasDependency(element);
   }

   public boolean isValid() {
      // A constant is always valid.
      return this.value == null || this.value.valid;
   }

   public double evaluateAt(boolean regenerate) {
      if (this.value == null) {
         return this.constant;
      }
      return this.value.evaluate(regenerate);
   }

   /**
    * Reads the list index of the value element as a dword; -1 means a constant follows as a
    * little-endian double.
    */
   public void read(DataReader reader, CListeAction action) throws IOException {
      this.action = action;
      this.valueIndex = reader.readDWord();
      // Only exactly -1 marks a constant; any other number is taken as a list position.
      if (this.valueIndex == -1) {
         this.variableKind = 0;
         this.value = null;
         this.constant = reader.readLittleEndianDouble();
      } else {
         this.variableKind = 1;
         // The element must already be in the list. constant keeps its former value.
         this.value = (CValeurDynamique)action.get(this.valueIndex);
      }
   }
}
