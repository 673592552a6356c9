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

/**
 * An oriented angle mark. It adds an arrow head on the arc next to the ray towards pointB.
 */
public class CMarqueAngleOriente extends CMarqueAngleGeometrique {
	double labelX, labelY;
	Vecteur labelDirection = new Vecteur();
	int arcStyle;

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
		copy.arcStyle = arcStyle;
		return copy;
	}

	@Override
	public void copyStateFrom(CElementBase source) {
		super.copyStateFrom(source);

		((CMarqueAngleOriente) source).labelDirection.copyTo(labelDirection);
		labelX = ((CMarqueAngleOriente) source).labelX;
		labelY = ((CMarqueAngleOriente) source).labelY;
	}

	@Override
	public void refresh(boolean infRand, Zone bounds) {
		// These vectors come from the current point positions, independently of the checks made in
		// super.refresh.
		Vecteur secondHypotheticVector = new Vecteur(vertexPoint, pointB);
		Vecteur point1Unit = new Vecteur();
		Vecteur firstHypotheticVector = new Vecteur(vertexPoint,
				pointA);

		// The arrow body length is turned into an angle in radians on the arc. For example, a
		// length of 10 on a radius of 20 gives 0.5.
		double arcLength = ArrowHead.getBodyLength(arcStyle) / radius;

		super.refresh(infRand, bounds);
		if (!valid)
			return;

		// Scaling the ray towards pointB to the radius puts the arrow on the arc, on that ray.
		secondHypotheticVector.normalizeScaledInto(radius, point1Unit);
		double angle = firstHypotheticVector.angleTo(point1Unit);

		// With a zero angle the two sides coincide and there is no arc, so the mark is invalid
		// even if super.refresh accepted it.
		if (MathUtil.isNearZero(angle)) {
			valid = false;
			return;
		} else if (MathUtil.isNearZero(Math.abs(angle)
				- Math.PI)) {
			// For a half turn the arrow follows the tangent without any shift along the arc.
			point1Unit
					.rotateInto(-Math.PI / 2, labelDirection);
		} else if (angle <= 0) {
			// The sign of the angle sets which way the tangent points. arcLength turns the arrow
			// back so that its body lies along the arc.
			point1Unit.rotateInto(Math.PI / 2 + arcLength,
					labelDirection);
		} else { // angle > 0
			point1Unit.rotateInto(-Math.PI / 2 - arcLength,
					labelDirection);
		}
		labelX = vertexPoint.posX + point1Unit.dx;
		labelY = vertexPoint.posY + point1Unit.dy;
	}

	@Override
	public void paintShape(Graphics2D g2d, boolean background) {
		if (pointA.hidden || vertexPoint.hidden || pointB.hidden)
			return;

		super.paintShape(g2d, background);

		int color = background ? 0 : this.colorIndex;
		g2d.setStroke(StrokeStyles.createStroke(lineWidth));
		g2d.setColor(ColorPalette.getColor(color));
		ArrowHead.drawArrowAt(g2d, labelX, labelY,
				labelDirection, arcStyle);

	}

	@Override
	public void readFields(DataReader stream, CListeAction list)
			throws IOException {
		super.readFields(stream, list);
		// arcStyle is stored as a single byte after the base fields.
		arcStyle = stream.readByte();
	}

}
