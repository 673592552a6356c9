package Objets;

/**
 * Point the user can move; selectable lets a figure exclude it from hits.
 */
public abstract class CPointAncetrePointsMobiles extends CPointAncetre
{
    boolean tracable;
    /**
     * The initializer runs in both constructors, so points read from a file start selectable too.
     */
    boolean selectable=true;

    public CPointAncetrePointsMobiles(){}

    public CPointAncetrePointsMobiles(CListeAction pListe,int pNumero,boolean drawEnabled,double posX,double posY,double offX,double offY,
                                      boolean hidden,String text,int fontSize,int pStyle,boolean pTracable)
    {
        super(pListe,pNumero,drawEnabled,posX,posY,offX,offY,hidden,text,fontSize,pStyle);
        tracable=pTracable;
    }
}
