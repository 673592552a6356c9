/*
 * Places a point inside a coordinate frame. Two associated values give its coordinates along the
 * frame's axes, and refresh turns them into a drawing position before passing control to the
 * ancestor's refresh. The frame is looked up in the action list by index, both when reading a file
 * and when copying into another list. Each value reads and remaps its own references.
 */
package Objets;

import app.draw.Vecteur;
import app.draw.Zone;

import app.file.DataReader;

public class CPointDansRepere  extends CPointAncetre
{
	CRepere repere;
	CValeurAssocieeAVariable valeurX;
	CValeurAssocieeAVariable valeurY;

	/**
	 * The no-argument form leaves the frame null. For objects built this way, readFields is what
	 * sets it.
	 */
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
	public CPointDansRepere(CListeAction pListe,int pNumero,boolean drawEnabled,double posX,double posY,double offX,double offY,boolean hidden,
			String text,int fontSize,int pStyle,CRepere repere,CValeurAssocieeAVariable abs, CValeurAssocieeAVariable ord)
	{
		super(pListe,pNumero,drawEnabled,posX,posY,offX,offY,hidden,text,fontSize,pStyle);
		this.repere=repere;
		this.valeurX=abs;
		this.valeurY=ord;
	}
	@Override
	public CElementBase remapCopy(CListeAction pListeSource,CListeAction pListeCible)
	{
		// The copy points to whatever frame sits at the same index in the target list, so the two
		// lists must share their order up to that index.
		int indexRepere=pListeSource.indexOf(repere);
		CValeurAssocieeAVariable valX=valeurX.remapCopy(pListeSource,pListeCible);
		CValeurAssocieeAVariable valY=valeurY.remapCopy(pListeSource,pListeCible);
		return new CPointDansRepere(pListeCible,colorIndex,drawEnabled,posX,posY,offsetX,offsetY,hidden,text,fontSize,style,
											(CRepere)pListeCible.get(indexRepere),valX,valY);
		
	}
	
	@Override
	public boolean hasDependency(CElementBase pElement)
	{
		return ( (pElement==this) ||
				 (repere.hasDependency(pElement)|| valeurX.hasDependency(pElement)||valeurY.hasDependency(pElement) ) );
	}

	@Override
	public boolean usesElement(CElementBase pElement)
	{
		return ( (pElement==this) ||
				 (repere.usesElement(pElement)|| valeurX.usesElement(pElement)||valeurY.usesElement(pElement) ) );
	}

	@Override
	public void refresh(boolean full,Zone zone)
	{
		// The point is valid only when both values and the frame are valid. When it is not, the
		// previous coordinates are left untouched.
		valid=(valeurX.isValid()&& valeurY.isValid()&& repere.valid);
		if(!valid) return ;
		double x=valeurX.evaluateAt(full);
		double y=valeurY.evaluateAt(full);
		// With origin (10,20), x axis (2,0), y axis (0,-3) and values x=1 and y=2, the offset is
		// (2,-6) and the point lands at (12,14).
		Vecteur v1=new Vecteur();
		v1.dx=x*repere.xAxis.dx+y*repere.yAxis.dx;
		v1.dy=x*repere.xAxis.dy+y*repere.yAxis.dy;
		posX=repere.originPosition.x+v1.dx;
		posY=repere.originPosition.y+v1.dy;
		// super.refresh runs only after posX and posY hold the new coordinates.
		super.refresh(full, zone);
	}
	@Override
	public void readFields(DataReader entree,CListeAction listeDAction)
	throws java.io.IOException
	{
		super.readFields(entree,listeDAction);
		// Reading order is the ancestor fields, then the frame index as a double word, then the
		// abscissa value, then the ordinate value.
		repere=(CRepere)listeDAction.get(entree.readDWord());
		valeurX.read(entree,listeDAction);
		valeurY.read(entree,listeDAction);
	}
}
