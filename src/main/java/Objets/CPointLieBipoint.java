/*
 * Ties a point to one of the two points held by a bipoint element, chosen by pointIndex. refresh
 * copies that point's validity and, when it is valid, its coordinates. Copying keeps pointIndex as
 * it is and maps the bipoint through its index in the list.
 */
package Objets;

import app.file.DataReader;

import app.draw.Zone;

public class CPointLieBipoint extends CPointAncetre
{
    CBipoint bipoint;
    int pointIndex;

    public CPointLieBipoint(){}
    public CPointLieBipoint(CListeAction pListe,int pNumero,boolean drawEnabled,double posX,
                            double posY,double offX,double offY,boolean hidden,String text,int fontSize,
                            int style,CBipoint bipoint,int pointIndex)
    {
        super(pListe,pNumero,drawEnabled,posX,posY,offX,offY,hidden,text,fontSize,style);
        this.bipoint=bipoint;
        this.pointIndex=pointIndex;
   }

    @Override
    public CElementBase remapCopy(CListeAction pFrom,CListeAction pTo)
    {
        int indexBipoint=pFrom.indexOf(bipoint);
        return new CPointLieBipoint(pTo,colorIndex,drawEnabled,posX,posY,offsetX,offsetY,hidden,text,fontSize,style,
                                    (CBipoint)pTo.get(indexBipoint),pointIndex);
    }

    @Override
    public boolean hasDependency(CElementBase pElement)
    {
        return (pElement==this)|| bipoint.hasDependency(pElement);
    }

    @Override
    public boolean usesElement(CElementBase pElement)
    {
        return (pElement==this)|| bipoint.usesElement(pElement);
    }

    @Override
    public void refresh(boolean unused,Zone zone)
    {
        CPointDansBipoint p;
        // On va récupérer le point dans le bipoint
        switch(pointIndex)
        {
            case 1:
                p=bipoint.premierPoint;
                break;
            case 2:
                p=bipoint.secondPoint;
                break;
            default:
                p=bipoint.premierPoint;
        }
        // On s'associe à ce point
        valid=p.valid;
        // When the chosen point is invalid, the previous coordinates are kept.
        if(! valid) return ;
        super.setPosition(p.posX,p.posY);
    }

    @Override
    public void readFields(DataReader entree,CListeAction listeDAction)
    throws java.io.IOException
    {
        super.readFields(entree,listeDAction);
        // The file stores the index as a single byte before the bipoint's list index, which is the
        // reverse of the constructor's argument order.
        pointIndex=entree.readByte();
        bipoint=(CBipoint)listeDAction.get(entree.readDWord());
    }

    @Override
    public CElementBase resolve()
    {
	    // Gives the whole bipoint rather than the chosen point.
	    return bipoint;
    }
}
