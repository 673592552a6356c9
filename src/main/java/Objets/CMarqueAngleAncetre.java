/*
 * Common base of the angle marks, built on the circle element: it holds the two side vectors,
 * their angles and the three points of a square right-angle mark, which subclasses fill in their
 * refresh. copyStateFrom copies all of these into this object's own instances, and readFields
 * scales the stored radius down by ten.
 */
package Objets;

import app.draw.Vecteur;

import app.file.DataReader;

import java.awt.geom.Point2D;
import java.io.IOException;

public abstract class CMarqueAngleAncetre extends CCercle {

	/**
	 * Directions of the two sides of the angle, set by subclass refresh.
	 */
	Vecteur firstVector;
	Vecteur secondVector;

	protected Point2D.Double firstPoint; // premier et second point
	protected Point2D.Double secondPoint;

	/**
	 * Third point of the square mark, passed between firstPoint and secondPoint to the right-angle
	 * helpers.
	 */
	protected Point2D.Double vertex;

	protected double firstAngle, secondAngle; // angle du premier et
												// second vecteur.

	public CMarqueAngleAncetre() {
		// These objects are allocated once and overwritten in place by copyStateFrom and refresh, so
		// they must never be null.
		firstVector = new Vecteur();
		secondVector = new Vecteur();
		firstPoint = new Point2D.Double();
		secondPoint = new Point2D.Double();
		vertex = new Point2D.Double();
	}

	public CMarqueAngleAncetre(CListeAction infoListe, int color_, boolean masked_,
			int lineStyle_, double radius_) {
		super(infoListe, color_, masked_, lineStyle_);
		// The circle constructor takes no radius, so it is set here.
		radius = radius_;
		firstVector = new Vecteur();
		secondVector = new Vecteur();
		firstPoint = new Point2D.Double();
		secondPoint = new Point2D.Double();
		vertex = new Point2D.Double();
	}

	@Override
	public void copyStateFrom(CElementBase source) {
		// The source must be a CMarqueAngleAncetre; its values are copied into the existing
		// vectors and points with copyTo and setLocation, so no instances are shared between the
		// two marks.
		super.copyStateFrom(source);
		((CMarqueAngleAncetre) source).firstVector.copyTo(firstVector);
		((CMarqueAngleAncetre) source).secondVector.copyTo(secondVector);
		firstPoint.setLocation(((CMarqueAngleAncetre) source).firstPoint);
		secondPoint.setLocation(((CMarqueAngleAncetre) source).secondPoint);
		vertex.setLocation(((CMarqueAngleAncetre) source).vertex);
		firstAngle = ((CMarqueAngleAncetre) source).firstAngle;
		secondAngle = ((CMarqueAngleAncetre) source).secondAngle;
	}

	@Override
	public void readFields(DataReader stream, CListeAction list)
			throws IOException {
		super.readFields(stream, list);
		// The stream stores ten times the radius; a stored 90.0 gives a radius of 9.0.
		radius = stream.readLittleEndianDouble() / 10.0;
	}

	@Override
	public long getTypeFlag() {
		// The fixed flag 1024, which none of the subclasses shown override.
		return 1024L;
	}
}
