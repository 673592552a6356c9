package Objets;

import app.draw.Zone;

/**
 * Full straight line. Subclasses set the base point and direction, then call refresh here, which
 * makes the line valid when the direction is non-zero and clips it to the zone.
 */
public class CDroite extends CDroiteAncetre {
   double weight;

   public CDroite() {
   }

   public CDroite(CListeAction action, int color, boolean locked, double posX, double posY, double offX, double offY, boolean hidden, String text, int fontSize, int lineWidth, double weight) {
      super(action, color, locked, posX, posY, offX, offY, hidden, text, fontSize, lineWidth);
      // weight is only stored here.
      this.weight = weight;
   }

   public CDroite(CListeAction action, int color, boolean hidden, int lineWidth) {
      super(action, color, hidden, lineWidth);
   }

   @Override
   public void refresh(boolean full, Zone zone) {
      // A zero direction makes the line invalid, and then it is not clipped.
      this.valid = this.direction.isNonZero();
      if (this.valid) {
         // clipToZone is called only once the line is valid.
         this.clipToZone(zone);
      }
   }
}
