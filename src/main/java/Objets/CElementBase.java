/*
 * Root of the list elements. It holds the valid flag and supplies defaults that subclasses
 * override: refresh marks the element valid, the dependency queries match only the element itself,
 * and the copy and equivalence checks return null or false.
 */
package Objets;

import app.draw.Zone;

public abstract class CElementBase extends CObjetBase {
   public boolean valid;

   public long getTypeFlag() {
      return 262144L;
   }

   public CElementBase remapCopy(CListeAction source, CListeAction target) {
      // Returns null unless a subclass overrides it; CElementGraphique.copy depends on that
      // override.
      return null;
   }

   public void copyStateFrom(CElementBase other) {
      // Only the valid flag is copied here; subclasses add their own state on top of it.
      this.valid = other.valid;
   }

   public CElementBase() {
   }

   public CElementBase(CListeAction action) {
      super(action);
   }

   public void refresh(boolean full, Zone zone) {
      this.valid = true;
   }

   public boolean usesElement(CElementBase element) {
      return element == this;
   }

   public boolean hasDependency(CElementBase element) {
      return element == this;
   }

   public boolean usesElementOrSelf(CElementBase element) {
      return this.usesElement(element);
   }

   public boolean isEquivalentTo(CElementBase element) {
      return false;
   }

   public boolean isRedundantWith(CElementBase element) {
      return false;
   }

   public void replacePoint(CPointAncetre oldPoint, CPointAncetre newPoint) {
   }

   public CElementBase resolve() {
      return this;
   }
}
