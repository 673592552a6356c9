/*
 * A line drawn through a parent point, parallel to a parent line. On refresh it takes the point's
 * position as its anchor, takes the parent line's direction, and then runs CDroite's refresh. If
 * either parent is invalid, the line becomes invalid and keeps its old geometry. The two parents
 * are stored as references. They are read from the stream as list indices after the inherited
 * fields, and are translated by list position when the line is copied to another list.
 */
package Objets;

import app.file.DataReader;

import app.draw.Zone;

import java.io.IOException;

public class CDroiteParallele extends CDroite {
   CPointAncetre parentPoint;
   CDroiteAncetre parentDroite;

   public CDroiteParallele() {
   }

   public CDroiteParallele(
      CListeAction action, int color, boolean locked, double posX, double posY, double offsetX, double offsetY, boolean hidden, String text, int fontSize, int lineWidth, double weight, CPointAncetre point, CDroiteAncetre droite
   ) {
      super(action, color, locked, posX, posY, offsetX, offsetY, hidden, text, fontSize, lineWidth, weight);
      this.parentPoint = point;
      this.parentDroite = droite;
   }

   public CDroiteParallele(CListeAction action, int color, int lineWidth, CPointAncetre point, CDroiteAncetre droite) {
      super(action, color, false, lineWidth);
      this.parentPoint = point;
      this.parentDroite = droite;
   }

   @Override
   public CElementBase remapCopy(CListeAction source, CListeAction target) {
      // Each parent is found by its position in the source list and then taken from the same
      // position in the target list. The target must therefore already hold the parents' copies at
      // matching indices, as it does when a whole list is copied entry for entry.
      int pointIndex = source.indexOf(this.parentPoint);
      int droiteIndex = source.indexOf(this.parentDroite);
      return new CDroiteParallele(
         target,
         this.colorIndex,
         this.drawEnabled,
         this.posX,
         this.posY,
         this.offsetX,
         this.offsetY,
         this.hidden,
         this.text,
         this.fontSize,
         this.lineWidth,
         this.weight,
         (CPointAncetre)target.get(pointIndex),
         (CDroiteAncetre)target.get(droiteIndex)
      );
   }

   @Override
   public void readFields(DataReader stream, CListeAction action) throws IOException {
      super.readFields(stream, action);
      // The point index is read before the line index. Each index is a position in action, so both
      // parents must already be in that list when this element is read.
      int pointIndex = stream.readDWord();
      int droiteIndex = stream.readDWord();
      this.parentPoint = (CPointAncetre)action.get(pointIndex);
      this.parentDroite = (CDroiteAncetre)action.get(droiteIndex);
   }

   @Override
   public boolean usesElement(CElementBase element) {
      return element == this ? true : this.parentPoint.usesElement(element) || this.parentDroite.usesElement(element);
   }

   @Override
   public boolean hasDependency(CElementBase element) {
      return element == this ? true : this.parentPoint.hasDependency(element) || this.parentDroite.hasDependency(element);
   }

   @Override
   public void refresh(boolean full, Zone zone) {
      // If either parent is invalid, pointX, pointY and direction keep their values from the last
      // valid refresh, and the base refresh is skipped.
      this.valid = this.parentDroite.valid && this.parentPoint.valid;
      if (this.valid) {
         this.pointX = this.parentPoint.posX;
         this.pointY = this.parentPoint.posY;
         // same direction as the parent line
         this.parentDroite.direction.copyTo(this.direction);
         // The base refresh runs only after the anchor and direction have been updated, so it sees
         // the current values.
         super.refresh(full, zone);
      }
   }

   @Override
   public boolean isEquivalentTo(CElementBase element) {
      // The classes must match exactly, so a perpendicular line or a subclass with the same
      // parents is not equivalent. Parents are compared by identity, not by list position.
      if (element.getClass() == this.getClass()) {
         CDroiteParallele other = (CDroiteParallele)element;
         return this.parentPoint == other.parentPoint && this.parentDroite == other.parentDroite;
      } else {
         return false;
      }
   }

   @Override
   public void replacePoint(CPointAncetre oldPoint, CPointAncetre newPoint) {
      // Only the anchor point can be swapped. The parent line is never replaced here, and an
      // oldPoint that does not match leaves the line unchanged.
      if (this.parentPoint == oldPoint) {
         this.parentPoint = newPoint;
      }
   }
}
