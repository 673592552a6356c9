package Objets;

/**
 * Node of a polygonal line: it points at one of the figure's points.
 */
public class CNoeudPointeurSurPoint
{
    CPointAncetre point;

    public CNoeudPointeurSurPoint(CPointAncetre point)
    {
        this.point=point;
    }

    /**
     * The copy points at the element of pTo that has the index of point in pFrom.
     */
    public CNoeudPointeurSurPoint remapCopy(CListeAction pFrom,CListeAction pTo)
    {
        // point must be in pFrom, and pTo must hold a point at that index.
        return new CNoeudPointeurSurPoint((CPointAncetre)pTo.get(pFrom.indexOf(point)));
    }
}
