package app.draw;

import Objets.CElementBase;

/**
 * Plain record pairing two elements with a hit count and a mark for the first hit still pending;
 * no field is checked.
 */
public class ElementSlot
{
   public CElementBase firstElement;
   public CElementBase secondElement;
   
   public int hitCount;
   public boolean awaitingFirst;
}
