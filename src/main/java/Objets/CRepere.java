/*
 * A coordinate frame defined by an origin point and two points giving the x and y unit vectors,
 * shifted by two variable values. refresh computes the axis vectors and originPosition, then, for
 * the enabled grid features, the integer index ranges of grid lines that reach the drawing zone.
 * paintShape draws grid lines and points from those cached ranges with a reusable line and point.
 * refresh must therefore run before paintShape; copyStateFrom carries the cached state across so a
 * copy can paint without its own refresh.
 */
package Objets;

import app.draw.Vecteur;
import app.draw.Zone;

import app.file.DataReader;

import app.util.MathUtil;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.io.IOException;

public class CRepere extends CElementLigne
{
    CPointAncetre origin,xPoint,yPoint; // Le repère est dessiné grâce à ces 3 points
    /**
     * Unit vectors from origin to xPoint and from origin to yPoint, rebuilt on each valid refresh.
     */
    Vecteur xAxis,yAxis;
    /**
     * Example: origin (100,100), xAxis (20,0), yAxis (0,-20), xVariable 1, yVariable 2 gives
     * (100-20, 100+40) = (80,140).
     */
    Point2D.Double originPosition=new Point2D.Double();
    CValeurAssocieeAVariable xVariable;
    CValeurAssocieeAVariable yVariable;
    CDroite xLine,yLine;
    boolean showYLines;
    boolean showXLines;
    boolean showPoints;
    /**
     * Static and shared by all frames; every constructor replaces its four entries, and refresh
     * overwrites them on each call.
     */
    static private Point2D.Double [] corners=new Point2D.Double[4];
    /**
     * Integer grid index ranges covering the zone, set by refresh and read by paintShape.
     */
    private double startX,endX,startY,endY;
    /**
     * Kept so paintShape can refresh gridLine with the same arguments as the last refresh.
     */
    boolean lastDrawSave;
    Zone lastZone;

    public CRepere()
    {
	xAxis=new Vecteur();
	yAxis=new Vecteur();
	gridLine.setLineWidth(1);
	gridLine.show();
	gridPoint=new CPointBase();
	gridPoint.setPointStyle(7);
	gridPoint.show();
	for (int i=0;i<4;i++)
	    corners[i]=new Point2D.Double();
    }

    public CRepere(CListeAction action,
	    int color,boolean hidden,int lineWidth,
	    CPointAncetre origin,
	    CPointAncetre xPoint,CPointAncetre yPoint,
	    CValeurAssocieeAVariable xVariable,
	    CValeurAssocieeAVariable yVariable,
	    CDroite xLine,CDroite yLine,
	    boolean showYLines,
	    boolean showXLines,
	    boolean showPoints
	    )
    {
	super(action,color,hidden,lineWidth);
	this.xAxis=new Vecteur();
	this.yAxis=new Vecteur();
	gridLine.show();
	gridPoint=new CPointBase();
	gridPoint.setPointStyle(7);
	gridPoint.show();
	this.origin=origin;
	this.xPoint=xPoint;
	this.yPoint=yPoint;
	this.xVariable=xVariable;
	this.yVariable=yVariable;
	this.xLine=xLine;
	this.yLine=yLine;
	this.showYLines=showYLines;
	this.showXLines=showXLines;
	this.showPoints=showPoints;
	for (int j=0;j<4;j++)
	    corners[j]=new Point2D.Double();
    }
    
    @Override
    public void copyStateFrom(CElementBase c)
    {
	super.copyStateFrom(c);
	startX=((CRepere)c).startX;
	endX=((CRepere)c).endX;
	startY=((CRepere)c).startY;
	endY=((CRepere)c).endY;
	lastDrawSave=((CRepere)c).lastDrawSave;
	lastZone=((CRepere)c).lastZone;
	// Copies the coordinates into this frame's own originPosition and copies the axes into its own
	// vectors, so later refreshes of either frame do not change the other.
	originPosition.setLocation(((CRepere)c).originPosition);
	((CRepere)c).xAxis.copyTo(xAxis);
	((CRepere)c).yAxis.copyTo(yAxis);
    }
    
    @Override
    public CElementBase remapCopy(CListeAction action,CListeAction newAction)
    {
	int a1=action.indexOf(origin);
	int a2=action.indexOf(xPoint);
	int a3=action.indexOf(yPoint);
	int a4=action.indexOf(xLine);
	int a5=action.indexOf(yLine);
	CValeurAssocieeAVariable nxv=(CValeurAssocieeAVariable)xVariable.remapCopy(action,newAction);
	CValeurAssocieeAVariable nyv=(CValeurAssocieeAVariable)yVariable.remapCopy(action,newAction);
	return new CRepere(newAction,colorIndex,hidden,lineWidth,
			   ((CPointAncetre)newAction.get(a1)),
			   ((CPointAncetre)newAction.get(a2)),
			   ((CPointAncetre)newAction.get(a3)),
			   nxv,nyv,
			   ((CDroite)newAction.get(a4)),
			   ((CDroite)newAction.get(a5)),
			   showYLines,showXLines,showPoints);
    }
    
    
    @Override
    public boolean usesElement(CElementBase x)
    {
	return x==this
	    || origin.usesElement(x) || xPoint.usesElement(x) || yPoint.usesElement(x)
	    || xLine.usesElement(x)  || yLine.usesElement(x)
	    || xVariable.usesElement(x) || yVariable.usesElement(x);
    }

    
    @Override
    public boolean hasDependency(CElementBase x)
    {
	return x==this
	    || origin.hasDependency(x) || xPoint.hasDependency(x) || yPoint.hasDependency(x)
	    || xLine.hasDependency(x)  || yLine.hasDependency(x)
	    || xVariable.hasDependency(x) || yVariable.hasDependency(x);
    }


    @Override
    public void refresh(boolean drawSave,Zone currentZone)
    {
	// Three aligned points would give parallel axes with no usable frame, so that case is invalid
	// and the cached ranges stay as they were.
	valid=origin.valid && xPoint.valid && yPoint.valid
	    && xVariable.isValid() && yVariable.isValid()
	    && !MathUtil.areAligned(origin.posX,origin.posY,xPoint.posX,xPoint.posY,
			  yPoint.posX,yPoint.posY);
	if (valid)
	    {
		double [] values=new double[4];
		Point mi=new Point();
		lastDrawSave=drawSave;
		lastZone=currentZone;
		xAxis.setFromPoints(origin,xPoint);
		yAxis.setFromPoints(origin,yPoint);
		originPosition.x=origin.posX
		    -xAxis.dx*xVariable.evaluateAt(drawSave)
		    -yAxis.dx*yVariable.evaluateAt(drawSave);
		originPosition.y=origin.posY
		    -xAxis.dy*xVariable.evaluateAt(drawSave)
		    -yAxis.dy*yVariable.evaluateAt(drawSave);

		if (showXLines || showPoints)
		    {
			// For each zone corner, this intersects the line through that corner along xAxis with
			// the line through origin along yAxis, so each corner maps to a multiple of yAxis.
			MathUtil.intersection(0,0,xAxis,origin.posX,origin.posY,yAxis,corners[0]);
			MathUtil.intersection(0,currentZone.height,xAxis,origin.posX,origin.posY,yAxis,corners[1]);
			MathUtil.intersection(currentZone.width,0,xAxis,origin.posX,origin.posY,yAxis,corners[2]);
			MathUtil.intersection(currentZone.width,
						  currentZone.height,
				       xAxis,origin.posX,origin.posY,yAxis,corners[3]);
			// The multiple is measured on whichever yAxis component is nonzero; both cannot be
			// zero because the points are not aligned.
			if (yAxis.dy!=0)
			    {
				values[0]=(corners[0].y-origin.posY)/yAxis.dy;
				values[1]=(corners[1].y-origin.posY)/yAxis.dy;
				values[2]=(corners[2].y-origin.posY)/yAxis.dy;
				values[3]=(corners[3].y-origin.posY)/yAxis.dy;
			    }
			else
			    {
				values[0]=(corners[0].x-origin.posX)/yAxis.dx;
				values[1]=(corners[1].x-origin.posX)/yAxis.dx;
				values[2]=(corners[2].x-origin.posX)/yAxis.dx;
				values[3]=(corners[3].x-origin.posX)/yAxis.dx;
			    }
			MathUtil.findMinMax((byte)3,values,mi);
			// The first integer above the minimum through the floor of the maximum, e.g. min -2.3
			// and max 4.7 give indices -2 to 4; an exact min of -2 gives start -1.
			startX=Math.floor(values[mi.x]+1);
			endX=Math.floor(values[mi.y]);
		    }
		if (showYLines || showPoints)
		    {
			// The same computation with the axes swapped gives the range of multiples of xAxis
			// that the lines parallel to yAxis must cover.
			MathUtil.intersection(0,0,yAxis,origin.posX,origin.posY,xAxis,corners[0]);
			MathUtil.intersection(0,currentZone.height,yAxis,origin.posX,origin.posY,xAxis,corners[1]);
			MathUtil.intersection(currentZone.width,0,yAxis,origin.posX,origin.posY,xAxis,corners[2]);
			MathUtil.intersection(currentZone.width,
						  currentZone.height,
				       yAxis,origin.posX,origin.posY,xAxis,corners[3]);
			if (xAxis.dx!=0)
			    {
				values[0]=(corners[0].x-origin.posX)/xAxis.dx;
				values[1]=(corners[1].x-origin.posX)/xAxis.dx;
				values[2]=(corners[2].x-origin.posX)/xAxis.dx;
				values[3]=(corners[3].x-origin.posX)/xAxis.dx;
			    }
			else
			    {
				values[0]=(corners[0].y-origin.posY)/xAxis.dy;
				values[1]=(corners[1].y-origin.posY)/xAxis.dy;
				values[2]=(corners[2].y-origin.posY)/xAxis.dy;
				values[3]=(corners[3].y-origin.posY)/xAxis.dy;
			    }
			MathUtil.findMinMax((byte)3,values,mi);
			startY=Math.floor(values[mi.x]+1);
			endY=Math.floor(values[mi.y]);
		    }
	    }
    }

    CDroite gridLine=new CDroite();
    CPointBase gridPoint;

    @Override
    public void paintShape(Graphics2D g,boolean erasing)
    {
	int theColor;

	// Erasing repaints with color index 0.
	if (erasing) theColor=0;
	else theColor=colorIndex;

	if (showXLines)
	    {
		gridLine.setColor(theColor);
		// At most 51 lines are drawn; if the range is wider, no x-direction grid lines are drawn
		// at all.
		if (endX-startX<=50)
		    {
			gridLine.direction.dx=xAxis.dx;
			gridLine.direction.dy=xAxis.dy;
			for (double index=startX;index<=endX;index++)
			    {
				// Index 0 is skipped, the line that passes through origin itself.
				if (index!=0)
				    {
					// Each line runs along xAxis and is shifted from origin by index multiples of
					// yAxis, then refreshed with the zone saved by the last refresh.
					gridLine.pointX=origin.posX+index*yAxis.dx;
					gridLine.pointY=origin.posY+index*yAxis.dy;
					gridLine.refresh(lastDrawSave,lastZone);
					gridLine.paintShape(g,erasing);
				    }
			    }
		    }
	    }

	if (showYLines)
	    {
		gridLine.setColor(theColor);
		gridLine.setLineWidth(1);
		if (endY-startY<=50)
		    {
			gridLine.direction.dx=yAxis.dx;
			gridLine.direction.dy=yAxis.dy;
			for (double index=startY;index<=endY;index++)
			    if (index!=0)
				{
				    gridLine.pointX=origin.posX+index*xAxis.dx;
				    gridLine.pointY=origin.posY+index*xAxis.dy;
				    gridLine.refresh(lastDrawSave,lastZone);
				    gridLine.paintShape(g,erasing);
				}
		    }
	    }

	if (showPoints)
	    {
		
		gridPoint.setColor(theColor);
		// Points are drawn only when both ranges are within the limit, and the point at origin,
		// index 0, is included.
		if (endY-startY<=50 && endX-startX<=50)
		    {
			for (double index1=startY;index1<=endY;index1++)
			    for(double index2=startX;index2<=endX;index2++)
				{
				    double px=origin.posX+index1*xAxis.dx+index2*yAxis.dx;
				    double py=origin.posY+index1*xAxis.dy+index2*yAxis.dy;
				    gridPoint.setPosition(px,py);
				    gridPoint.paintShape(g,erasing);
				}
		    }
	    }
    }
    
    @Override
    public void readFields(DataReader dataReader,CListeAction action) throws IOException
    {
	// Uses readBaseFields rather than readFields; the record holds five element indices, then the
	// x-lines, y-lines and points flags in that order, then the two variable values.
	super.readBaseFields(dataReader,action);
	int a1=dataReader.readDWord();
	int a2=dataReader.readDWord();
	int a3=dataReader.readDWord();
	int a4=dataReader.readDWord();
	int a5=dataReader.readDWord();
	origin=(CPointAncetre)action.get(a1);
	xPoint=(CPointAncetre)action.get(a2);
	yPoint=(CPointAncetre)action.get(a3);
	xLine=(CDroite)action.get(a4);
	yLine=(CDroite)action.get(a5);
	showXLines=dataReader.readBoolean();
	showYLines=dataReader.readBoolean();
	showPoints=dataReader.readBoolean();
	xVariable=new CValeurAssocieeAVariable(); xVariable.read(dataReader,action);
	yVariable=new CValeurAssocieeAVariable(); yVariable.read(dataReader,action);
    }
    
    @Override
    public void replacePoint(CPointAncetre p_remove,CPointAncetre p_add)
    {
	// The checks are independent, so a point used in several roles is replaced in all of them;
	// xLine and yLine are not touched.
	if (origin==p_remove) origin=p_add;
	if (xPoint==p_remove) xPoint=p_add;
	if (yPoint==p_remove) yPoint=p_add;
    }
}
