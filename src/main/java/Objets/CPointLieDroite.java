/*
 * Keeps a point on a line-like element, placed at the base point plus position times the direction
 * vector. hitTest projects a click onto the line and recovers that multiple. The line is looked up
 * in the action list by index when reading or copying. Equivalence needs the same line and
 * near-equal positions.
 */
package Objets;

import app.file.DataReader;

import app.draw.Zone;

import app.util.MathUtil;

import java.awt.geom.Point2D;

public class CPointLieDroite extends CPointLie
{
    private CDroiteAncetre droite;

    public CPointLieDroite(){}

    public CPointLieDroite(CListeAction pListe,int pNumero,boolean drawEnabled,double posX,
                           double posY,double offX,double offY,boolean hidden,String text,int fontSize,
                           int style,boolean tracable,double pPosition,CDroiteAncetre droite)
    {
        super(pListe,pNumero,drawEnabled,posX,posY,offX,offY,hidden,text,fontSize,style,tracable,pPosition);
        this.droite=droite;
    }

    @Override
    public CElementBase remapCopy(CListeAction pFrom,CListeAction pTo)
    {

        int indexDroite=pFrom.indexOf(droite);
        return new CPointLieDroite(pTo,colorIndex,drawEnabled,posX,posY,offsetX,offsetY,hidden,text,fontSize,style,tracable,position,
                                   (CDroiteAncetre)pTo.get(indexDroite));
    }

    @Override
    public boolean hasDependency(CElementBase pElement)
    {
        return (pElement==this)|| droite.hasDependency(pElement);
    }

    @Override
    public boolean usesElement(CElementBase pElement)
    {
        return (pElement==this)|| droite.usesElement(pElement);
    }

    @Override
    public void refresh(boolean unused,Zone zone)
    {
        // With base point (1,2), direction (3,1) and position 2, the point is placed at (7,4).
        // When the line is invalid, the old coordinates stay.
        valid=droite.valid;
        if(! valid) return ;

        // Position is not clamped here, so for a segment or ray its limits rest on getRotation and
        // getScale.
        super.setPosition(droite.pointX+position*droite.direction.dx,
                  droite.pointY+position*droite.direction.dy);

    }

    /**
     * Scratch projection shared by all instances. hitTest reads it right after projectOnLine
     * writes it.
     */
    private static Point2D.Double tmpPoint=new Point2D.Double();
    
    @Override
    public boolean hitTest(Zone zone,double x,double y,Point2D.Double coordinates
    		,Point2D.Double paramValue)
    {
    	boolean hitOk;
    	MathUtil.projectOnLine(x,y,droite.pointX,droite.pointY,droite.direction,tmpPoint);
    	
        // The projection must lie on the element itself, so the element's own containsPoint
        // decides which clicks beyond its ends are rejected. The projection must also lie inside
        // the zone.
        hitOk=droite.containsPoint(tmpPoint.x,tmpPoint.y)&&zone.contains(tmpPoint.x,tmpPoint.y);
        if(!hitOk) return false;
        coordinates.setLocation(tmpPoint);
        
        // The parameter is recovered from whichever direction component has the larger magnitude,
        // which avoids dividing by zero or by a tiny component. With direction (3,1) and an x
        // offset of 6, the parameter is 2.
        double absVx=Math.abs(droite.direction.dx);
        double absVy=Math.abs(droite.direction.dy);
        
        // A zero direction defines no line, so the click is reported as a miss even though
        // coordinates were already filled in.
        if( (absVx==0)&&(absVy==0) ) hitOk=false;
        else if(absVx>absVy) paramValue.x=(coordinates.x-droite.pointX)/droite.direction.dx;
        else paramValue.x=(coordinates.y-droite.pointY)/droite.direction.dy;

        return hitOk;
    }



    @Override
    public double getScale()
    {
    	return droite.getScale();
    }
    
    @Override
    public double getRotation()
    {
    	return droite.getRotation();
    }

    @Override
    CElementBase getLinked()
    {
	    return droite;
    }

    @Override
    public void readFields(DataReader entree,CListeAction listeDAction)
    throws java.io.IOException
    {
        super.readFields(entree,listeDAction);
        droite=(CDroiteAncetre)listeDAction.get(entree.readDWord());
    }

    @Override
    public boolean isEquivalentTo(CElementBase pElement)
    {
        if (pElement.getClass() == getClass())
        {
        	CPointLieDroite other = (CPointLieDroite) pElement;
            return (droite == other.droite
                    ) && MathUtil.isNearZero(position-other.position);
        }
        return false;
    }
}
