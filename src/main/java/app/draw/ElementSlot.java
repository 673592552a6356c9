package app.draw;

import Objets.CElementBase;

/**
 * Plain record pairing two elements with a weight and a selection mark; no field is checked.
 */
public class ElementSlot
{
   public CElementBase firstElement;
   public CElementBase secondElement;
   
   public int weight;
   public boolean selected;
}
