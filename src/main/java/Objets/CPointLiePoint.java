/*
 * Ties a point to another point: refresh copies the other point's validity and, when it is valid,
 * its coordinates, so the two coincide. The target is resolved from the action list by index when
 * reading or copying. replacePoint can swap it for a different point.
 */
package Objets;

import app.file.DataReader;

import app.draw.Zone;

import java.awt.geom.Point2D;

public class CPointLiePoint extends CPointAncetrePointsMobiles
{
	CPointAncetre point;
	
    public CPointLiePoint(){}
	
	@Override
	public boolean hitTest(Zone zone,double x,double y,Point2D.Double point,
			Point2D.Double paramValue)
	{
		return true;
	}
	
	public CPointLiePoint(CListeAction pListe,int pNumero,boolean drawEnabled,
	                      double posX,double posY,double offX,double offY,
	                      boolean hidden,String text,int fontSize,int pStyle,
	                      CPointAncetre point)
	{
		// Passes false as the ancestor's last argument, the slot where the bound points pass their
		// tracable flag.
		super(pListe,pNumero,drawEnabled,posX,posY,offX,offY,hidden,text,fontSize,pStyle,false);
		this.point=point;
	}
	
	@Override
	public CElementBase remapCopy(CListeAction pListeSource,CListeAction pListeCible)
	{
	    int indexPoint=pListeSource.indexOf(point);
	    return new CPointLiePoint(pListeCible,colorIndex,drawEnabled,posX,posY,offsetX,offsetY,hidden,text,fontSize,style,(CPointAncetre)pListeCible.get(indexPoint));
	}

	@Override
	public boolean hasDependency(CElementBase pElement)
	{
	    return ( (pElement==this) ||
				 (point.hasDependency(pElement) ) );
	}

	@Override
	public boolean usesElement(CElementBase pElement)
	{
	    return ( (pElement==this) ||
				 (point.usesElement(pElement) ) );
	}

	@Override
	public void refresh(boolean unused,Zone zone)
	{
	    valid=point.valid;
		// When the target is invalid, the last coordinates are kept.
		if(valid) super.setPosition(point.posX,point.posY);
	}

	CElementBase getPoint()
	{
		return point;
	}

	@Override
	public void readFields(DataReader entree,CListeAction listeDAction)
	throws java.io.IOException
	{
		super.readFields(entree,listeDAction);
	    point=(CPointAncetre)listeDAction.get(entree.readDWord());
	}
	
	@Override
	public long getTypeFlag()
	{
		// Reports the same type flag, 4, as CPointLie.
		return 4L;
	}
	
	@Override
	public void replacePoint(CPointAncetre oldSrc,CPointAncetre newSrc)
    {
        // Only a reference to that exact old object is redirected.
        if(point==oldSrc) point=newSrc;
    }
}
