/*
 * A closed polygonal line built from a list of point-node references, inheriting drawing from
 * CLignePolygonaleAncetre. remapCopy rebuilds the node list against a new action list, and the
 * short overrides supply fixed values for scale, rotation, type flag, label and closure.
 */
package Objets;

import java.util.ArrayList;
import java.util.ListIterator;

public class CPolygone extends CLignePolygonaleAncetre
{
    public CPolygone()
    {
    }

    public CPolygone(CListeAction action,
	      int color,
	      boolean hidden,int lineWidth,ArrayList arrayList)
    {
	super(action,color,hidden,lineWidth,arrayList);
    }
    
    @Override
    public CElementBase remapCopy(CListeAction action,CListeAction newAction)
    {
	ArrayList nouveauxNoeuds=new ArrayList();
	// Each node is remapped individually, so the copy's nodes point at elements of newAction, in
	// the same order as the original.
	ListIterator li=noeuds.listIterator();
	while (li.hasNext())
	    {
		CNoeudPointeurSurPoint noeud=(CNoeudPointeurSurPoint)li.next();
		nouveauxNoeuds.add(noeud.remapCopy(action,newAction));
	    }
	return new CPolygone(newAction,colorIndex,hidden,lineWidth,nouveauxNoeuds);
    }
    @Override
    public double getScale() {return 0.999999999999;}
    @Override
    public double getRotation() {return 0;}
    /**
     * Fixed type flag for this class.
     */
    @Override
    public long getTypeFlag() {return 2048L;}
    @Override
    public String getLabel() {return "ce polygone";}
    /**
     * Returning true is what marks this polygonal line as closed, unlike an open polyline.
     */
    boolean isClosed() {return true;}
}
