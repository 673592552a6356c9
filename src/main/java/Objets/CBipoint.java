package Objets;

import app.file.DataReader;

import app.draw.Zone;

import app.util.MathUtil;

import java.awt.geom.Point2D;

import java.io.IOException;

/**
 * Intersection of a line and a circle: premierPoint and secondPoint, in the order of the line's
 * direction. Each is valid only when it exists and lies on the drawn part of both.
 */
public class CBipoint extends CElementBase
{
    CDroiteAncetre droite;
    CCercle cercle;
    CPointDansBipoint premierPoint;
    CPointDansBipoint secondPoint;

    public CBipoint()
    {
        // The two points are created here and live with the bipoint. remapCopy makes new ones.
        premierPoint=new CPointDansBipoint();
        secondPoint=new CPointDansBipoint();
    }

    public CBipoint(CListeAction pListe,CDroiteAncetre droite,CCercle cercle)
    {
        super(pListe);
        premierPoint=new CPointDansBipoint();
        secondPoint=new CPointDansBipoint();
        this.droite=droite;
        this.cercle=cercle;
    }

    @Override
    public CElementBase remapCopy(CListeAction pFrom,CListeAction pTo)
    {
        int indexDroite=pFrom.indexOf(droite);
        int indexCercle=pFrom.indexOf(cercle);
        // The line and the circle must precede the bipoint, so their copies are already in pTo at
        // the same indexes.
        return new CBipoint(pTo,(CDroiteAncetre)pTo.get(indexDroite),(CCercle)pTo.get(indexCercle));
    }

    @Override
    public boolean usesElement(CElementBase pElement)
    {
        return (pElement==this)||droite.usesElement(pElement)||cercle.usesElement(pElement);
    }

    @Override
    public boolean hasDependency(CElementBase pElement)
    {
        return (pElement==this)||droite.hasDependency(pElement)||cercle.hasDependency(pElement);
    }

    @Override
    public void refresh(boolean full,Zone zone)
    {
        // A zero direction would divide by zero below, when the direction is made a unit vector.
        valid=droite.valid&&cercle.valid&&droite.direction.isNonZero();
        // Both points are reset first, so every early return leaves them invalid.
        premierPoint.valid=false;
        secondPoint.valid=false;
        if(!valid) return;

        double norme=droite.direction.length();
        double ux=droite.direction.dx/norme;
        double uy=droite.direction.dy/norme;
        // Foot of the perpendicular from the centre to the line.
        Point2D.Double foot=new Point2D.Double();
        MathUtil.projectOnLine(cercle.centerX,cercle.centerY,droite.pointX,droite.pointY,droite.direction,foot);
        double footX=foot.x;
        double footY=foot.y;
        double distX=cercle.centerX-footX;
        double distY=cercle.centerY-footY;
        // Half the chord, squared: negative when the line misses the circle.
        double h2=cercle.radius*cercle.radius-(distX*distX+distY*distY);
        if(h2<0) return;
        // When h2 is 0 (a tangent), both points fall on the foot.
        double h=Math.sqrt(h2);
        // premierPoint lies behind the foot along the direction, secondPoint ahead of it.
        placePoint(premierPoint,footX-h*ux,footY-h*uy);
        placePoint(secondPoint,footX+h*ux,footY+h*uy);
    }

    private void placePoint(CPointDansBipoint p,double x,double y)
    {
        p.setPosition(x,y);
        p.undefined=false;
        // A point off the drawn part of either element, such as past a segment's end or outside an
        // arc's span, exists but is invalid.
        p.valid=droite.containsPoint(x,y)&&cercle.containsAngle(x,y);
    }

    /**
     * The line index is read before the circle index.
     */
    @Override
    public void readFields(DataReader entree,CListeAction listeDAction)
    throws IOException
    {
        super.readFields(entree,listeDAction);
        droite=(CDroiteAncetre)listeDAction.get(entree.readDWord());
        cercle=(CCercle)listeDAction.get(entree.readDWord());
    }
}
