/*
 * Reflects points in a line element of the figure. refresh checks that the axis can be used,
 * transformPoint builds each image from its projection on the axis, and transformValue negates
 * sweeps.
 */
package Objets;

import app.file.DataReader;

import app.draw.Zone;

import app.util.MathUtil;

import java.awt.geom.Point2D;
import java.io.IOException;

/**
 * Reflection in a line; it reverses orientation, so a sweep changes sign.
 */
public class CSymetrieAxiale extends CTransformation
{
    CDroiteAncetre axe;

    public CSymetrieAxiale(){}

    public CSymetrieAxiale(CListeAction pListe,CDroiteAncetre axe)
    {
        super(pListe);
        this.axe=axe;
    }

    @Override
    public CElementBase remapCopy(CListeAction pFrom,CListeAction pTo)
    {
        // The axis must sit at the same index in pTo as in pFrom.
        int indexAxe=pFrom.indexOf(axe);
        return new CSymetrieAxiale(pTo,(CDroiteAncetre)pTo.get(indexAxe));
    }

    @Override
    public boolean usesElement(CElementBase pElement)
    {
        return (pElement==this)||axe.usesElement(pElement);
    }

    @Override
    public boolean hasDependency(CElementBase pElement)
    {
        return (pElement==this)||axe.hasDependency(pElement);
    }

    @Override
    public void refresh(boolean full,Zone zone)
    {
        // A zero direction gives no line to project on, so the reflection is invalid then.
        valid=axe.valid&&axe.direction.isNonZero();
    }

    /**
     * The image is the foot of the perpendicular on the axis, doubled, minus the point.
     */
    @Override
    public void transformPoint(double x,double y,Point2D.Double out)
    {
        // Example: axis through (0,0) with direction (1,0) and point (3,4) gives foot (3,0), then
        // image (2*3-3, 2*0-4) = (3,-4).
        MathUtil.projectOnLine(x,y,axe.pointX,axe.pointY,axe.direction,out);
        out.x=2*out.x-x;
        out.y=2*out.y-y;
    }

    @Override
    public void transformValue(double sweep,Point2D.Double out)
    {
        // Only out.x is written.
        out.x=-sweep;
    }

    @Override
    public void readFields(DataReader entree,CListeAction listeDAction)
    throws IOException
    {
        super.readFields(entree,listeDAction);
        axe=(CDroiteAncetre)listeDAction.get(entree.readDWord());
    }
}
