/*
 * Places a point on the line through two points at a given abscissa, computing position =
 * firstPoint + k·(secondPoint − firstPoint). The constructors, remapCopy and readFields set the
 * two points and the abscissa value, and refresh recomputes the position from them. The remaining
 * overrides walk the same three references to answer dependency, equivalence and point-replacement
 * queries.
 */
package Objets;

import app.draw.Vecteur;
import app.draw.Zone;

import app.file.DataReader;

import java.io.IOException;

public class CPointParAbscisse extends CPointAncetre
{
    /**
     * The two points fixing the origin (abscissa 0) and the unit (abscissa 1) of the line; both
     * must be refreshed before this point.
     */
    CPointAncetre firstPoint;
    CPointAncetre secondPoint;
    CValeurAssocieeAVariable abscissaVariable;	// Abscisse du point

    public CPointParAbscisse()
    {
	abscissaVariable=new CValeurAssocieeAVariable();
    }

    public CPointParAbscisse(CListeAction action,
		      int color,
		      boolean nameShown,double nameX,double nameY,double nameDx,double nameDy,boolean hidden,String name,
		      int fontSize,
		      int pointStyle,
		      CPointAncetre firstPoint,CPointAncetre secondPoint,
		      CValeurAssocieeAVariable abscissaVariable)
    {
	super(action,color,nameShown,nameX,nameY,nameDx,nameDy,hidden,name,fontSize,pointStyle);
	this.firstPoint=firstPoint;
	this.secondPoint=secondPoint;
	this.abscissaVariable=abscissaVariable;
    }
    
    @Override
    public CElementBase remapCopy(CListeAction action,CListeAction newAction)
    {
	// Resolves the referenced points by their index in the old action list, so newAction must hold
	// the copied elements at the same indices.
	int a1=action.indexOf(firstPoint);
	int a2=action.indexOf(secondPoint);
	CValeurAssocieeAVariable abscissaVariableCopy=abscissaVariable.remapCopy(action,newAction);
	return new CPointParAbscisse(newAction,colorIndex,drawEnabled,posX,posY,offsetX,offsetY,hidden,text,fontSize,style,((CPointAncetre)newAction.get(a1)),((CPointAncetre)newAction.get(a2)),abscissaVariableCopy);
    }
    
    @Override
    public boolean usesElement(CElementBase x)
    {
	// True for this element itself or for anything either point or the abscissa value uses,
	// checked in that order with short-circuit.
	return x==this
	    || firstPoint.usesElement(x)
	    || secondPoint.usesElement(x)
	    || abscissaVariable.usesElement(x);
    }
    
    @Override
    public boolean hasDependency(CElementBase x)
    {
	return x==this
	    || firstPoint.hasDependency(x)
	    || secondPoint.hasDependency(x)
	    || abscissaVariable.hasDependency(x);
    }
    
    @Override
    public void refresh(boolean drawSave,Zone zone)
    {
	// If either point or the abscissa is invalid, posX and posY keep their previous values and
	// the base refresh is skipped.
	valid=abscissaVariable.isValid() && firstPoint.valid && secondPoint.valid;
	if (!valid) return;
	// Example: firstPoint (0,0), secondPoint (4,2), k=0.5 gives dv=(4,2), v=(2,1) and the point
	// lands at (2,1); k=1 lands on secondPoint.
	Vecteur dv=new Vecteur(firstPoint,secondPoint);	// vecteur de la droite ou se trouve le point
	double k=abscissaVariable.evaluateAt(drawSave);	// abscisse du point
	Vecteur v=new Vecteur();
	v.dx=k*dv.dx;	// On multiplie par l'abscisse
	v.dy=k*dv.dy;
	posX=firstPoint.posX+v.dx;	// et on ajoute les coordonnees du point de depart
	posY=firstPoint.posY+v.dy;
	super.refresh(drawSave,zone);
    }
    
    @Override
    public void readFields(DataReader dataReader,CListeAction action) throws IOException
    {
	super.readFields(dataReader,action);
	// Each point is stored as a 32-bit index into the action list, so those points must already be
	// loaded when this record is read.
	int a=dataReader.readDWord(); firstPoint=(CPointAncetre)action.get(a);
	a=dataReader.readDWord(); secondPoint=(CPointAncetre)action.get(a);
	abscissaVariable.read(dataReader,action);
    }

    @Override
    public boolean isEquivalentTo(CElementBase x)
    {
	if (x.getClass()==this.getClass())
	    {
		CPointParAbscisse p1=(CPointParAbscisse)x;
		// Equivalent only for the same class, the identical two point objects, and an abscissa
		// with matching value index and kind; the current numeric value is not compared.
		return firstPoint==p1.firstPoint && secondPoint==p1.secondPoint && abscissaVariable.valueIndex==p1.abscissaVariable.valueIndex && abscissaVariable.variableKind==p1.abscissaVariable.variableKind;
	    }
	return false;

    }

    @Override
    public void replacePoint(CPointAncetre p_remove,CPointAncetre p_add)
    {
	// Both checks run independently, so if both fields hold p_remove, both are replaced.
	if (firstPoint==p_remove) firstPoint=p_add;
	if (secondPoint==p_remove) secondPoint=p_add;
    }
}
