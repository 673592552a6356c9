/*
 * Keeps a point on a circle or arc, with position as a parameter along it. refresh turns the
 * parameter into coordinates, and hitTest does the reverse: it projects a click onto the circle
 * and asks the circle for the matching parameter. For arcs, the arc type decides how the parameter
 * maps to a rotation of the vector built from the centre and end coordinates. Any result is kept
 * only if the circle accepts its angle. Scale and rotation are taken from the circle.
 */
package Objets;

import app.file.DataReader;

import app.draw.Vecteur;
import app.draw.Zone;

import app.util.MathUtil;

import java.awt.geom.Point2D;

public class CPointLieCercle extends CPointLie
{
    private CCercle cercle;

    public CPointLieCercle(){}

    public CPointLieCercle(CListeAction pListe,int pNumero,boolean drawEnabled,double posX,
                           double posY,double offX,double offY,boolean hidden,String text,int fontSize,
                           int style,boolean tracable,double pPosition,CCercle cercle)
    {
        super(pListe,pNumero,drawEnabled,posX,posY,offX,offY,hidden,text,fontSize,style,tracable,pPosition);
        this.cercle=cercle;
    }

    @Override
    public CElementBase remapCopy(CListeAction pFrom,CListeAction pTo)
    {
        int indexCercle=pFrom.indexOf(cercle);
        return new CPointLieCercle(pTo,colorIndex,drawEnabled,posX,posY,offsetX,offsetY,hidden,text,fontSize,style,tracable,position,
                                   (CCercle)pTo.get(indexCercle));
    }

    @Override
    public boolean hasDependency(CElementBase pElement)
    {
        return (pElement==this)|| cercle.hasDependency(pElement);
    }

    @Override
    public boolean usesElement(CElementBase pElement)
    {
        return (pElement==this)|| cercle.usesElement(pElement);
    }

    @Override
    public void refresh(boolean unused,Zone zone)
    {
        Vecteur vectorIn=new Vecteur(),vectorOut=new Vecteur();

        valid=cercle.valid;
        if(! valid) return ;

        // Arc types 1 to 4 cast the circle to CArcDeCercleAncetre, so they assume an arc object.
        // Every other value is handled as a full circle.
        switch(cercle.getArcType())
        {
            case 1:
	            {
                    CArcDeCercleAncetre arc=(CArcDeCercleAncetre)cercle;
                    // écart au centre d'entrée
                    vectorIn.setFromCoords(arc.centerX,arc.centerY,arc.endX,arc.endY);
                    double a=arc.sweep;
                    // On calcule le vecteur de sortie (arc*a)
                    vectorIn.rotateInto(position*a,vectorOut);
                    break;
                }
            case 2:
                {
                    CArcDeCercleAncetre arc=(CArcDeCercleAncetre)cercle;
                    vectorIn.setFromCoords(arc.centerX,arc.centerY,arc.endX,arc.endY);
                    double a=arc.sweep;

                    // The complement 2π−|sweep| is walked positively only for a negative sweep
                    // that is not near ±π; otherwise it is walked negatively. With sweep π/2 and
                    // position 1, the rotation is −3π/2.
                    if( !(MathUtil.isNearZero(Math.abs(a)-Math.PI)) &&
                        !(a>=0))
                    {
                        vectorIn.rotateInto(position*(2*Math.PI-Math.abs(a)),vectorOut);
                    }
                    else
                    {
                        vectorIn.rotateInto(-position*(2*Math.PI-Math.abs(a)),vectorOut);
                    }
                    break;
                }
            case 3:
                {
                    CArcDeCercleAncetre arc=(CArcDeCercleAncetre)cercle;
                    vectorIn.setFromCoords(arc.centerX,arc.centerY,arc.endX,arc.endY);
                    double a=arc.sweep;
                    // A negative sweep is wrapped to positive: −π/2 becomes 3π/2, so position 0.5
                    // rotates by 3π/4.
                    if(a<0)
                    {
                        a+=2*Math.PI;
                    }
                    vectorIn.rotateInto(position*a,vectorOut);
                    break;
                }
            case 4:
                {
                    CArcDeCercleAncetre arc=(CArcDeCercleAncetre)cercle;
                    vectorIn.setFromCoords(arc.centerX,arc.centerY,arc.endX,arc.endY);
                    double a=arc.sweep;
                    // On part de l'extrémité de l'arc et on parcourt le complément
                    Vecteur vectorFin=new Vecteur();
                    // vectorFin is the start vector turned by the full sweep. The complement
                    // −sweep, wrapped to positive, is covered from there; sweep π/2 gives a
                    // complement of 3π/2, and position 0.5 turns a further 3π/4.
                    vectorIn.rotateInto(a,vectorFin);
                    double complement=-a;
                    if(complement<0)
                    {
                        complement+=2*Math.PI;
                    }
                    vectorFin.rotateInto(position*complement,vectorOut);
                    break;
                }
            default:
                // Full circle: position is the angle from the positive x axis, at distance radius
                // from the centre.
                vectorIn.dx=cercle.radius;
                vectorIn.dy=0;
                vectorIn.rotateInto(position,vectorOut);
                break;
        }
        double x=cercle.centerX+vectorOut.dx;
        double y=cercle.centerY+vectorOut.dy;
        // A computed point is still rejected when the circle does not accept its angle. In that
        // case valid becomes false and the coordinates do not move.
        if(cercle.containsAngle(x,y))
        {
            valid=true;
            super.setPosition(x,y);
        }
        else
        {
            valid=false;
        }
    }
    
    @Override
    public boolean hitTest(Zone zone,double x,double y,Point2D.Double coordinates
    		,Point2D.Double paramValue)
    {
        Vecteur vectorIn=new Vecteur(cercle.centerX,cercle.centerY,x,y),vectorOut=new Vecteur();
        // The vector from the centre to the click is rescaled to the radius, which gives the
        // nearest point on the circle.
        vectorIn.normalizeScaledInto(cercle.radius,vectorOut);

        boolean hitOk;

        // A click exactly on the centre gives a zero vector with no direction, so it never counts
        // as a hit.
        if(vectorIn.isNonZero()&&cercle.containsAngle(x,y))
        {
            coordinates.x=cercle.centerX+vectorOut.dx;
            coordinates.y=cercle.centerY+vectorOut.dy;
            
            // The projected point must also lie within the zone for the hit to count.
            hitOk=zone.contains(coordinates.x,coordinates.y);

            double angle=vectorOut.angle();
            // The circle converts the raw angle into this point's parameter.
            paramValue.x=cercle.normalizedPosition(angle);
        }
        else
        {
        	hitOk=false;
        }

        return hitOk;
    }
    
    @Override
    public double getScale()
    {
    	return cercle.getScale();
    }
    
    @Override
    public double getRotation()
    {
    	return cercle.getRotation();
    }

    @Override
    CElementBase getLinked()
    {
	    return cercle;
    }

    @Override
    public void readFields(DataReader entree,CListeAction listeDAction)
    throws java.io.IOException
    {
        super.readFields(entree,listeDAction);
        cercle=(CCercle)listeDAction.get(entree.readDWord());
    }

    @Override
    public boolean isEquivalentTo(CElementBase pElement)
    {
        // Equivalence needs the exact same class, the same circle object, and positions that agree
        // within MathUtil's near-zero tolerance.
        if (pElement.getClass() == getClass())
        {
        	CPointLieCercle other = (CPointLieCercle) pElement;
            return (cercle == other.cercle
                    ) && MathUtil.isNearZero(position-other.position);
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
		// A full circle means rotation exactly 0 and scale exactly 2π, compared without any
		// tolerance.
		return (cercle.getRotation()==0.)&&(cercle.getScale()==2*Math.PI);
	}

}
