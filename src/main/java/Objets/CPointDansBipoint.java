package Objets;

/**
 * One of the two points a CBipoint computes; it lives inside the bipoint, not in a list.
 */
public class CPointDansBipoint extends CPointAncetre
{
    /**
     * Built empty, with no list; the bipoint sets its coordinates.
     */
    public CPointDansBipoint(){}
}
