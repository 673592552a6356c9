/*
 * Computes a point as the image of another point under a transformation element. Both are resolved
 * from the action list by index when reading or copying. refresh marks the point invalid when
 * either input is invalid or when the transformation does not apply to the source; otherwise it
 * transforms the source coordinates into this position. resolve reports the transformation, and
 * replacePoint can redirect the source without touching the transformation.
 */
package Objets;

import app.file.DataReader;

import app.draw.Zone;

import java.awt.geom.Point2D;

public class CPointImage extends CPointAncetre
{
	private CPointAncetre source;
	private CTransformation transformation;
	
	/**
	 * Scratch output shared by every instance. refresh reads it right after transformPoint writes
	 * it.
	 */
	private static Point2D.Double tmpPoint=new Point2D.Double();
	

	public CPointImage(){}

	public CPointImage(CListeAction pListe,int pNumero,int pStyle,
	                   CPointAncetre pSource,CTransformation pTransformation)
	{
		super(pListe,pNumero,false,0,0,0,0,false,"",2,
		      pStyle);
		source=pSource;
		transformation=pTransformation;		
	}
	
	public CPointImage(CListeAction pListe,int pNumero,boolean drawEnabled,double posX,double posY,double offX,
	                   double offY,boolean hidden,String text,int fontSize,int pStyle,
	                   CPointAncetre pSource,CTransformation pTransformation)
	{
		super(pListe,pNumero,drawEnabled,posX,posY,offX,offY,hidden,text,fontSize,pStyle);
		source=pSource;
		transformation=pTransformation;
	}

	@Override
	public CElementBase remapCopy(CListeAction pListeSource,CListeAction pListeCible)
	{
		// Both references are mapped by position, so the copy uses the objects at the same indices
		// in the target list.
		int indexSource=pListeSource.indexOf(source);
		int indexTransformation=pListeSource.indexOf(transformation);
		
		return new CPointImage(pListeCible,colorIndex,drawEnabled,posX,posY,offsetX,offsetY,hidden,text,fontSize,style,
									(CPointAncetre)pListeCible.get(indexSource),
									(CTransformation)pListeCible.get(indexTransformation));		
	}
	
	@Override
	public boolean hasDependency(CElementBase pElement)
	{
		return (pElement==this)|| source.hasDependency(pElement)||transformation.hasDependency(pElement);
	}
	
	@Override
	public boolean usesElement(CElementBase pElement)
	{
		return (pElement==this)|| source.usesElement(pElement)||transformation.usesElement(pElement);
	}
	
	@Override
	public void refresh(boolean full,Zone zone)
	{
		valid=transformation.valid&&source.valid;
		if(! valid) return ;
		
		// Applicability is checked only once both inputs are known to be valid.
		valid=transformation.isApplicable(source);
		if(! valid) return ;
		
		transformation.transformPoint(source.posX,source.posY,tmpPoint);
		super.setPosition(tmpPoint.x,tmpPoint.y);
	}

	@Override
	public void readFields(DataReader entree,CListeAction listeDAction)
	throws java.io.IOException
	{
		super.readFields(entree,listeDAction);		
		int indexSource,indexTransformation;
		
		// Both indices are read before either lookup. The file holds the source index first and
		// the transformation index second.
		indexSource=entree.readDWord();
		indexTransformation=entree.readDWord();
		
		source=(CPointAncetre)listeDAction.get(indexSource);
		transformation=(CTransformation)listeDAction.get(indexTransformation);		
	}
		
	@Override
	public void replacePoint(CPointAncetre oldSrc,CPointAncetre newSrc)
	{
		// Only the source is compared. A matching transformation is left as it is.
		if(source==oldSrc) source=newSrc;
	}
	
	@Override
	public CElementBase resolve()
	{
		return transformation;
	}
}
