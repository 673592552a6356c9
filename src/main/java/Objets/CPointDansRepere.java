package Objets;

import app.draw.Vecteur;
import app.draw.Zone;

import reader.DataReader;

/**
 * Point placed by two variable-driven values read as coordinates in the frame given by repere.
 */
public class CPointDansRepere  extends CPointAncetre
{
	CRepere repere;
	CValeurAssocieeAVariable valeurX;
	CValeurAssocieeAVariable valeurY;

	public CPointDansRepere()
	{
		super();
		valeurX=new CValeurAssocieeAVariable();
		valeurY=new CValeurAssocieeAVariable();
	}
	public CPointDansRepere(CListeAction pListe,int pNumero,int pStyle,CRepere repere)
	{
		super(pListe,pNumero,true,0,0,0,0,false,"",0,pStyle);
		this.repere=repere;
		valeurX=new CValeurAssocieeAVariable();
		valeurY=new CValeurAssocieeAVariable();
	}
	public CPointDansRepere(CListeAction pListe,int pNumero,boolean q,double t,double u,double v,double w,boolean p,
			String r,int o,int pStyle,CRepere repere,CValeurAssocieeAVariable abs, CValeurAssocieeAVariable ord)
	{
		super(pListe,pNumero,q,t,u,v,w,p,r,o,pStyle);
		this.repere=repere;
		this.valeurX=abs;
		this.valeurY=ord;
	}
	@Override
	public CElementBase copyFor(CListeAction pListeSource,CListeAction pListeCible)
	{
		// The frame is resolved by position, so the target list must hold the copied frame at the
		// same index as in the source list.
		int indexDroite=pListeSource.indexOf(repere);
		CValeurAssocieeAVariable valX=(CValeurAssocieeAVariable)valeurX.copyTo(pListeSource,pListeCible);
		CValeurAssocieeAVariable valY=(CValeurAssocieeAVariable)valeurY.copyTo(pListeSource,pListeCible);
		return new CPointDansRepere(pListeCible,numero,actif,xInitial,yInitial,xEtiquette,yEtiquette,nomVisible,nom,forme,style,
											(CRepere)pListeCible.get(indexDroite),valX,valY);
		
	}
	
	/**
	 * True when the element is this point, something the frame depends on, or a variable
	 * referenced by either value.
	 */
	@Override
	public boolean dependsOn(CElementBase pElement)
	{
		return ( (pElement==this) ||
				 (repere.dependsOn(pElement)|| valeurX.references(pElement)||valeurY.references(pElement) ) );
	}

	@Override
	public boolean usesElement(CElementBase pElement)
	{
		return ( (pElement==this) ||
				 (repere.usesElement(pElement)|| valeurX.uses(pElement)||valeurY.uses(pElement) ) );
	}

	@Override
	public void updateGeometry(boolean pFuckYouOCC,Zone zone)
	{
		// Both values must be defined and the frame must exist; otherwise the point is marked
		// absent and keeps its previous coordinates.
		existe=(valeurX.isDefined()&& valeurY.isDefined()&& repere.existe);
		if(!existe) return ;
		double x=valeurX.getValue(pFuckYouOCC);
		double y=valeurY.getValue(pFuckYouOCC);
		Vecteur v1=new Vecteur();
		// Affine change of frame: with origin (1,2), I=(2,0), J=(0,3) and x=1, y=1 the point lands
		// at (3,5).
		v1.x=x*repere.vecteurI.x+y*repere.vecteurJ.x;
		v1.y=x*repere.vecteurI.y+y*repere.vecteurJ.y;
		abscisse=repere.origine.x+v1.x;
		ordonnee=repere.origine.y+v1.y;
		super.updateGeometry(pFuckYouOCC, zone);
	}
	@Override
	public void readFrom(DataReader entree,CListeAction listeDAction)
	throws java.io.IOException
	{
		// The frame index is read after the inherited fields and before both values; writing must
		// follow the same order.
		super.readFrom(entree,listeDAction);
		int indexDeLaDroite;
		indexDeLaDroite=entree.readInt();
		repere=(CRepere)listeDAction.get(indexDeLaDroite);
		valeurX.read(entree,listeDAction);
		valeurY.read(entree,listeDAction);
	}
}
