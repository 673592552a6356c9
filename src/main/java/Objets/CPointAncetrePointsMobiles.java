package Objets;

/**
 * Point the user can move; selectable lets a figure exclude it from hits.
 */
public abstract class CPointAncetrePointsMobiles extends CPointAncetre
{
    boolean tracable;
    boolean selectable=true;

    public CPointAncetrePointsMobiles(){}

    public CPointAncetrePointsMobiles(CListeAction pListe,int pNumero,boolean q,double t,double u,double v,double w,
                                      boolean p,String r,int o,int pStyle,boolean pTracable)
    {
        super(pListe,pNumero,q,t,u,v,w,p,r,o,pStyle);
        tracable=pTracable;
    }
}
