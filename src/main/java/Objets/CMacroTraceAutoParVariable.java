/*
 * Traces the objects in actions while a bounded variable is stepped from its min to its max by its
 * increment, painting each state into the applet's tbuffer. onInit saves the variable's value,
 * reads the bounds and step, fills updateList and opens the timing window; with mode 0 runMacro
 * draws the whole sweep at once, otherwise a timer with period mode calls onUpdate once per step.
 * The end test compares the current value with max and also accepts values near-zero away from it,
 * so rounding in repeated additions does not drop the last value. stopMacro puts the variable
 * back, recomputes updateList and empties it.
 */
package Objets;

import Applet.AppletMathGraph32;

import app.file.DataReader;

import app.draw.Zone;

import app.util.MathUtil;

import java.io.IOException;

public class CMacroTraceAutoParVariable extends CMacroAvecListe {

	/**
	 * 0 draws the whole sweep in runMacro; any other value is the timer period returned by
	 * getPeriod.
	 */
	int mode;

	private double currentValue;
	private double startValue;
	private double endValue;
	private double step;
	/**
	 * Value before the sweep, put back by stopMacro.
	 */
	private double originalValue;

	CVariableBornee variable;

	/**
	 * Elements recomputed by updateAll after each setValue; filled in onInit and emptied in
	 * stopMacro.
	 */
	CListeAction updateList;

	public CMacroTraceAutoParVariable() {
	}

	public CMacroTraceAutoParVariable(CListeAction infoListe, int color, boolean fixedPosition,
			double xPos, double yPos, double xShift, double yShift, boolean masked,
			String text, int fontSize, CPointAncetre anchor, int alignment, boolean framed,
			boolean eraseBackground, String title, String comment, CSousListeAction lActions,
			CVariableBornee variable_, int mode_) {
		super(infoListe, color, fixedPosition, xPos, yPos, xShift, yShift, masked, text, fontSize, anchor, alignment,
				framed, eraseBackground, title, comment, lActions);
		variable = variable_;
		mode = mode_;
	}

	@Override
	public CElementBase remapCopy(CListeAction infoListe,
			CListeAction target) {
		CSousListeAction copiedActions = new CSousListeAction();
		copiedActions.remap(actions, infoListe, target);

		int variableIndex = infoListe.indexOf(variable);
		int anchorIndex = infoListe.indexOf(anchor);

		CMacroTraceAutoParVariable retour = new CMacroTraceAutoParVariable(target,
				colorIndex, drawEnabled,
				posX, posY,
				offsetX, offsetY,
				hidden, text,
				fontSize, 
				(CPointAncetre)target.get(anchorIndex),
				font, bordered,
				filled, name,
				comment, copiedActions,
				(CVariableBornee)target.get(variableIndex), 
				mode);
		// The copy gets its own empty updateList sized from target; onInit fills it.
		retour.updateList = new CListeAction(target.index, target.mainLength);
		return retour;
	}

	@Override
	public boolean usesElement(CElementBase elem) {
		return super.usesElement(elem) || variable.usesElement(elem);
	}

	@Override
	public boolean hasDependency(CElementBase elem) {
		return super.hasDependency(elem) || variable.hasDependency(elem);
	}

	@Override
	public boolean isReady() {
		// Ready when the variable is valid and actions.anyValid() holds.
		return variable.valid && actions.anyValid();
	}

	@Override
	public void onInit(AppletMathGraph32 applet) {
		applet.initilizetbuffer();

		running = true;

		// The step, bounds and original value are read again at each start, so changes to the
		// variable's settings apply to the next sweep.
		step = variable.increment;
		startValue = variable.min;
		endValue = variable.max;
		originalValue = variable.value;

		// Starting one step below min makes the first increment land exactly on min.
		currentValue = startValue - step;

		updateList.addDependentsExcept(variable, action, this);
		startTime = System.currentTimeMillis();
		endTime = startTime + 100000000;
	}

	public boolean isTimed() {
		return false;
	}

	@Override
	public void runMacro(AppletMathGraph32 applet) {
		boolean infRand = applet.infRand;
		Zone bounds = applet.dimf;

		if (mode == 0) {
			currentValue += step;
			// Example with min 0, max 1, increment 0.25: the values drawn are 0, 0.25, 0.5, 0.75
			// and 1, and 1.25 ends the loop.
			while (currentValue <= endValue || MathUtil.isNearZero(currentValue - endValue)) {

				variable.setValue(currentValue);
				updateList.updateAll(infRand, bounds);
				actions.paintIncludingHidden(applet.tbuffer, bounds);

				currentValue += step;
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
		onInit(applet);
		running = false;

		boolean infRand = applet.infRand;
		Zone bounds = applet.dimf;

		// The next value is tested before it is added, so currentValue stops at the last value
		// drawn; the set of values matches runMacro.
		while (currentValue + step <= endValue || MathUtil.isNearZero(currentValue + step - endValue)) {

			currentValue += step;
			variable.setValue(currentValue);
			updateList.updateAll(infRand, bounds);
			actions.paintIncludingHidden(applet.tbuffer, bounds);
		}
		applet.transferetbufferversgbuffer();
		applet.afficheToutDansgbufferSansImFond();
	}

	@Override
	public long getDuration() {
		// A fixed duration of 1, whatever the range or mode.
		return 1L;
	}

	@Override
	public void onUpdate(AppletMathGraph32 applet, boolean userEmitted) {
		if (!running)
			return;
		Zone bounds = applet.dimf;

		currentValue += step;
		// Going past max ends the sweep without changing the variable, by setting endTime equal
		// to startTime.
		if (currentValue > endValue && !MathUtil.isNearZero(currentValue - endValue)) {
			endTime = startTime;
		} else {
			variable.setValue(currentValue);
			updateList.updateAll(applet.infRand, bounds);
			actions.paintIncludingHidden(applet.tbuffer, applet.dimf);
		}
		// A repaint is issued only when userEmitted is true.
		if (userEmitted)
			applet.repaint();
	}

	@Override
	public void stopMacro(AppletMathGraph32 applet) {
		stopTimer(applet);
		// The variable is restored and its dependents are recomputed before updateList is emptied
		// for the next onInit.
		variable.setValue(originalValue);
		updateList.updateAll(applet.infRand, applet.dimf);
		updateList.removeEverything();
		applet.transferetbufferversgbuffer();
		applet.afficheToutDansgbuffer();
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
	public void readFields(DataReader stream, CListeAction list) throws IOException {
		super.readFields(stream, list);
		// Read order after the base fields is mode, then the index of the variable in list.
		mode = stream.readDWord();
		variable = (CVariableBornee)list.get(stream.readDWord());
		// updateList is not serialized. It is rebuilt empty and filled in onInit.
		updateList = new CListeAction(list.index, list.mainLength);
	}

}
