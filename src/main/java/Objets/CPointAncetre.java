package Objets;

import app.file.DataReader;

import app.draw.ColorPalette;
import app.draw.StrokeStyles;
import app.draw.Zone;

import app.util.MathUtil;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.io.IOException;

/**
 * Base of every point: its coordinates are posX/posY, and style chooses the mark drawn there.
 */
public abstract class CPointAncetre extends CElementGraphique
{
    public int style;
    /**
     * True when the point is valid but its coordinates cannot be used (not finite numbers).
     */
    public boolean undefined;

    public CPointAncetre(){}

    public CPointAncetre(CListeAction pListe,int pNumero,boolean drawEnabled,double posX,double posY,double offX,double offY,
                         boolean hidden,String text,int fontSize,int pStyle)
    {
        super(pListe,pNumero,drawEnabled,posX,posY,offX,offY,hidden,text,fontSize);
        style=pStyle;
    }

    public void setPointStyle(int pStyle)
    {
        style=pStyle;
    }

    /**
     * Both coordinates are equal within MathUtil.isNearZero.
     */
    public boolean coincidesWith(CPointAncetre pPoint)
    {
        // Each coordinate is tested on its own, not the distance between the points.
        return MathUtil.isNearZero(posX-pPoint.posX)&&MathUtil.isNearZero(posY-pPoint.posY);
    }

    public void copyCoordinates(CPointAncetre pPoint)
    {
        // Only the coordinates are copied; style and undefined stay as they are.
        setPosition(pPoint.posX,pPoint.posY);
    }

    /**
     * Projects a click onto whatever the point is bound to, writing the projected coordinates and
     * the parameter. A point bound to nothing cannot be dragged this way.
     */
    public boolean hitTest(Zone zone,double x,double y,Point2D.Double coordinates,
                           Point2D.Double paramValue)
    {
        // This default writes neither coordinates nor paramValue.
        return false;
    }

    /**
     * Subclasses write the coordinates first; this only marks the point valid and checks them.
     */
    @Override
    public void refresh(boolean full,Zone zone)
    {
        super.refresh(full,zone);
        // undefined is separate from valid: a valid point can still have unusable coordinates.
        undefined=!MathUtil.isDefinedPoint(posX,posY);
    }

    @Override
    public void copyStateFrom(CElementBase pElement)
    {
        super.copyStateFrom(pElement);
        // Copied because it is otherwise recomputed only at the next refresh.
        undefined=((CPointAncetre)pElement).undefined;
    }

    @Override
    public long getTypeFlag()
    {
        return 2L;
    }

    @Override
    public double distanceTo(double x,double y,boolean strict)
    {
        // -1 means no hit; a strict search also ignores hidden points.
        if(!valid||(strict&&hidden)) return -1.0;
        double dx=x-posX;
        double dy=y-posY;
        return Math.sqrt(dx*dx+dy*dy);
    }

    /**
     * Style 0 is a small circle, 1 a cross, 2 a square, 3 a plus sign; any other style is a single
     * dot.
     */
    @Override
    public void paintShape(Graphics2D g2,boolean plain)
    {
        // The cast truncates toward zero: 3.7 gives 3 and -0.5 gives 0.
        int x=(int)posX;
        int y=(int)posY;
        // Marks use stroke width 0 whatever the element's line width.
        g2.setStroke(StrokeStyles.createStroke(0));
        g2.setColor(ColorPalette.getColor(plain?0:colorIndex));
        switch(style)
        {
            case 0:
                g2.drawOval(x-2,y-2,4,4);
                break;
            case 1:
                g2.drawLine(x-2,y-2,x+2,y+2);
                g2.drawLine(x-2,y+2,x+2,y-2);
                break;
            case 2:
                g2.drawRect(x-2,y-2,4,4);
                break;
            case 3:
                g2.drawLine(x-3,y,x+3,y);
                g2.drawLine(x,y-3,x,y+3);
                break;
            default:
                // A zero-length line draws the single dot.
                g2.drawLine(x,y,x,y);
        }
    }

    /**
     * The style byte follows the CElementGraphique fields; coordinates are not read here.
     */
    @Override
    public void readFields(DataReader entree,CListeAction listeDAction)
    throws IOException
    {
        super.readFields(entree,listeDAction);
        // A byte outside 0 to 3 gives the dot mark.
        style=entree.readByte();
    }
}
