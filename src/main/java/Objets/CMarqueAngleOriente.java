/*
 * Oriented angle mark: the three-point mark plus an arrowhead on its circle in the direction of
 * pointB. refresh runs the parent refresh, then scales the vertex-to-pointB vector to the radius
 * and turns it by a quarter turn plus the arrow body's arc angle, the side chosen by the sign of
 * the angle from the pointA side. paintShape draws the parent mark, then the arrow at arrowX,
 * arrowY along arrowDirection.
 */
package Objets;

import app.util.MathUtil;

import app.draw.Vecteur;
import app.draw.StrokeStyles;
import app.draw.ColorPalette;
import app.draw.Zone;
import app.draw.ArrowHead;

import app.file.DataReader;

import java.awt.Graphics2D;
import java.io.IOException;

public class CMarqueAngleOriente extends CMarqueAngleGeometrique {
	/**
	 * Arrow position, on the circle of the given radius around the vertex in the direction of
	 * pointB.
	 */
	double arrowX, arrowY;
	Vecteur arrowDirection = new Vecteur();
	/**
	 * Style of the arrowhead; read as one byte and kept by remapCopy.
	 */
	int arrowStyle;

	public CMarqueAngleOriente() {
	}

	public CMarqueAngleOriente(CListeAction infoListe, int color_, boolean masked_,
			int lineStyle_, double radius_, CPointAncetre a_, CPointAncetre s_,
			CPointAncetre b_) {
		super(infoListe, color_, masked_, lineStyle_, radius_, a_, s_, b_);
	}

	@Override
	public CElementBase remapCopy(CListeAction infoListe,
			CListeAction target) {
		int aIndex = infoListe.indexOf(pointA);
		int sIndex = infoListe.indexOf(vertexPoint);
		int bIndex = infoListe.indexOf(pointB);

		CMarqueAngleOriente copy = new CMarqueAngleOriente(target, colorIndex, 
				hidden, lineWidth,
				radius, 
				(CPointAncetre)target.get(aIndex),
				(CPointAncetre)target.get(sIndex),
				(CPointAncetre)target.get(bIndex));
		// arrowStyle is not a constructor argument, so it is copied separately.
		copy.arrowStyle = arrowStyle;
		return copy;
	}

	@Override
	public void copyStateFrom(CElementBase source) {
		super.copyStateFrom(source);

		((CMarqueAngleOriente) source).arrowDirection.copyTo(arrowDirection);
		arrowX = ((CMarqueAngleOriente) source).arrowX;
		arrowY = ((CMarqueAngleOriente) source).arrowY;
	}

	@Override
	public void refresh(boolean full, Zone bounds) {
		// These vectors come from the current point positions, independently of the checks made in
		// super.refresh.
		Vecteur secondHypotheticVector = new Vecteur(vertexPoint, pointB);
		Vecteur radiusToB = new Vecteur();
		Vecteur firstHypotheticVector = new Vecteur(vertexPoint,
				pointA);

		// Arrow body length over radius is the angle in radians that the body covers on the
		// circle; a body of 12 on a radius of 30 gives 0.4.
		double arcLength = ArrowHead.getBodyLength(arrowStyle) / radius;

		super.refresh(full, bounds);
		if (!valid)
			return;

		// radiusToB points from the vertex toward pointB with length radius.
		secondHypotheticVector.normalizeScaledInto(radius, radiusToB);
		double angle = firstHypotheticVector.angleTo(radiusToB);

		// With a zero angle the two sides coincide and there is no arc, so the mark is invalid
		// even if super.refresh accepted it.
		if (MathUtil.isNearZero(angle)) {
			valid = false;
			return;
		} else if (MathUtil.isNearZero(Math.abs(angle)
				- Math.PI)) {
			// For a straight angle the sign says nothing, so the direction is turned by -π/2 with
			// no arcLength offset.
			radiusToB
					.rotateInto(-Math.PI / 2, arrowDirection);
		} else if (angle <= 0) {
			// The sign of angle picks the side: with angle 1.0 and arcLength 0.4 the else branch
			// turns radiusToB by -π/2 - 0.4, about -1.97 rad; a negative angle turns it the
			// opposite way.
			radiusToB.rotateInto(Math.PI / 2 + arcLength,
					arrowDirection);
		} else { // angle > 0
			radiusToB.rotateInto(-Math.PI / 2 - arcLength,
					arrowDirection);
		}
		// The arrow sits at the end of radiusToB, on the circle in the direction of pointB.
		arrowX = vertexPoint.posX + radiusToB.dx;
		arrowY = vertexPoint.posY + radiusToB.dy;
	}

	@Override
	public void paintShape(Graphics2D g2d, boolean background) {
		// This check also skips the arrow, which the parent's check alone would not.
		if (pointA.hidden || vertexPoint.hidden || pointB.hidden)
			return;

		super.paintShape(g2d, background);

		// Background painting uses color index 0 instead of the mark's own color.
		int color = background ? 0 : this.colorIndex;
		g2d.setStroke(StrokeStyles.createStroke(lineWidth));
		g2d.setColor(ColorPalette.getColor(color));
		ArrowHead.drawArrowAt(g2d, arrowX, arrowY,
				arrowDirection, arrowStyle);

	}

	@Override
	public void readFields(DataReader stream, CListeAction list)
			throws IOException {
		super.readFields(stream, list);
		// arrowStyle is stored as a single byte after the base fields.
		arrowStyle = stream.readByte();
	}

}
