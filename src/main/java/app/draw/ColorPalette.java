/*
 * Maps a colour index to an AWT Color: 0 returns a shared, settable custom colour, 1 to 15 return
 * fixed colours, and any other index falls back to black.
 */
package app.draw;

import java.awt.Color;

public class ColorPalette
{
   /**
    * Public and static, so one value is shared by every caller, and it is null until set.
    */
   public static Color customColor;

   /**
    * Index 14 resolves to new Color(127, 127, 0) in getColor.
    */
   public static final int DEFAULT_INDEX = 14;
   
   public static final void setCustomColor(Color value)
   {
      customColor = value;
   }
   
   public static final Color getColor(int index)
   {
      Color result = null;
      switch(index)
      {
         case 0:
            result = customColor; //null is acceptable
            break;
		   case 1:
			   result = Color.black;
			   break;
		   case 2:
			   result = Color.blue;
			   break;
		   case 3:
			   result = Color.green;
			   break;
		   case 4:
			   result = Color.red;
			   break;
		   case 5:
			   result = Color.cyan;
			   break;
		   case 6:
			   result = Color.magenta;
			   break;
		   case 7:
			   result = Color.yellow;
			   break;
			case 8:
			   result = Color.gray;
			   break;
	      case 9:
			   // Indices 9 to 15 build a new Color object on every call instead of reusing one.
			   result = new Color(0, 0, 127);
			   break;
	     case 10:
			   result = new Color(0, 127, 0);
			   break;
		  case 11:
			   result = new Color(127, 0, 0);
			   break;
		  case 12:
			   result = new Color(0, 127, 127);
			   break;
		  case 13:
			   result = new Color(127, 0, 127);
			   break;
		  case 14:
			   result = new Color(127, 127, 0);
			   break;
		  case 15:
			   result = new Color(65, 0, 0);
			   break;
         default:
			   result = Color.black;
	   }
	   return result;
   }
}
