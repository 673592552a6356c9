/*
 * Angle mark defined by three points, with vertexPoint as the corner between pointA and pointB.
 * refresh checks the points, centres the circle on the vertex, builds the vectors from the vertex
 * to each point and decides whether they are perpendicular; paintShape then draws a square mark
 * for a right angle and an arc otherwise. replacePoint, remapCopy and readFields keep the three
 * point references in step with their list.
 */
package Objets;

import app.util.MathUtil;

import app.draw.StrokeStyles;
import app.draw.ColorPalette;
import app.draw.Zone;

import app.file.DataReader;

import java.awt.Graphics2D;
import java.io.IOException;

public class CMarqueAngleGeometrique extends CMarqueAngleAncetre {
	/**
	 * Set at each refresh; picks between the square mark and the arc in paintShape.
	 */
	boolean isRightAngle;
	CPointAncetre pointA; // Les trois points
	CPointAncetre vertexPoint; // servant ŕ dessiner l'angle
	CPointAncetre pointB;

	public CMarqueAngleGeometrique() {
	}

	public CMarqueAngleGeometrique(CListeAction infoListe, int color_, boolean masked_,
			int lineStyle_, double radius_, CPointAncetre a_, CPointAncetre s_,
			CPointAncetre b_) {
		super(infoListe, color_, masked_, lineStyle_, radius_);
		pointA = a_;
		vertexPoint = s_;
		pointB = b_;
	}

	@Override
	public CElementBase remapCopy(CListeAction infoListe,
			CListeAction target) {
		// Each point's index in the source list selects the remapped point in target.
		int aIndex = infoListe.indexOf(pointA);
		int sIndex = infoListe.indexOf(vertexPoint);
		int bIndex = infoListe.indexOf(pointB);

		return new CMarqueAngleGeometrique(target, colorIndex, 
				hidden, lineWidth,
				radius, 
				(CPointAncetre)target.get(aIndex),
				(CPointAncetre)target.get(sIndex),
				(CPointAncetre)target.get(bIndex));
	}

	@Override
	public boolean usesElement(CElementBase elem) {
		// The non-short-circuit | always evaluates pointA.usesElement, but the result is the same as
		// with ||.
		return elem == this | pointA.usesElement(elem)
				|| vertexPoint.usesElement(elem) || pointB.usesElement(elem);
	}

	@Override
	public boolean hasDependency(CElementBase elem) {
		return elem == this | pointA.hasDependency(elem)
				|| vertexPoint.hasDependency(elem) || pointB.hasDependency(elem);
	}

	@Override
	public void refresh(boolean full, Zone bounds) {
		// A vertex that coincides with pointA or pointB would give a zero-length side with no
		// direction, so the mark is invalid then.
		valid = vertexPoint.valid && pointA.valid && pointB.valid && !vertexPoint.coincidesWith(pointA) && !vertexPoint.coincidesWith(pointB);
		if (!valid)
			return;

		// The circle is centred on the vertex before super.refresh runs.
		centerX = vertexPoint.posX;
		centerY = vertexPoint.posY;

		firstVector.setFromPoints(vertexPoint, pointA);
		secondVector.setFromPoints(vertexPoint, pointB);

		firstAngle = firstVector.angle();
		secondAngle = secondVector.angle();

		isRightAngle = MathUtil.arePerpendicular(firstAngle, secondAngle);

		// The right-angle points are recomputed only when the sides are perpendicular. Otherwise
		// they keep old values, which paintShape does not use.
		if (isRightAngle) {
			MathUtil.rightAngleMarkPoints(centerX, centerY, firstVector, secondVector,
					radius, firstPoint, vertex, secondPoint);
		}
		super.refresh(full, bounds);
	}

	@Override
	public void paintShape(Graphics2D g2d, boolean background) {
		// Nothing is drawn when any of the three points is hidden.
		if (pointA.hidden || vertexPoint.hidden || pointB.hidden)
			return;

		// Background painting uses color index 0 instead of the mark's own color.
		int color = background ? 0 : this.colorIndex;
		g2d.setStroke(StrokeStyles.createStroke(lineWidth));
		g2d.setColor(ColorPalette.getColor(color));
		if (isRightAngle) {
			MathUtil.drawRightAngleMark(g2d, firstPoint, vertex, secondPoint);
		} else {
			// The angle from firstVector to secondVector is passed to MathUtil.drawArc with
			// pointA, the vertex and the radius.
			double unorientedAngle = firstVector.angleTo(secondVector);
			MathUtil.drawArc(g2d, pointA.posX,
					pointA.posY, vertexPoint.posX, vertexPoint.posY, radius,
					unorientedAngle);
		}
	}

	@Override
	public void readFields(DataReader stream, CListeAction list)
			throws IOException {
		super.readFields(stream, list);
		// The stream holds three indices in the order pointA, vertex, pointB.
		int aIndex = stream.readDWord();
		int sIndex = stream.readDWord();
		int bIndex = stream.readDWord();
		pointA = (CPointAncetre) list.get(aIndex);
		vertexPoint = (CPointAncetre) list.get(sIndex);
		pointB = (CPointAncetre) list.get(bIndex);
	}

	@Override
	public void replacePoint(CPointAncetre original,
			CPointAncetre replacement) {
		// Each role is checked separately, so a point used in several roles is replaced in all of
		// them.
		if (pointA == original)
			pointA = replacement;
		if (pointB == original)
			pointB = replacement;
		if (vertexPoint == original)
			vertexPoint = replacement;
	}

}
