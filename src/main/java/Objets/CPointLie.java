/*
 * Base for points bound to another object by one scalar, position, whose meaning each subclass
 * defines in its refresh. It copies and reads that scalar after the ancestor's fields, and it lets
 * subclasses report the object they follow.
 */
package Objets;

import app.file.DataReader;

public abstract class CPointLie extends CPointAncetrePointsMobiles
{
	double position;
	
    public CPointLie(){}

    protected CPointLie(CListeAction pListe,int pNumero,boolean drawEnabled,double posX,double posY,double offX,double offY,
                      boolean hidden,String text,int fontSize,int pStyle,boolean pTracable,double pPosition)
    {
        super(pListe,pNumero,drawEnabled,posX,posY,offX,offY,hidden,text,fontSize,pStyle,pTracable);
        position=pPosition;
    }


	@Override
	public void copyStateFrom(CElementBase pElement)
	{
		super.copyStateFrom(pElement);
		// pElement must be a CPointLie, or the cast throws ClassCastException.
		position=((CPointLie)pElement).position;
	}
	
	public void setPosition(double pPosition)
	{
		position=pPosition;
	}
	
	abstract CElementBase getLinked();
	
	@Override
	public long getTypeFlag()
	{
		return 4L;
	}
	
	@Override
	public void readFields(DataReader entree,CListeAction listeDAction)
    throws java.io.IOException
    {
        super.readFields(entree,listeDAction);
        // Stored as a little-endian double right after the ancestor fields.
        position=entree.readLittleEndianDouble();
    }
    
    boolean isFullCircle()
    {
    	// CPointLieCercle overrides this; here the answer is false.
    	return false;
    }
}
