/*
 * Adds a line width to the graphic element; the width is read as one byte after the inherited
 * fields.
 */
package Objets;

import app.file.DataReader;

import java.io.IOException;

public abstract class CElementLigne extends CElementGraphique {
   int lineWidth;

   public CElementLigne() {
   }

   public CElementLigne(CListeAction action, int color, boolean locked, double posX, double posY, double offX, double offY, boolean hidden, String text, int fontSize, int lineWidth) {
      super(action, color, locked, posX, posY, offX, offY, hidden, text, fontSize);
      this.lineWidth = lineWidth;
   }

   public CElementLigne(CListeAction action, int color, boolean hidden, int lineWidth) {
      // Position and offsets are zero, the label is empty and the font size is 0, so drawLabel
      // draws nothing for elements built this way.
      super(action, color, false, 0.0, 0.0, 0.0, 0.0, hidden, "", 0);
      this.lineWidth = lineWidth;
   }

   public void setLineWidth(int width) {
      this.lineWidth = width;
   }

   @Override
   public void readFields(DataReader reader, CListeAction action) throws IOException {
      super.readFields(reader, action);
      this.lineWidth = reader.readByte();
   }

   final void readBaseFields(DataReader reader, CListeAction action) throws IOException {
      // Reads only the inherited fields and leaves lineWidth unchanged, for a stream that stores
      // no width byte.
      super.readFields(reader, action);
   }
}
