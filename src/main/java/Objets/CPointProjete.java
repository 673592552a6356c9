/*
 * Places a point at the projection of a given point onto a line, computed by
 * MathUtil.projectOnLine from the line's anchor point and direction. The point is valid only when
 * the source point and line are valid and the line reports that it contains the projected
 * position. A shared static buffer receives the projection before the coordinates are copied out.
 */
package Objets;

import app.draw.Zone;

import app.file.DataReader;

import app.util.MathUtil;

import java.awt.geom.Point2D;
import java.io.IOException;

public class CPointProjete extends CPointAncetre
{
    CPointAncetre point;
    CDroiteAncetre line;

    public CPointProjete()
    {
    }
    
    public CPointProjete(CListeAction action,
		  int color,
		  boolean hide,
		  int pointStyle,
		  CPointAncetre p,CDroiteAncetre line)
    {
	// Short form: name not shown, empty, zero offsets, font size 2.
	super(action,color,false,0,0,0,0,hide,"",2,pointStyle);
	this.point=p;
	this.line=line;
    }
    
    public CPointProjete(CListeAction action,
		  int color,
		  boolean nameShown,double nameX,double nameY,double nameDx,double nameDy,boolean hidden,String name,
		  int fontSize,int pointStyle,
		  CPointAncetre p,CDroiteAncetre line1)
    {
	super(action,color,nameShown,nameX,nameY,nameDx,nameDy,hidden,name,fontSize,pointStyle);
	point=p;
	line=line1;
    }

    @Override
    public CElementBase remapCopy(CListeAction action,CListeAction newAction)
    {
	// Indices are taken in the old list and looked up in the new one, so both lists must share the
	// same ordering.
	int a1=action.indexOf(point);
	int a2=action.indexOf(line);
	return new CPointProjete(newAction,colorIndex,drawEnabled,posX,posY,offsetX,offsetY,hidden,text,fontSize,style,((CPointAncetre)newAction.get(a1)),((CDroiteAncetre)newAction.get(a2)));
    }
    
    @Override
    public boolean usesElement(CElementBase x)
    {
	return x==this
	    || point.usesElement(x)
	    || line.usesElement(x);
    }
    
    @Override
    public boolean hasDependency(CElementBase x)
    {
	return x==this
	    || point.hasDependency(x)
	    || line.hasDependency(x);
    }

    /**
     * Shared by every instance and overwritten by each refresh; refresh reads x and y out
     * immediately after the call.
     */
    static private Point2D.Double pr=new Point2D.Double();
    
    @Override
    public void refresh(boolean drawSave,Zone zone)
    {
	valid=point.valid && line.valid;
	if (!valid) return;
	
	MathUtil.projectOnLine(point.posX,point.posY,line.pointX,line.pointY,
			 line.direction,pr);
	double x=pr.x;
	double y=pr.y;
	// The line may not contain every projected position, for example if containsPoint limits it to
	// part of the line, so the point is marked invalid there and keeps its old position.
	valid=valid && line.containsPoint(x,y);
	// Uses setPosition directly instead of assigning posX/posY and calling the base refresh as the
	// other point types do.
	if (valid) super.setPosition(x,y);
    }

    @Override
    public void readFields(DataReader dataReader,CListeAction action) throws IOException
    {
	super.readFields(dataReader,action);
	// Both indices are read in file order (point, then line) before either is resolved.
	int a1=dataReader.readDWord();
	int a2=dataReader.readDWord();
	point=(CPointAncetre)action.get(a1);
	line=(CDroiteAncetre)action.get(a2);
    }

    @Override
    public void replacePoint(CPointAncetre p_remove,CPointAncetre p_add)
    {
	// Only the projected point can be swapped; the line reference is left as is.
	if (point==p_remove) point=p_add;
    }
}
