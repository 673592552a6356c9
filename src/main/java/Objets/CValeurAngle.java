package Objets;

/**
 * Angle held inside an element (the sweep of an arc), in the unit of the list: degrees unless the
 * list's index is 0. evaluateAngle gives it in radians.
 */
public class CValeurAngle extends CValeurAssocieeAVariable {

   public CValeurAngle() {
   }

   CValeurAngle(CValeurAngle original, CListeAction source, CListeAction target) {
      super(original, source, target);
   }

   @Override
   public CValeurAngle remapCopy(CListeAction source, CListeAction target) {
      return new CValeurAngle(this, source, target);
   }

   public double evaluateAngle(boolean regenerate) {
      double angle = this.evaluateAt(regenerate);
      // As in CFonction, action.index 0 means radians and any other value degrees.
      if (this.action.index == 0) {
         return angle;
      }
      // 90 degrees gives π/2, about 1.5708.
      return angle * (Math.PI / 180);
   }
}
