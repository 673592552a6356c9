/*
 * Runs a list of child macros one after another, keeping the position of the active child in
 * currentIndex. startMacro resets that position to 0 and marks the first child running, and each
 * call to advance moves to the next child, initializes and starts it, and clears running once the
 * list is exhausted. self() and getMode delegate to the active child, while usesVariable, onRun
 * and isReady combine the answers of every child.
 */
package Objets;

import Applet.AppletMathGraph32;

import java.util.ListIterator;

public class CMacroSuiteMacros extends CMacroAvecListe {
	/**
	 * Position of the active child in actions; any value at or past actions.size() means the
	 * sequence is finished.
	 */
	private int currentIndex;

	public CMacroSuiteMacros() {
	}

	public CMacroSuiteMacros(CListeAction infoListe, int color, boolean fixedPosition,
			double xPos, double yPos, double xShift, double yShift, boolean masked,
			String text, int fontSize, CPointAncetre anchor, int alignment, boolean framed,
			boolean eraseBackground, String title, String comment,
			CSousListeAction lActions) {
		super(infoListe, color, fixedPosition, xPos, yPos, xShift, yShift, masked, text, fontSize, anchor, alignment,
				framed, eraseBackground, title, comment, lActions);
	}

	@Override
	public CElementBase remapCopy(CListeAction infoListe,
			CListeAction target) {
		// The anchor's index in the source list selects the element at the same index in target,
		// so the copy points at the remapped anchor.
		int anchorIndex = infoListe.indexOf(anchor);
		CSousListeAction copiedActions = new CSousListeAction();
		copiedActions.remap(actions, infoListe, target);

		return new CMacroSuiteMacros(target, colorIndex, drawEnabled,
				posX, posY, offsetX, offsetY,
				hidden, text, fontSize,
				(CPointAncetre)target.get(anchorIndex), font, bordered,
						filled, name, comment,
						copiedActions);
	}

	@Override
	public CMacro self() {
		// Once the cursor passes the end, this macro itself is returned instead of calling get
		// with an out-of-range index.
		if (currentIndex < actions.size())
			return ((CMacro) actions.get(currentIndex));
		else
			return this;
	}

	@Override
	public void startMacro(AppletMathGraph32 applet) {
		// With an empty actions list self() returns this, so this macro itself gets marked
		// running.
		currentIndex = 0;
		self().running = true;
	}

	@Override
	public int getMode() {
		if (currentIndex < actions.size())
			return self().getMode();
		else
			return MODE_NONE;
	}

	public void advance(AppletMathGraph32 applet) {
		// Example with three children: at currentIndex 2, advance makes it 3, which equals size,
		// so running becomes false.
		currentIndex++;
		if (currentIndex < actions.size()) {
			self().onInit(applet);
			self().start(applet);
			
			// A child whose mode is MODE_NONE gets one repaint right after it starts.
			if (self().getMode() == MODE_NONE)
				applet.repaint();
			
			running = true;
		} else {
			running = false;
		}
	}

	@Override
	public boolean usesVariable(CVariableBornee variable) {
		boolean a = false;
		ListIterator it = actions.listIterator();
		while (it.hasNext()) {
			CMacro macro = (CMacro) it.next();
			// The || stops asking children once one reports the variable; the result is true if
			// any child uses it, false for an empty list.
			a = a || macro.usesVariable(variable);
		}

		return a;
	}

	@Override
	public void onRun(AppletMathGraph32 applet) {
		ListIterator it = actions.listIterator();
		while (it.hasNext()) {
			CMacro macro = (CMacro) it.next();
			// Every child runs its own onRun, in list order.
			macro.onRun(applet);
		}
	}

	@Override
	public boolean isReady() {
		boolean enabled = true;
		ListIterator it = actions.listIterator();
		while (it.hasNext()) {
			CMacro macro = (CMacro) it.next();
			// Ready only when every child is ready; an empty list yields true.
			enabled = enabled && (macro.isReady());
		}

		return enabled;
	}
}
