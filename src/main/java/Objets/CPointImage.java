package Objets;

import reader.DataReader;

import app.draw.Zone;

import java.awt.geom.Point2D;

/**
 * Point obtained by applying a transformation to a source point.
 */
public class CPointImage extends CPointAncetre
{
	private CPointAncetre source;
	private CTransformation transformation;
	
	/**
	 * Shared static scratch point, so updating instances from several threads at once would mix
	 * results.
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
	
	public CPointImage(CListeAction pListe,int pNumero,boolean q,double t,double u,double v,
	                   double w,boolean p,String r,int o,int pStyle,
	                   CPointAncetre pSource,CTransformation pTransformation)
	{
		super(pListe,pNumero,q,t,u,v,w,p,r,o,pStyle);
		source=pSource;
		transformation=pTransformation;
	}

	@Override
	public CElementBase copyFor(CListeAction pListeSource,CListeAction pListeCible)
	{
		// Both references are rebuilt by index, so source and target lists must keep the same
		// element order.
		int indexSource=pListeSource.indexOf(source);
		int indexTransformation=pListeSource.indexOf(transformation);
		
		return new CPointImage(pListeCible,numero,actif,xInitial,yInitial,xEtiquette,yEtiquette,nomVisible,nom,forme,style,
									(CPointAncetre)pListeCible.get(indexSource),
									(CTransformation)pListeCible.get(indexTransformation));		
	}
	
	@Override
	public boolean dependsOn(CElementBase pElement)
	{
		return (pElement==this)|| source.dependsOn(pElement)||transformation.dependsOn(pElement);
	}
	
	@Override
	public boolean usesElement(CElementBase pElement)
	{
		return (pElement==this)|| source.usesElement(pElement)||transformation.usesElement(pElement);
	}
	
	@Override
	public void updateGeometry(boolean pFuckYouOCC,Zone zone)
	{
		existe=transformation.existe&&source.existe;
		if(! existe) return ;
		
		// A transformation can exist yet not apply to this source; in that case the image does not
		// exist either.
		existe=transformation.isApplicable(source);
		if(! existe) return ;
		
		transformation.apply(source.abscisse,source.ordonnee,tmpPoint);
		super.setCoordinates(tmpPoint.x,tmpPoint.y);
	}

	@Override
	public void readFrom(DataReader entree,CListeAction listeDAction)
	throws java.io.IOException
	{
		super.readFrom(entree,listeDAction);		
		int indexSource,indexTransformation;
		
		// The source index is read before the transformation index; the file order must match.
		indexSource=entree.readInt();
		indexTransformation=entree.readInt();
		
		source=(CPointAncetre)listeDAction.get(indexSource);
		transformation=(CTransformation)listeDAction.get(indexTransformation);		
	}
		
	@Override
	public void replaceSource(CPointAncetre oldSrc,CPointAncetre newSrc)
	{
		if(source==oldSrc) source=newSrc;
	}
	
	/**
	 * The transformation is reported as the parent rather than the source point.
	 */
	@Override
	public CElementBase getParentElement()
	{
		return transformation;
	}
}
