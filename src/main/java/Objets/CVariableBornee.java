package Objets;

import app.file.DataReader;

import java.io.IOException;

/**
 * Named variable whose value goes from min to max by increment (the macros that animate it step
 * it with setValue). Its value is its state: refresh leaves it as it is.
 */
public class CVariableBornee extends CValeurDynamique {
   String name;
   double min;
   double max;
   double increment;
   double value;

   public CVariableBornee() {
   }

   public CVariableBornee(CListeAction list, String name, double min, double max, double increment, double value) {
      super(list);
      this.name = name;
      this.min = min;
      this.max = max;
      this.increment = increment;
      this.value = value;
   }

   @Override
   public CElementBase remapCopy(CListeAction source, CListeAction target) {
      // The copy keeps the current value rather than starting again from min.
      return new CVariableBornee(target, this.name, this.min, this.max, this.increment, this.value);
   }

   @Override
   public void copyStateFrom(CElementBase other) {
      super.copyStateFrom(other);
      // Only the value is state; name and bounds stay.
      this.value = ((CVariableBornee)other).value;
   }

   /**
    * Reads the name, then min, max, increment and value as little-endian doubles.
    */
   @Override
   public void readFields(DataReader reader, CListeAction action) throws IOException {
      super.readFields(reader, action);
      this.name = reader.readString();
      this.min = reader.readLittleEndianDouble();
      this.max = reader.readLittleEndianDouble();
      this.increment = reader.readLittleEndianDouble();
      this.value = reader.readLittleEndianDouble();
   }

   public void setValue(double value) {
      // Not held to min..max or to steps of increment.
      this.value = value;
   }

   @Override
   double evaluate(boolean regenerate) {
      // Nothing is computed, so regenerate makes no difference.
      return this.value;
   }

   @Override
   public String label() {
      return this.name;
   }

   @Override
   public long getTypeFlag() {
      return 524288L;
   }
}
