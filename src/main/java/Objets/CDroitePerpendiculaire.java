/*
 * A line through a parent point at right angles to a parent line. refresh anchors it at the
 * point's current position, sets its direction normal to the parent line's direction, and then
 * lets CDroite's refresh finish. When either parent is invalid, the line is marked invalid and its
 * geometry is not touched. The parents are kept as references: they are resolved from two list
 * indices when read and mapped by list position when copied.
 */
package Objets;

import app.file.DataReader;

import app.draw.Zone;

import java.io.IOException;

public class CDroitePerpendiculaire extends CDroite {
   /**
    * Only this parent can be replaced, through replacePoint; typeDroite stays fixed once it is
    * set.
    */
   CPointAncetre typePoint;
   CDroiteAncetre typeDroite;

   public CDroitePerpendiculaire() {
   }

   public CDroitePerpendiculaire(
      CListeAction action, int color, boolean locked, double posX, double posY, double offsetX, double offsetY, boolean hidden, String text, int fontSize, int lineWidth, double weight, CPointAncetre point, CDroiteAncetre droite
   ) {
      super(action, color, locked, posX, posY, offsetX, offsetY, hidden, text, fontSize, lineWidth, weight);
      this.typePoint = point;
      this.typeDroite = droite;
   }

   public CDroitePerpendiculaire(CListeAction action, int color, int lineWidth, CPointAncetre point, CDroiteAncetre droite) {
      super(action, color, false, lineWidth);
      this.typePoint = point;
      this.typeDroite = droite;
   }

   @Override
   public CElementBase remapCopy(CListeAction source, CListeAction target) {
      // The indices come from the source list and are looked up in the target, so the target must
      // hold each parent's copy at the same position. The copy's own list reference becomes
      // target.
      int pointIndex = source.indexOf(this.typePoint);
      int droiteIndex = source.indexOf(this.typeDroite);
      return new CDroitePerpendiculaire(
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
   public boolean usesElement(CElementBase element) {
      // True for the line itself, or when either parent, directly or through its own parents, uses
      // the element.
      return element == this ? true : this.typePoint.usesElement(element) || this.typeDroite.usesElement(element);
   }

   @Override
   public boolean hasDependency(CElementBase element) {
      return element == this ? true : this.typePoint.hasDependency(element) || this.typeDroite.hasDependency(element);
   }

   @Override
   public void refresh(boolean full, Zone zone) {
      // Both parents must be valid. Otherwise this line keeps its last anchor and direction, and
      // the base refresh does not run.
      this.valid = this.typePoint.valid && this.typeDroite.valid;
      if (this.valid) {
         this.pointX = this.typePoint.posX;
         this.pointY = this.typePoint.posY;
         // direction normal to the parent line
         this.typeDroite.direction.perpendicular(this.direction);
         super.refresh(full, zone);
      }
   }

   @Override
   public void readFields(DataReader stream, CListeAction action) throws IOException {
      super.readFields(stream, action);
      // The point index comes first, then the line index, each a position in action. Those
      // elements must already be in the list when this one is read.
      int pointIndex = stream.readDWord();
      int droiteIndex = stream.readDWord();
      this.typePoint = (CPointAncetre)action.get(pointIndex);
      this.typeDroite = (CDroiteAncetre)action.get(droiteIndex);
   }

   @Override
   public boolean isEquivalentTo(CElementBase element) {
      // The getClass comparison rejects parallel lines and subclasses even when their parents are
      // the same. Parents match only when they are the same objects.
      if (element.getClass() == this.getClass()) {
         CDroitePerpendiculaire other = (CDroitePerpendiculaire)element;
         return this.typePoint == other.typePoint && this.typeDroite == other.typeDroite;
      } else {
         return false;
      }
   }

   @Override
   public void replacePoint(CPointAncetre oldPoint, CPointAncetre newPoint) {
      if (this.typePoint == oldPoint) {
         this.typePoint = newPoint;
      }
   }
}
