/*
 * Keeps a point on a polyline, with position as the fraction of the total length travelled from
 * the first node. refresh and hitTest both first call computeLengths to recompute the per-segment
 * lengths and the total. refresh then walks the cumulative lengths to find the right segment and
 * interpolates along it. hitTest keeps the nearest segment that contains the click's projection
 * and turns the distance travelled into a fraction.
 */
package Objets;

import app.file.DataReader;

import app.draw.Vecteur;
import app.draw.Zone;

import app.util.MathUtil;

import java.awt.geom.Point2D;

public class CPointLieLigne extends CPointLie
{
	CLignePolygonaleAncetre polyline;
	
	private double [] segmentLengths;
	private double totalLength;
		
    public CPointLieLigne()
    {
		// These three helpers are static, so each construction replaces objects shared by all
		// instances, and hitTest overwrites their coordinates on every call.
		pointB=new CPointBase();
		pointA=new CPointBase();
		segment=new CSegment(pointB,pointA);
    }
	public CPointLieLigne(CListeAction pListe,int pNumero,boolean drawEnabled,double posX,
	                      double posY,double offX,double offY,boolean hidden,String text,int fontSize,
						  int style,boolean tracable,double pPosition,
						  CLignePolygonaleAncetre polyline)
	{
		super(pListe,pNumero,drawEnabled,posX,posY,offX,offY,hidden,text,fontSize,style,tracable,pPosition);
		pointB=new CPointBase();
		pointA=new CPointBase();
		segment=new CSegment(pointB,pointA);
		this.polyline=polyline;
		// One slot per segment, sized from the node count at this moment; computeLengths writes
		// one slot for each segment of the current node list. The no-argument constructor leaves
		// this array null until readFields allocates it.
		segmentLengths=new double[this.polyline.noeuds.size()-1];
	}
	
	@Override
	public CElementBase remapCopy(CListeAction pFrom,CListeAction pTo)
	{
	    int indexPolyligne=pFrom.indexOf(polyline);
	    CLignePolygonaleAncetre polyligne=(CLignePolygonaleAncetre)pTo.get(indexPolyligne);

	    return new CPointLieLigne(pTo,colorIndex,drawEnabled,posX,posY,offsetX,offsetY,hidden,text,fontSize,style,tracable,position,polyligne);
	}
	
	@Override
	public void copyStateFrom(CElementBase pElement)
	{
	    super.copyStateFrom(pElement);
	    totalLength=((CPointLieLigne)pElement).totalLength;
	    // les longueurs des segments ne sont pas recopiées
	    for(int i=0;i<-1;i++)
	        segmentLengths[i]=((CPointLieLigne)pElement).segmentLengths[i];
	}

	@Override
	public boolean hasDependency(CElementBase pElement)
	{
		return ( super.hasDependency(pElement) || polyline.hasDependency(pElement) );
	}

	@Override
	public boolean usesElement(CElementBase pElement)
	{
		return ( super.usesElement(pElement) || polyline.usesElement(pElement) );
	}

	@Override
	public void refresh(boolean unused,Zone zone)
	{
	    valid=polyline.valid;
		if(! valid) return ;

		int size;
		
		computeLengths();

		// Cas où la longueur de la ligne est nulle
		if(totalLength==0)
		{
		    // A zero total would make every fraction undefined, so a polyline whose nodes all
		    // coincide leaves the point invalid.
		    valid=false;
			return ;
		}
		
		
		double args;
		double sommeAnterieure;
		// On recherche le premier segment qui contient notre pointeur
		int indexDuSegment;
		
		sommeAnterieure=0;
		args=0;
		size=polyline.noeuds.size();
		// Stops at the first segment whose cumulative length reaches position·total, and
		// sommeAnterieure keeps the length before that segment. With lengths 3 and 1 and position
		// 0.5, segment 0 stops the loop (3/4 ≥ 0.5) with 0 before it. If no segment stops the
		// loop, the index is pulled back to the last segment.
		for(indexDuSegment=0;indexDuSegment<size-1;indexDuSegment++)
		{
			sommeAnterieure=args;
			args+=segmentLengths[indexDuSegment];
			if(((args)/totalLength)>=position)
				break;
		}

		// Si on est arrivé jusqu'au bout, ON SE COLLE A LA FIN
		if(indexDuSegment==size-1) indexDuSegment=size-2;
		
		// On va s'aligner avec le segment
		CPointAncetre point1,point2;
		point1=((CNoeudPointeurSurPoint)polyline.noeuds.get(indexDuSegment)).point;
		point2=((CNoeudPointeurSurPoint)polyline.noeuds.get(indexDuSegment+1)).point;
		// xp is the fraction along the chosen segment: (4·0.5−0)/3 = 2/3 in the example. A
		// zero-length segment snaps to its first node instead of dividing by zero.
		double xp;
		// on cherche le point entre 1 et 2 qui correspond
		if(segmentLengths[indexDuSegment]==0)
		    xp=0;
		else
		     xp=(totalLength*position-sommeAnterieure)/segmentLengths[indexDuSegment];

		super.setPosition(point1.posX+xp*(point2.posX-point1.posX),
				    point1.posY+xp*(point2.posY-point1.posY));
	}

	@Override
	public double getScale()
	{
		return polyline.getScale();
	}
	
	@Override
	public double getRotation()
	{
		return polyline.getRotation();
	}

	@Override
	public CElementBase getLinked()
	{
	    return polyline;
	}

	public void computeLengths()
	{
		CPointAncetre pivot,point;
		CNoeudPointeurSurPoint noeud;

		totalLength=0;

		// Segment i runs from node i to node i+1, so n nodes give n−1 lengths. With fewer than two
		// nodes the total stays 0.
		for(int i=0;i<polyline.noeuds.size()-1;i++)
	    {
	        noeud=(CNoeudPointeurSurPoint)polyline.noeuds.get(i);
	        CNoeudPointeurSurPoint point2=(CNoeudPointeurSurPoint)polyline.noeuds.get(i+1);

	        pivot=noeud.point;
	        point=point2.point;

	        double v;
	        v=new Vecteur(pivot,point).length();

	        segmentLengths[i]=v;
	        totalLength+=v;
	    }
	}
	
	private static Point2D.Double tmpPoint=new Point2D.Double();
	private static CPointBase pointB;
	private static CPointBase pointA;
	private static CSegment segment;
	
	@Override
	public boolean hitTest(Zone zone,double x,double y,Point2D.Double coordinates
			,Point2D.Double paramValue)
	{
	    CPointAncetre pivotProche=null,pivot,point;
	    CNoeudPointeurSurPoint noeud1,noeud2;

	    double minimum=Double.MAX_VALUE,distance;
	    boolean sommetOk=false;

	    int indexDuSegment=-1;
	    
	    computeLengths();

	    // O cherche le segment le plus proche
	    for(int i=0;i<polyline.noeuds.size()-1;i++)
	    {
	        noeud1=(CNoeudPointeurSurPoint)polyline.noeuds.get(i);
	        noeud2=(CNoeudPointeurSurPoint)polyline.noeuds.get(i+1);

	        pivot=noeud1.point;
	        point=noeud2.point;

	        // The shared helper segment is loaded with this pair, so its direction and
	        // containsPoint describe the current segment.
	        pointB.copyCoordinates(pivot);
	        pointA.copyCoordinates(point);
	        segment.update();
	        
	        MathUtil.projectOnLine(x,y,pivot.posX,pivot.posY,segment.direction,tmpPoint);
	        
	        // Segments whose line projection falls outside them are skipped. A click beyond every
	        // segment's span is therefore no hit, even near a vertex.
	        if(segment.containsPoint(tmpPoint.x,tmpPoint.y))
	        {
	        	// Oh joie! On a trouvé un segment.
	        	sommetOk=true;
	        	distance=new Vecteur(tmpPoint.x,tmpPoint.y,x,y).length();
	        	// Si c'est le plus petit vu jusqu'ici, on le mémorise
	        	if(distance<minimum)
	            {
	                // si la distance est plus petite que la précédente, ...
	                pivotProche=pivot;
	                indexDuSegment=i;
	                minimum=distance;
	                coordinates.x=tmpPoint.x;
	                coordinates.y=tmpPoint.y;
	            }
	        }
	    }
		// The fraction is the length of the earlier segments plus the distance from the nearest
		// segment's start to the projection, divided by the total. Half-way along the second of
		// two segments of lengths 3 and 1 gives (3+0.5)/4 = 0.875.
		if(sommetOk)
		{
			double args=0;
		    for(int i=0;i<indexDuSegment;i++)
		        args+=segmentLengths[i];
		    // on ajoute le parcours propre au segment
			args+=new Vecteur(pivotProche.posX,pivotProche.posY,coordinates.x,coordinates.y).length();
			
		    paramValue.x=args/totalLength;
		}
		
		return sommetOk;		
	}

	@Override
	public void readFields(DataReader entree,CListeAction listeDAction)
	throws java.io.IOException
	{
		super.readFields(entree,listeDAction);
		// Polyligne liée
		polyline=(CLignePolygonaleAncetre)listeDAction.get(entree.readDWord());
		// Re-allocated on every read to match the linked polyline's segment count.
		segmentLengths=new double[polyline.noeuds.size()-1];
	}
}
