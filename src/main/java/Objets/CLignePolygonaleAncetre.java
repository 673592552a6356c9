/*
 * Draws a line through the figure's points in node order, open or closed as isClosed says.
 * Validity, dependency checks and drawing each walk the node list from first to last. readFields
 * rebuilds the nodes from list indexes, so each of those points must already be in the list being
 * read.
 */
package Objets;

import app.file.DataReader;

import app.draw.ColorPalette;
import app.draw.StrokeStyles;
import app.draw.Zone;

import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Line through a sequence of points, held as CNoeudPointeurSurPoint nodes; closed when isClosed()
 * says so.
 */
public abstract class CLignePolygonaleAncetre extends CElementLigne
{
    /**
     * Raw list whose entries every method casts to CNoeudPointeurSurPoint; its order is the order
     * the path visits the points.
     */
    ArrayList noeuds;

    public CLignePolygonaleAncetre()
    {
        noeuds=new ArrayList();
    }

    public CLignePolygonaleAncetre(CListeAction pListe,int color,boolean hidden,int lineWidth,ArrayList noeuds)
    {
        super(pListe,color,hidden,lineWidth);
        this.noeuds=noeuds;
    }

    /**
     * Base answer is open; paintShape adds the closing edge only when this returns true.
     */
    boolean isClosed()
    {
        return false;
    }

    @Override
    public boolean usesElement(CElementBase pElement)
    {
        // The element itself counts, then each node's point is asked in turn.
        if(pElement==this) return true;
        for(int i=0;i<noeuds.size();i++)
            if(((CNoeudPointeurSurPoint)noeuds.get(i)).point.usesElement(pElement)) return true;
        return false;
    }

    @Override
    public boolean hasDependency(CElementBase pElement)
    {
        // Same walk as usesElement, with hasDependency asked of each node's point.
        if(pElement==this) return true;
        for(int i=0;i<noeuds.size();i++)
            if(((CNoeudPointeurSurPoint)noeuds.get(i)).point.hasDependency(pElement)) return true;
        return false;
    }

    /**
     * Valid when every node point is valid.
     */
    @Override
    public void refresh(boolean full,Zone zone)
    {
        valid=true;
        // The loop stops at the first invalid point; an empty node list leaves the line valid.
        for(int i=0;i<noeuds.size()&&valid;i++)
            valid=((CNoeudPointeurSurPoint)noeuds.get(i)).point.valid;
    }

    @Override
    public void paintShape(Graphics2D g2,boolean plain)
    {
        Path2D.Double chemin=new Path2D.Double();
        for(int i=0;i<noeuds.size();i++)
        {
            CPointAncetre p=((CNoeudPointeurSurPoint)noeuds.get(i)).point;
            // Only the first node starts the path, so a single node gives a path with no edge and
            // an empty list an empty path.
            if(i==0) chemin.moveTo(p.posX,p.posY);
            else chemin.lineTo(p.posX,p.posY);
        }
        // closePath adds the edge from the last point back to the first.
        if(isClosed()) chemin.closePath();
        g2.setStroke(StrokeStyles.createStroke(lineWidth));
        g2.setColor(ColorPalette.getColor(plain?0:colorIndex));
        g2.draw(chemin);
    }

    /**
     * After the CElementLigne fields: a dword count, then that many dword point indexes.
     */
    @Override
    public void readFields(DataReader entree,CListeAction listeDAction)
    throws IOException
    {
        super.readFields(entree,listeDAction);
        int nombre=entree.readDWord();
        // A fresh list replaces any earlier nodes rather than adding to them.
        noeuds=new ArrayList();
        for(int i=0;i<nombre;i++)
            noeuds.add(new CNoeudPointeurSurPoint((CPointAncetre)listeDAction.get(entree.readDWord())));
    }
}
