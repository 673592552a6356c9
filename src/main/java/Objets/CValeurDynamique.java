package Objets;

import app.draw.Complex;

import java.awt.Point;

/**
 * Element of the list that holds a named number (a length, a calculation, a variable). Its value
 * is computed at refresh and only read back by evaluate, so reading it throws nothing.
 */
public abstract class CValeurDynamique extends CElementBase {

   public CValeurDynamique() {
   }

   public CValeurDynamique(CListeAction action) {
      super(action);
   }

   @Override
   public long getTypeFlag() {
      return 65536L;
   }

   abstract double evaluate(boolean regenerate);

   void evaluateVector(boolean regenerate, Complex output) {
      // A real value becomes a complex number with imaginary part 0.
      output.set(this.evaluate(regenerate), 0.0);
   }

   /**
    * Name by which formulas refer to this value.
    */
   public abstract String label();

   /**
    * Tells if s starts with the name of this value; the length of the name goes into n.x.
    */
   public boolean matchPrefix(String s, Point n) {
      String name = this.label();
      // n.x is written whether or not s matches.
      n.x = name.length();
      return s.startsWith(name);
   }
}
