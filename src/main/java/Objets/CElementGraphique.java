/*
 * Shared state and drawing for elements shown on screen: colour index, position, label offset,
 * hidden flag, label text and font size. The label is drawn one character at a time at the
 * position plus the offset, with '&' sequences mapped to symbols. Subclasses draw their shape in
 * paintShape, which paintIfVisible and paintFinal call only while the element is not hidden.
 * readFields reads these fields, in a fixed order, after the base class has read its own.
 */
package Objets;

import app.file.DataReader;

import app.draw.ColorPalette;
import app.draw.Fonts;

import app.util.MathUtil;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.io.IOException;

public abstract class CElementGraphique extends CElementBase {
   protected int colorIndex;
   /**
    * Both label methods draw nothing while this is true; lockDrawing sets it and unlockDrawing
    * clears it.
    */
   protected boolean drawEnabled;
   public double posX;
   public double posY;
   protected double offsetX;
   protected double offsetY;
   protected boolean hidden;
   protected String text;
   protected int fontSize;

   protected CElementGraphique() {
   }

   protected CElementGraphique(CListeAction list, int colorIndex, boolean drawEnabled, double posX, double posY, double offX, double offY, boolean hidden, String text, int fontSize) {
      this.action = list;
      this.colorIndex = colorIndex;
      this.drawEnabled = drawEnabled;
      this.posX = posX;
      this.posY = posY;
      this.offsetX = offX;
      this.offsetY = offY;
      this.hidden = hidden;
      // new String(text) throws NullPointerException on a null label, so a label must be non-null;
      // CElementLigne passes an empty string.
      this.text = new String(text);
      this.fontSize = fontSize;
   }

   public CElementGraphique copy() {
      // The same list serves as both source and target, so each parent index maps back to the same
      // element and the copy shares the original's parents.
      return (CElementGraphique)this.remapCopy(this.action, this.action);
   }

   @Override
   public void copyStateFrom(CElementBase other) {
      super.copyStateFrom(other);
      // other must be a CElementGraphique, or the cast throws ClassCastException.
      this.posX = ((CElementGraphique)other).posX;
      this.posY = ((CElementGraphique)other).posY;
      this.hidden = ((CElementGraphique)other).hidden;
   }

   @Override
   public long getTypeFlag() {
      return 4194304L;
   }

   public void onUpdate() {
   }

   public void hide() {
      this.hidden = true;
   }

   public void show() {
      this.hidden = false;
   }

   public final void unlockDrawing() {
      this.drawEnabled = false;
   }

   public final void lockDrawing() {
      this.drawEnabled = true;
   }

   public final void setText(String value) {
      this.text = value;
   }

   public String getText() {
      return this.text;
   }

   public final void setPosition(double x, double y) {
      this.posX = x;
      this.posY = y;
   }

   public final void setOffset(double x, double y) {
      this.offsetX = x;
      this.offsetY = y;
   }

   public void drawLabel(Graphics2D g2) {
      char[] chars = new char[1];
      Font font = Fonts.getFont(this.fontSize, Font.PLAIN);
      FontMetrics metrics = g2.getFontMetrics(font);
      int ascent = metrics.getAscent();
      int length = this.text.length();
      // Nothing is drawn for an empty label, for a hidden element, or while drawEnabled is true.
      if (length != 0 && !this.hidden && !this.drawEnabled) {
         g2.setColor(ColorPalette.getColor(this.colorIndex));
         g2.setFont(font);
         int drawX = (int)(this.posX + this.offsetX);
         // Adding the ascent puts the baseline below the anchor, so posY + offsetY marks the top
         // of the text. Both sums are truncated toward zero to whole pixels.
         int drawY = (int)(this.posY + this.offsetY + ascent);
         int index = 0;

         while (index <= length - 1) {
            char ch = this.text.charAt(index);
            // '&' escapes the next character into a symbol
            if (ch == '&' && index < length - 1) {
               // The '&' itself is not drawn. The character after it is passed through
               // MathUtil.symbolFor and drawn instead; a last '&' is drawn as it is.
               ch = this.text.charAt(++index);
               ch = (char)MathUtil.symbolFor(ch);
            }

            chars[0] = ch;
            int yOffset;
            if (Fonts.isLowered(ch)) {
               // Characters that Fonts.isLowered selects are drawn 4 pixels below the baseline.
               yOffset = drawY + 4;
            } else {
               yOffset = drawY;
            }

            g2.drawChars(chars, 0, 1, drawX, yOffset);
            // Each character advances the pen by its width plus one pixel, or by half that for
            // narrow characters. For example, width 8 gives an advance of 9, or 4 for a narrow
            // character, because the integer division drops the remainder.
            int advance = metrics.charWidth(ch) + 1;
            if (Fonts.isNarrow(ch)) {
               drawX += advance / 2;
            } else {
               drawX += advance;
            }

            index++;
         }
      }
   }

   public void drawLabelPlain(Graphics2D g2) {
      char[] chars = new char[1];
      Font font = Fonts.getFont(this.fontSize, Font.PLAIN);
      FontMetrics metrics = g2.getFontMetrics(font);
      int ascent = metrics.getAscent();
      int length = this.text.length();
      if (length != 0 && !this.hidden && !this.drawEnabled) {
         // Same as drawLabel, except that the colour is always palette entry 0 instead of the
         // element's own colour.
         g2.setColor(ColorPalette.getColor(0));
         g2.setFont(font);
         int drawX = (int)(this.posX + this.offsetX);
         int drawY = (int)(this.posY + this.offsetY + ascent);
         int index = 0;

         while (index <= length - 1) {
            char ch = this.text.charAt(index);
            if (ch == '&' && index < length - 1) {
               ch = this.text.charAt(++index);
               ch = (char)MathUtil.symbolFor(ch);
            }

            chars[0] = ch;
            int yOffset;
            if (Fonts.isLowered(ch)) {
               yOffset = drawY + 4;
            } else {
               yOffset = drawY;
            }

            g2.drawChars(chars, 0, 1, drawX, yOffset);
            int advance = metrics.charWidth(ch) + 1;
            if (Fonts.isNarrow(ch)) {
               drawX += advance / 2;
            } else {
               drawX += advance;
            }

            index++;
         }
      }
   }

   public void setColor(int color) {
      this.colorIndex = color;
   }

   public final int getColor() {
      return this.colorIndex;
   }

   public double distanceTo(double x, double y, boolean strict) {
      // -1.0 is the default for elements that do not measure a distance.
      return -1.0;
   }

   public double getScale() {
      return 1.0;
   }

   public double getRotation() {
      return 0.0;
   }

   public void paintShape(Graphics2D g2, boolean plain) {
   }

   public void paintIfVisible(Graphics2D g2) {
      if (!this.hidden) {
         // paintIfVisible passes plain as false and paintFinal passes true; CGrandArcDeCercle, for
         // one, uses plain to draw in colour 0.
         this.paintShape(g2, false);
      }
   }

   public void paintFinal(Graphics2D g2) {
      if (!this.hidden) {
         this.paintShape(g2, true);
      }
   }

   @Override
   public void readFields(DataReader reader, CListeAction action) throws IOException {
      super.readFields(reader, action);
      this.hidden = reader.readBoolean();
      this.colorIndex = reader.readByte();
      this.drawEnabled = reader.readBoolean();
      this.fontSize = reader.readByte();
      this.text = reader.readString();
      // Offsets are stored as little-endian doubles ten times larger than the values used, so a
      // stored 125.0 becomes 12.5.
      this.offsetX = reader.readLittleEndianDouble() / 10.0;
      this.offsetY = reader.readLittleEndianDouble() / 10.0;
   }

   public String getLabel() {
      return null;
   }
}
