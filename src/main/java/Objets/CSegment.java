package Objets;

import app.draw.Zone;

import app.file.DataReader;

import java.io.IOException;

/**
 * Segment from firstPoint to secondPoint: base point firstPoint, direction secondPoint minus
 * firstPoint, so its parameters run from 0 to 1.
 */
public class CSegment extends CDroiteAncetre {
   CPointAncetre firstPoint;
   CPointAncetre secondPoint;

   public CSegment() {
   }

   public CSegment(CPointAncetre a, CPointAncetre b) {
      // Built without a list and with default line fields.
      this.firstPoint = a;
      this.secondPoint = b;
   }

   public CSegment(
      CListeAction action, int color, boolean locked, double posX, double posY, double offX, double offY, boolean hidden, String text, int fontSize, int lineWidth, CPointAncetre a, CPointAncetre b
   ) {
      super(action, color, locked, posX, posY, offX, offY, hidden, text, fontSize, lineWidth);
      this.firstPoint = a;
      this.secondPoint = b;
   }

   @Override
   public long getTypeFlag() {
      return 64L;
   }

   /**
    * Recomputes the base point and direction from the two points as they stand, without a zone.
    */
   public void update() {
      this.pointX = this.firstPoint.posX;
      this.pointY = this.firstPoint.posY;
      // Parameter 0 is then firstPoint and parameter 1 is secondPoint.
      this.direction.setFromPoints(this.firstPoint, this.secondPoint);
   }

   @Override
   public CElementBase remapCopy(CListeAction source, CListeAction target) {
      // Both lists must hold the matching points at the same positions.
      int firstIndex = source.indexOf(this.firstPoint);
      int secondIndex = source.indexOf(this.secondPoint);
      return new CSegment(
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
         (CPointAncetre)target.get(firstIndex),
         (CPointAncetre)target.get(secondIndex)
      );
   }

   @Override
   public void readFields(DataReader stream, CListeAction action) throws IOException {
      super.readFields(stream, action);
      // The first point index comes before the second, after all the line fields.
      int firstIndex = stream.readDWord();
      int secondIndex = stream.readDWord();
      this.firstPoint = (CPointAncetre)action.get(firstIndex);
      this.secondPoint = (CPointAncetre)action.get(secondIndex);
   }

   @Override
   public boolean usesElement(CElementBase element) {
      // Uses itself, and whatever either end uses.
      return element == this ? true : this.firstPoint.usesElement(element) || this.secondPoint.usesElement(element);
   }

   @Override
   public boolean hasDependency(CElementBase element) {
      return element == this ? true : this.firstPoint.hasDependency(element) || this.secondPoint.hasDependency(element);
   }

   @Override
   public void refresh(boolean full, Zone zone) {
      // An invalid end keeps the previous geometry.
      this.valid = this.firstPoint.valid && this.secondPoint.valid;
      if (this.valid) {
         this.update();
      }
   }

   /**
    * True when the parameter of (x, y), projected on the segment's line, lies in [0,1]. Equal ends
    * contain nothing.
    */
   @Override
   public boolean containsPoint(double x, double y) {
      // Direction (3,4) gives 25, and the point (pointX+3, pointY+4) gives t = 1. Equal ends give
      // 0/0, NaN, which fails both tests.
      double squared = this.direction.dx * this.direction.dx + this.direction.dy * this.direction.dy;
      double t = ((x - this.pointX) * this.direction.dx + (y - this.pointY) * this.direction.dy) / squared;
      return t >= 0.0 && t <= 1.0;
   }

   @Override
   public double getRotation() {
      // A fixed extent 0 to 1 replaces the zone clip, so paintShape draws just from firstPoint to
      // secondPoint.
      return 0.0;
   }

   @Override
   public double getScale() {
      return 1.0;
   }

   @Override
   public void replacePoint(CPointAncetre oldPoint, CPointAncetre newPoint) {
      // Both ends are tested, so a segment with both ends on oldPoint gets both replaced. The
      // geometry changes only at the next refresh.
      if (this.firstPoint == oldPoint) {
         this.firstPoint = newPoint;
      }
      if (this.secondPoint == oldPoint) {
         this.secondPoint = newPoint;
      }
   }
}
