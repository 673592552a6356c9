/*
 * Right-angle mark for a perpendicular line. refresh puts the centre where the line meets the line
 * it is perpendicular to, copies both directions into the side vectors, computes the three points
 * of the square mark and then runs the circle refresh; paintShape draws the square from those
 * points. remapCopy and readFields resolve the line through its index in a list.
 */
package Objets;

import app.util.MathUtil;

import app.draw.StrokeStyles;
import app.draw.ColorPalette;
import app.draw.Zone;

import app.file.DataReader;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.io.IOException;

public class CMarqueAngleDroit extends CMarqueAngleAncetre {
	private CDroitePerpendiculaire perpendicular; // la droite
																		// est perpendiculaire
																		// ŕ une autre.
	private static Point2D.Double scratchPoint = new Point2D.Double(0, 0);

	public CMarqueAngleDroit() {
	}

	public CMarqueAngleDroit(CListeAction infoListe, int color_, boolean masked_,
			int lineStyle_, double radius_, CDroitePerpendiculaire perp) {
		super(infoListe, color_, masked_, lineStyle_, radius_);
		perpendicular = perp;
	}

	public CMarqueAngleDroit(CListeAction list, CDroitePerpendiculaire perp) {
		// Shortcut constructor with color 1, not hidden, line style 0 and radius 9.
		super(list, 1, false, 0, 9);
		perpendicular = perp;
	}

	@Override
	public CElementBase remapCopy(CListeAction infoListe,
			CListeAction target) {
		// The line's index in the source list selects the remapped line in target.
		int pcpIndex = infoListe.indexOf(perpendicular);
		return new CMarqueAngleDroit(target, colorIndex, 
				hidden, lineWidth,
				radius, 
				(CDroitePerpendiculaire) target.get(pcpIndex));
	}

	@Override
	public boolean usesElement(CElementBase elem) {
		// The mark uses an element if the element is the mark itself or the perpendicular line
		// uses it.
		return elem == this || perpendicular.usesElement(elem);
	}

	@Override
	public boolean hasDependency(CElementBase elem) {
		return elem == this || perpendicular.hasDependency(elem);
	}

	@Override
	public void refresh(boolean full, Zone bounds) {
		// Validity follows the line; when the line is invalid the old geometry is left as it is.
		valid = perpendicular.valid;
		if (!valid)
			return;
		// Intersection of the line through perpendicular.typePoint along perpendicular.direction
		// with the line through typeDroite's point along its direction, written into scratchPoint.
		MathUtil.intersection(perpendicular.typePoint.posX,
				perpendicular.typePoint.posY, perpendicular.direction,
				perpendicular.typeDroite.pointX, perpendicular.typeDroite.pointY,
				perpendicular.typeDroite.direction, scratchPoint);
		centerX = scratchPoint.x;
		centerY = scratchPoint.y;
		perpendicular.direction.copyTo(firstVector);
		perpendicular.typeDroite.direction.copyTo(secondVector);
		firstAngle = firstVector.angle();
		secondAngle = secondVector.angle();
		MathUtil.rightAngleMarkPoints(centerX, centerY, 
				firstVector, secondVector,
				radius,
				firstPoint, vertex, secondPoint);
		// The inherited circle refresh comes last so that it sees the new centre.
		super.refresh(full, bounds);
	}

	@Override
	public void paintShape(Graphics2D g2d, boolean background) {
		// Background painting uses color index 0 instead of the mark's own color.
		int color = background ? 0 : this.colorIndex;
		g2d.setStroke(StrokeStyles.createStroke(lineWidth));
		g2d.setColor(ColorPalette.getColor(color));

		MathUtil.drawRightAngleMark(g2d, firstPoint, vertex, secondPoint);
	}

	@Override
	public void readFields(DataReader stream, CListeAction list)
			throws IOException {
		super.readFields(stream, list);
		// The line's index follows the base fields in the stream.
		perpendicular = (CDroitePerpendiculaire) list.get(stream
				.readDWord());
	}

}
