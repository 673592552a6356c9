package Objets;

import reader.DataReader;

import app.draw.Zone;

import java.awt.geom.Point2D;

/**
 * Point that copies the coordinates of another point.
 */
public class CPointLiePoint extends CPointAncetre
{
	CPointAncetre point;
	
    public CPointLiePoint(){}
	
	/**
	 * Always reports a hit without writing the output coordinates or the parameter.
	 */
	@Override
	public boolean hitTest(Zone zone,double x,double y,Point2D.Double point,
			Point2D.Double paramValue)
	{
		return true;
	}
	
	public CPointLiePoint(CListeAction pListe,int pNumero,boolean q,
	                      double t,double u,double v,double w,
	                      boolean p,String r,int o,int pStyle,
	                      CPointAncetre point)
	{
		super(pListe,pNumero,q,t,u,v,w,p,r,o,pStyle);
		this.point=point;
	}
	
	@Override
	public CElementBase copyFor(CListeAction pListeSource,CListeAction pListeCible)
	{
	    int indexPoint=pListeSource.indexOf(point);
	    return new CPointLiePoint(pListeCible,numero,actif,xInitial,yInitial,xEtiquette,yEtiquette,nomVisible,nom,forme,style,(CPointAncetre)pListeCible.get(indexPoint));
	}

	@Override
	public boolean dependsOn(CElementBase pElement)
	{
	    return ( (pElement==this) ||
				 (point.dependsOn(pElement) ) );
	}

	@Override
	public boolean usesElement(CElementBase pElement)
	{
	    return ( (pElement==this) ||
				 (point.usesElement(pElement) ) );
	}

	@Override
	public void updateGeometry(boolean unused,Zone zone)
	{
	    existe=point.existe;
		// When the followed point is absent, this point keeps its last coordinates.
		if(existe) super.setCoordinates(point.abscisse,point.ordonnee);
	}

	CElementBase getPoint()
	{
		return point;
	}

	@Override
	public void readFrom(DataReader entree,CListeAction listeDAction)
	throws java.io.IOException
	{
		super.readFrom(entree,listeDAction);
	    point=(CPointAncetre)listeDAction.get(entree.readInt());
	}
	
	/**
	 * Uses the same kind code as CPointLie.
	 */
	@Override
	public long getKind()
	{
		return 4L;
	}
	
	/**
	 * Allows the followed point to be replaced in place, for instance when sources are merged.
	 */
	@Override
	public void replaceSource(CPointAncetre oldSrc,CPointAncetre newSrc)
    {
        if(point==oldSrc) point=newSrc;
    }
}
