package Objets;

import reader.DataReader;

import app.draw.Vecteur;
import app.draw.Zone;

import maths.MathUtil;

import java.awt.geom.Point2D;

/**
 * Point moving along a circle or an arc; position is scaled by the arc's sweep, or used as an
 * angle in radians for a full circle.
 */
public class CPointLieCercle extends CPointLie
{
    private CCercle cercle;

    public CPointLieCercle(){}

    public CPointLieCercle(CListeAction pListe,int pNumero,boolean q,double t,
                           double u,double v,double w,boolean x,String y,int z,
                           int style,boolean tracable,double pPosition,CCercle cercle)
    {
        super(pListe,pNumero,q,t,u,v,w,x,y,z,style,tracable,pPosition);
        this.cercle=cercle;
    }

    @Override
    public CElementBase copyFor(CListeAction pFrom,CListeAction pTo)
    {
        int indexCercle=pFrom.indexOf(cercle);
        return new CPointLieCercle(pTo,numero,actif,xInitial,yInitial,xEtiquette,yEtiquette,nomVisible,nom,forme,style,tracable,position,
                                   (CCercle)pTo.get(indexCercle));
    }

    @Override
    public boolean dependsOn(CElementBase pElement)
    {
        return (pElement==this)|| cercle.dependsOn(pElement);
    }

    @Override
    public boolean usesElement(CElementBase pElement)
    {
        return (pElement==this)|| cercle.usesElement(pElement);
    }

    @Override
    public void updateGeometry(boolean unused,Zone zone)
    {
        Vecteur vectorIn=new Vecteur(),vectorOut=new Vecteur();

        existe=cercle.existe;
        if(! existe) return ;

        switch(cercle.getForme())
        {
            // Form 1 casts to CArcDeCercle, so a circle reporting form 1 must actually be that
            // class.
            case 1:
	            {
                    CArcDeCercleAncetre arc=(CArcDeCercle)cercle;
                    // écart au centre d'entrée
                    vectorIn.set(arc.centreX,arc.centreY,arc.departX,arc.departY);
                    double a=arc.angle;
                    // On calcule le vecteur de sortie (arc*a)
                    vectorIn.rotate(position*a,vectorOut);
                    break;
                }
            case 2:
                {
                    CArcDeCercleAncetre arc=(CArcDeCercleAncetre)cercle;
                    vectorIn.set(arc.centreX,arc.centreY,arc.departX,arc.departY);
                    double a=arc.angle;

                    // Traverses the complementary arc; the rotation direction flips by the sign of
                    // a, and a sweep of plus or minus pi is handled like a positive one.
                    if( !(MathUtil.isZero(Math.abs(a)-Math.PI)) &&
                        !(a>=0))
                    {
                        vectorIn.rotate(position*(2*Math.PI-Math.abs(a)),vectorOut);
                    }
                    else
                    {
                        vectorIn.rotate(-position*(2*Math.PI-Math.abs(a)),vectorOut);
                    }
                    break;
                }
            case 3:
                {
                    CArcDeCercleAncetre arc=(CArcDeCercleAncetre)cercle;
                    vectorIn.set(arc.centreX,arc.centreY,arc.departX,arc.departY);
                    double a=arc.angle;
                    // A negative sweep is turned into its positive equivalent, so -pi/2 becomes
                    // 3pi/2.
                    if(a<0)
                    {
                        a+=2*Math.PI;
                    }
                    vectorIn.rotate(position*a,vectorOut);
                    break;
                }
            case 4:
                {
                    CArcDeCercleAncetre arc=(CArcDeCercleAncetre)cercle;
                    vectorIn.set(arc.centreX,arc.centreY,arc.departX,arc.departY);
                    double a=arc.angle;
                    // On part de l'extrémité de l'arc et on parcourt le complément
                    Vecteur vectorFin=new Vecteur();
                    vectorIn.rotate(a,vectorFin);
                    double complement=-a;
                    if(complement<0)
                    {
                        complement+=2*Math.PI;
                    }
                    vectorFin.rotate(position*complement,vectorOut);
                    break;
                }
            default:
                // Full circle: position is the angle from the positive x axis, at distance rayon
                // from the centre.
                vectorIn.x=cercle.rayon;
                vectorIn.y=0;
                vectorIn.rotate(position,vectorOut);
                break;
        }
        double x=cercle.centreX+vectorOut.x;
        double y=cercle.centreY+vectorOut.y;
        // The computed point may fall outside the drawn part of the curve; it then stops existing
        // instead of being clamped.
        if(cercle.isOnCurve(x,y))
        {
            existe=true;
            super.setCoordinates(x,y);
        }
        else
        {
            existe=false;
        }
    }
    
    @Override
    public boolean hitTest(Zone zone,double x,double y,Point2D.Double coordinates
    		,Point2D.Double paramValue)
    {
        // The click is projected radially onto the circle; a click exactly at the centre has no
        // direction and misses.
        Vecteur vectorIn=new Vecteur(cercle.centreX,cercle.centreY,x,y),vectorOut=new Vecteur();
        vectorIn.scaleTo(cercle.rayon,vectorOut);

        boolean hitOk;

        if(vectorIn.isNonZero()&&cercle.isOnCurve(x,y))
        {
            coordinates.x=cercle.centreX+vectorOut.x;
            coordinates.y=cercle.centreY+vectorOut.y;
            
            hitOk=zone.contains(coordinates.x,coordinates.y);

            double angle=vectorOut.angle();
            // The parameter is derived from the angle of the projected point, not from the raw
            // click.
            paramValue.x=cercle.angleToParam(angle);
        }
        else
        {
        	hitOk=false;
        }

        return hitOk;
    }
    
    @Override
    public double getMaxParam()
    {
    	return cercle.getMaxParam();
    }
    
    @Override
    public double getMinParam()
    {
    	return cercle.getMinParam();
    }

    @Override
    CElementBase getLinked()
    {
	    return cercle;
    }

    @Override
    public void readFrom(DataReader entree,CListeAction listeDAction)
    throws java.io.IOException
    {
        super.readFrom(entree,listeDAction);
        cercle=(CCercle)listeDAction.get(entree.readInt());
    }

    @Override
    public boolean sameAs(CElementBase pElement)
    {
        // Points are equal when they use the same circle and their positions differ by a
        // negligible amount.
        if (pElement.getClass() == getClass())
        {
        	CPointLieCercle other = (CPointLieCercle) pElement;
            return (cercle == other.cercle
                    ) && MathUtil.isNegligible(position-other.position);
        }
        return false;
    }

	@Override
	public void setPosition(double pPosition)
	{
		position=pPosition;
	}
	
	@Override
	boolean isFullCircle()
	{
		// Exact comparisons: only an unrestricted range [0, 2pi] counts as a full circle.
		return (cercle.getMinParam()==0.)&&(cercle.getMaxParam()==2*Math.PI);
	}

}
