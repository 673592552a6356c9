/*
 * Shows a text at a position that can follow an anchor point. refresh copies the anchor's validity
 * and position and then stores the string returned by computeText. paintIfVisible moves the screen
 * box to that position plus the offset, passes it to MathUtil.drawTextBox, and then calls
 * paintShape to draw an optional fill, the text and an optional border. distanceTo hit-tests
 * against the box left by the last paint, so picking follows what was last drawn. readFields
 * restores the anchor from its index in the action list, where -1 means no anchor.
 */
package Objets;

import app.file.DataReader;

import app.util.MathUtil;

import app.draw.ColorPalette;
import app.draw.StrokeStyles;
import app.draw.Zone;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.IOException;

public class CAffichageLieAPoint extends CElementGraphique
{
   
   /**
    * The point the text follows; when null, the element keeps its own posX and posY.
    */
   CPointAncetre anchor;
   int font;
   boolean bordered;
   boolean filled;
   /**
    * Screen box of the text; this class sets only its x and y, at paint time, and uses the whole
    * box for hit testing and the border.
    */
   Rectangle bounds;
   private String displayText;
   /**
    * Border rectangle, recomputed by paintShape only when bordered is true.
    */
   int borderX;
   int borderY;
   int borderWidth;
   int borderHeight;



   public CAffichageLieAPoint()
   {
      // Created here as well, so paint and hit testing never meet a null box on an element built
      // for reading.
      bounds = new Rectangle();
   }



   public CAffichageLieAPoint( 
      CListeAction list, int color, boolean drawEnabled, double posX, double posY,
      double relX, double relY, boolean hidden, String theContent,
      int fontSize, CPointAncetre anchor, int font,
      boolean bordered, boolean filled)
   {
      super(
         list, color, drawEnabled, posX, posY, relX, relY, hidden,
         theContent, fontSize);
      this.fontSize = fontSize;
      this.anchor = anchor;
      this.font = font;
      this.bordered = bordered;
      this.filled = filled;
      bounds = new Rectangle();
   }



   @Override
   public void copyStateFrom(CElementBase source)
   {
      super.copyStateFrom(source);
      // The source must be a CAffichageLieAPoint or the cast fails; setRect copies the values, so
      // the two elements do not share one Rectangle.
      bounds.setRect(((CAffichageLieAPoint)source).bounds);
      this.displayText = ((CAffichageLieAPoint)source).displayText;
   }



   protected String computeText(boolean allowNonEntier)
   {
      // With an empty string, paintShape returns at once, so an element of this exact class draws
      // only what drawTextBox draws.
      return "";
   }



   @Override
   public boolean usesElement(CElementBase element)
   {
      // An unanchored element depends only on itself; an anchored one also reports whatever its
      // anchor uses.
      if (anchor == null)
      {
         return (element == this);
      }
      else
      {
         return (element == this) || anchor.usesElement(element);
      }
   }



   @Override
   public boolean hasDependency(CElementBase element)
   {
      if (anchor == null)
      {
         return (element == this);
      }
      else
      {
         return (element == this) || anchor.hasDependency(element);
      }
   }



   @Override
   public boolean usesElementOrSelf(CElementBase element)
   {
      return this.usesElement(element);
   }



   @Override
   public void refresh(boolean allowNonEntier, Zone zone)
   {
      // Validity comes from the anchor when there is one, otherwise it is always true.
      if (anchor != null)
      {
         valid = anchor.valid;
      }
      else
      {
         valid = true;
      }
      if (!valid)
      {
         return;
      }
      if (anchor != null)
      {
         // An undefined anchor also invalidates the text; in either invalid case posX, posY and
         // displayText keep their previous values.
         if (anchor.undefined)
         {
            valid = false;
            return;
         }
         this.posX = anchor.posX;
         this.posY = anchor.posY;
      }
      displayText = this.computeText(allowNonEntier);
   }



   @Override
   public double distanceTo(double x, double y, boolean gererCasFillEtInterieur)
   {
      // Returns only 0 (inside the box) or -1 (outside, invalid or hidden), never a graded
      // distance.
      if (!valid || hidden)
      {
         return -1.0;
      }
      if (bounds.contains(x, y))
      {
         return 0.0;
      }
      else
      {
         return -1;
      }
   }



   @Override
   public void paintIfVisible(Graphics2D dc)
   {
      if (!hidden)
      {
         // The int cast truncates, so posX 10.7 with offsetX 2 puts the box at x 12.
         bounds.x = (int) (posX + offsetX);
         bounds.y = (int) (posY + offsetY);
         MathUtil.drawTextBox(dc, font, displayText, bounds);
         paintShape(dc, false);
      }
   }



   @Override
   public void paintShape(Graphics2D dc, boolean erasing)
   {
      // Empty text or hidden: nothing is drawn, and the border fields are not updated.
      if ((displayText.length() == 0) || hidden)
      {
         return;
      }
      int couleurPaintShape;
      if (erasing)
      {
         // When the flag is set, the text and the border use palette color 0 and the fill step is
         // skipped.
         couleurPaintShape = 0;
      }
      else
      {
         couleurPaintShape = this.colorIndex;
      }
      dc.setStroke(StrokeStyles.createStroke(0));
      if (bordered)
      {
         // The border extends 3 pixels left and 2 up and adds 5 to the width and 2 to the height,
         // so a box (10, 20, 40, 12) gets a border (7, 18, 45, 14).
         borderX = bounds.x - 3;
         borderY = bounds.y - 2;
         borderWidth = bounds.width + 5;
         borderHeight = bounds.height + 2;
      }
      if (erasing)
      {
         if (bordered)
         {
            dc.setColor(ColorPalette.getColor(0));
            dc.drawRect(borderX, borderY, borderWidth, borderHeight);
         }
         dc.setColor(ColorPalette.getColor(couleurPaintShape));
         MathUtil.drawText(dc, font, displayText, bounds.x, bounds.y);
      }
      else
      //not erasing
      {
         // The fill is drawn first, then the text, then the border, so the text sits on the fill
         // and the border on top.
         if (filled)
         {
            dc.setColor(ColorPalette.getColor(0));
            if (bordered)
            {
               dc.fillRect(borderX, borderY, borderWidth, borderHeight);
            }
            else
            {
               dc.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
            }
         }
         dc.setColor(ColorPalette.getColor(couleurPaintShape));
         MathUtil.drawText(dc, font, displayText, bounds.x, bounds.y);
         if (bordered)
         {
            dc.setColor(ColorPalette.getColor(couleurPaintShape));
            dc.drawRect(borderX, borderY, borderWidth, borderHeight);
         }
      }
   }



   @Override
   public void readFields(
      DataReader reader, CListeAction list) throws IOException
   {
      super.readFields(reader, list);
      // -1 means no anchor; any other value must index a CPointAncetre already in the list, or the
      // cast fails.
      int anchorIndex = reader.readDWord();
      if (anchorIndex == -1)
      {
         anchor = null;
      }
      else
      {
         anchor = (CPointAncetre)list.get(anchorIndex);
      }

      font = reader.readByte();
      // Stored coordinates are ten times larger, so a stored 1234.0 becomes 123.4.
      posX = reader.readLittleEndianDouble() / 10.0;
      posY = reader.readLittleEndianDouble() / 10.0;
      bordered = reader.readBoolean();
      filled = reader.readBoolean();
   }



   @Override
   public void replacePoint(CPointAncetre before, CPointAncetre after)
   {
      // Compared by identity, so only that exact point object is replaced.
      if (this.anchor == before)
      {
         this.anchor = after;
      }
   }

}
