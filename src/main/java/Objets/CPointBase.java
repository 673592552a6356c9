package Objets;

import app.file.DataReader;

import java.io.IOException;

/**
 * Free point: its coordinates come from the file or from whoever moves it. It always exists, so a
 * scratch point built without a list is valid at once.
 */
public class CPointBase extends CPointAncetrePointsMobiles
{
    public CPointBase()
    {
        // A free point needs no refresh to become valid.
        valid=true;
    }

    public CPointBase(CListeAction pListe,int pNumero,boolean drawEnabled,double posX,double posY,double offX,double offY,
                      boolean hidden,String text,int fontSize,int pStyle,boolean pTracable)
    {
        super(pListe,pNumero,drawEnabled,posX,posY,offX,offY,hidden,text,fontSize,pStyle,pTracable);
        valid=true;
    }

    @Override
    public CElementBase remapCopy(CListeAction pFrom,CListeAction pTo)
    {
        // The point refers to no other element, so pFrom is not needed to copy it.
        return new CPointBase(pTo,colorIndex,drawEnabled,posX,posY,offsetX,offsetY,hidden,text,fontSize,style,tracable);
    }

    @Override
    public long getTypeFlag()
    {
        return 1L;
    }

    /**
     * The coordinates follow the inherited fields, stored at ten times their value.
     */
    @Override
    public void readFields(DataReader entree,CListeAction listeDAction)
    throws IOException
    {
        super.readFields(entree,listeDAction);
        // A stored 1234.0 gives 123.4.
        posX=entree.readLittleEndianDouble()/10.0;
        posY=entree.readLittleEndianDouble()/10.0;
    }
}
