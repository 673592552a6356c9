package Objets;

import java.awt.geom.Point2D;

/**
 * Geometric transformation: maps a point, and a signed sweep whose result comes back in out.x.
 */
public abstract class CTransformation extends CElementBase
{
    public CTransformation(){}

    public CTransformation(CListeAction pListe)
    {
        super(pListe);
    }

    public abstract void transformPoint(double x,double y,Point2D.Double out);

    /**
     * A transformation that keeps orientation keeps the sweep.
     */
    public void transformValue(double sweep,Point2D.Double out)
    {
        // Only out.x is written.
        out.x=sweep;
    }

    public boolean isApplicable(CPointAncetre pPoint)
    {
        // By default every point can be transformed.
        return true;
    }
}
