/*
 * Positions a point from a complex value read in a coordinate frame (CRepere): the real part
 * scales the frame's x axis, the imaginary part its y axis, and the result is offset from the
 * frame's computed origin. It reuses one Complex buffer across refreshes. The frame must be
 * refreshed first, because its axes and originPosition are read here.
 */
package Objets;

import app.draw.Complex;
import app.draw.Vecteur;
import app.draw.Zone;

import app.file.DataReader;

import java.io.IOException;

public class CPointParAffixe extends CPointAncetre
{
    private CRepere r;
    private CValeurAssocieeComp vc;	// vc est la complexe qui determine les positions du point
    /**
     * Per-instance buffer that evaluateVector fills on every refresh, so no Complex is allocated
     * per redraw.
     */
    private Complex resultC=new Complex();

    public CPointParAffixe()
    {
	vc=new CValeurAssocieeComp();
    }

    public CPointParAffixe(CListeAction action,
		    int color,
		    boolean nameShown,double nameX,double nameY,double nameDx,double nameDy,boolean hidden,String name,
		    int fontSize,int pointStyle,
		    CRepere r,
		    CValeurAssocieeComp vc)
    {
	super(action,color,nameShown,nameX,nameY,nameDx,nameDy,hidden,name,fontSize,pointStyle);
	this.r=r;
	this.vc=vc;
    }
    
    @Override
    public CElementBase remapCopy(CListeAction action,CListeAction newAction)
    {
	int a=action.indexOf(r);
	CValeurAssocieeComp vcCopy=vc.remapCopy(action,newAction);
	return new CPointParAffixe(newAction,colorIndex,drawEnabled,posX,posY,offsetX,offsetY,hidden,text,fontSize,style,((CRepere)newAction.get(a)),vcCopy);
    }
    
    @Override
    public boolean usesElement(CElementBase x)
    {
	return x==this || r.usesElement(x) || vc.usesElement(x);
    }
    
    @Override
    public boolean hasDependency(CElementBase x)
    {
	return x==this
	    || r.hasDependency(x)
	    || vc.hasDependency(x);
    }

    @Override
    public void refresh(boolean drawSave,Zone zone)
    {
	// On an invalid frame or value, the previous posX/posY stay unchanged and the base refresh is
	// skipped.
	valid=vc.isValid() && r.valid;
	if (!valid) return;
	vc.evaluateVector(drawSave,resultC);
	Vecteur v=new Vecteur();
	// Example: originPosition (10,20), xAxis (2,0), yAxis (0,-2), vc = 3+1i gives v = (6,-2) and
	// position (16,18).
	v.dx=resultC.real*r.xAxis.dx+resultC.imaginary*r.yAxis.dx;
	v.dy=resultC.real*r.xAxis.dy+resultC.imaginary*r.yAxis.dy;
	posX=r.originPosition.x+v.dx;
	posY=r.originPosition.y+v.dy;
	super.refresh(drawSave,zone);
    }

    @Override
    public void readFields(DataReader dataReader,CListeAction action) throws IOException
    {
	super.readFields(dataReader,action);
	// The frame is stored as an index into the action list and must already be loaded.
	int a=dataReader.readDWord(); r=(CRepere)action.get(a);
	vc.read(dataReader,action);
    }
}
