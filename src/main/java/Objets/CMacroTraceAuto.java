/*
 * Traces the objects in actions while a bound point is moved through stepCount positions between
 * two bounds read from the point, painting each state into the applet's tbuffer so the positions
 * accumulate. onInit saves the point's position, orders the bounds, computes the step, fills
 * updateList with what must be recomputed and opens the timing window. With mode 0, runMacro draws
 * every step at once; otherwise a timer with period mode calls onUpdate once per step. stopMacro
 * restores the point, recomputes updateList and empties it, so updateList must exist before
 * onInit, which remapCopy and readFields ensure.
 */
package Objets;

import Applet.AppletMathGraph32;

import app.file.DataReader;

import app.draw.Zone;

import java.io.IOException;

public class CMacroTraceAuto extends CMacroAvecListe {
	CPointLie point;

	/**
	 * Number of positions drawn in one sweep.
	 */
	int stepCount;
	/**
	 * 0 draws the whole sweep in runMacro; any other value is the timer period returned by
	 * getPeriod and a factor of getDuration.
	 */
	int mode;

	private double currentValue;
	private double startValue;
	private double endValue;
	private double stepSize;
	/**
	 * Position before the sweep, put back by stopMacro.
	 */
	private double originalValue;

	/**
	 * Steps done by onUpdate since onInit; reaching stepCount ends the sweep.
	 */
	private int stepIndex;

	/**
	 * Elements recomputed by updateAll after each setPosition; filled in onInit and emptied in
	 * stopMacro.
	 */
	CListeAction updateList;

	public CMacroTraceAuto() {
	}

	public CMacroTraceAuto(CListeAction infoListe, int color, boolean fixedPosition, double xPos,
			double yPos, double xShift, double yShift, boolean masked, String text, int fontSize,
			CPointAncetre anchor, int alignment, boolean framed, boolean eraseBackground, String title,
			String comment, CSousListeAction lActions, CPointLie point_,
			int stepCount_, int mode_) {
		super(infoListe, color, fixedPosition, xPos, yPos, xShift, yShift, masked, text, fontSize, anchor, alignment,
				framed, eraseBackground, title, comment, lActions);
		point = point_;
		stepCount = stepCount_;
		mode = mode_;
	}

	@Override
	public CElementBase remapCopy(CListeAction infoListe,
			CListeAction target) {
		CSousListeAction copiedActions = new CSousListeAction();
		copiedActions.remap(actions, infoListe, target);
		
		int pointIndex = infoListe.indexOf(point);
		int anchorIndex = infoListe.indexOf(anchor);

		CMacroTraceAuto retour = new CMacroTraceAuto(target, 
				colorIndex, drawEnabled,
				posX, posY,
				offsetX, offsetY,
				hidden, text,
				fontSize, 
				(CPointAncetre)target.get(anchorIndex),
				font, bordered,
				filled, name,
				comment, copiedActions,
				(CPointLie)target.get(pointIndex),
				stepCount, mode);  
		// The copy gets its own empty updateList sized from target; onInit fills it.
		retour.updateList = new CListeAction(target.index, target.mainLength);
		return retour;
	}

	@Override
	public boolean usesElement(CElementBase elem) {
		return super.usesElement(elem) || point.usesElement(elem);
	}

	@Override
	public boolean hasDependency(CElementBase elem) {
		return super.hasDependency(elem) || point.hasDependency(elem);
	}

	@Override
	public boolean isReady() {
		// Ready when the point is valid and actions.anyValid() holds.
		return point.valid && actions.anyValid();
	}

	@Override
	public void onInit(AppletMathGraph32 applet) {
		applet.initilizetbuffer();

		running = true;

		originalValue = point.position;
		startValue = point.getRotation();
		endValue = point.getScale();
		// The bounds are swapped when needed so the sweep always runs from the smaller value
		// upward.
		if (startValue > endValue) {
			double x = startValue;
			startValue = endValue;
			endValue = x;
		}
		// A full circle ends where it starts, so stepCount intervals avoid drawing one position
		// twice; otherwise stepCount - 1 intervals reach both bounds. Bounds 0 and 1 with
		// stepCount 5 give positions 0, 0.25, 0.5, 0.75, 1, or 0, 0.2, 0.4, 0.6, 0.8 on a full
		// circle.
		int intervalCount = point.isFullCircle() ? stepCount : stepCount - 1;
		stepSize = (endValue - startValue) / intervalCount;
		// Starting one step below the start lets each step add stepSize before use, so the first
		// position drawn is startValue itself.
		currentValue = startValue - stepSize;

		updateList.addDependentsExcept(point, action, this);
		startTime = System.currentTimeMillis();
		// endTime starts far ahead of startTime, and onUpdate sets the two equal after the last
		// position.
		endTime = startTime + 100000000;

		// Reset here so the stepIndex == stepCount test in onUpdate ends after exactly stepCount
		// steps.
		stepIndex = 0;
	}

	public boolean isTimed() {
		return false;
	}

	@Override
	public void runMacro(AppletMathGraph32 applet) {
		Zone bounds = applet.dimf;
		// Mode 0 draws the whole trace at once and stops. Other modes only show the buffer and
		// leave the stepping to onUpdate.
		if (mode == 0) {
			// All stepCount positions are painted into tbuffer first, and the buffer is copied to
			// gbuffer only once afterwards.
			for (int i = 1; i <= stepCount; i++) {

				currentValue += stepSize;
				point.setPosition(currentValue);
				updateList.updateAll(applet.infRand, bounds);
				actions.paintIncludingHidden(applet.tbuffer, bounds);
			}
			applet.transferetbufferversgbuffer();
			applet.afficheToutDansgbufferSansImFond();

			running = false;
		} else {
			applet.transferetbufferversgbuffer();
			applet.afficheToutDansgbufferSansImFond();
		}
	}

	@Override
	public void onRun(AppletMathGraph32 applet) {
		// onInit does the setup, then running is cleared because this method draws every step
		// itself instead of waiting for timer calls.
		onInit(applet);
		running = false;

		boolean infRand = applet.infRand;
		Zone bounds = applet.dimf;

		for (int i = 1; i <= stepCount; i++) {

			currentValue += stepSize;
			point.setPosition(currentValue);
			updateList.updateAll(infRand, bounds);
			actions.paintIncludingHidden(applet.tbuffer, bounds);
		}
		applet.transferetbufferversgbuffer();
		applet.afficheToutDansgbufferSansImFond();
	}

	@Override
	public long getDuration() {
		// Example: stepCount 20 and mode 50 give 20 * 50 * 10 = 10000.
		return stepCount * mode * 10;
	}

	@Override
	public void onUpdate(AppletMathGraph32 applet, boolean userCalled) {
		if (!running)
			return;
		Zone bounds = applet.dimf;
		currentValue += stepSize;
		stepIndex++;
		point.setPosition(currentValue);
		updateList.updateAll(applet.infRand, bounds);
		actions.paintIncludingHidden(applet.tbuffer, bounds);

		if (stepIndex == stepCount)
			endTime = startTime;
		// A repaint is issued only when userCalled is true.
		if (userCalled)
			applet.repaint();
	}

	@Override
	public void stopMacro(AppletMathGraph32 applet) {
		stopTimer(applet);
		// The original position is restored and its dependents are recomputed before updateList is
		// emptied, so the next onInit refills the list from scratch.
		point.setPosition(originalValue);
		updateList.updateAll(applet.infRand, applet.dimf);
		updateList.removeEverything();
		applet.transferetbufferversgbuffer();
		applet.afficheToutDansgbufferSansImFond();
	}

	@Override
	public int getMode() {
		// Mode 0 reports MODE_NONE, since runMacro finishes the trace alone; every other mode
		// reports MODE_TIMER.
		if (mode == 0)
			return MODE_NONE;
		else
			return MODE_TIMER;
	}

	@Override
	public int getPeriod() {
		return mode;
	}

	@Override
	public void readFields(DataReader stream, CListeAction list)
			throws IOException {
		super.readFields(stream, list);
		// Read order after the base fields is stepCount, mode, then the index of the point in
		// list.
		stepCount = stream.readDWord();
		mode = stream.readDWord();
		point = (CPointLie)list.get(stream.readDWord());

		// updateList is not read from the stream. It is rebuilt empty and filled in onInit.
		updateList = new CListeAction(list.index, list.mainLength);
	}

}
