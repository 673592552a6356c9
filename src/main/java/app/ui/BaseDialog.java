/*
 * Base class for the applet's dialogs. It keeps the applet reference for subclasses and a
 * completion flag, false at first, which subclasses set with setDone and callers read with isReady
 * or isDone; both return the same flag. It also offers static helpers for a French warning box and
 * for filling GridBagConstraints in one call.
 */
package app.ui;

import Applet.AppletMathGraph32;

import app.draw.FlagHolder;

import java.awt.Frame;
import java.awt.GridBagConstraints;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class BaseDialog extends JDialog
{
	protected AppletMathGraph32 applet;
	private FlagHolder state;

	public boolean isReady()
	{
		return state.getFlag();
	}

	public void setDone(boolean done)
	{
		state.setFlag(done);
	}

	public BaseDialog(Frame parent, String title, boolean modal, AppletMathGraph32 applet)
	{
		super(parent, title, modal);
		this.applet = applet;
		state = new FlagHolder(false);
	}

	public static final void showWarning(String message)
	{
		JOptionPane.showMessageDialog(null, message, "Avertissement", JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Sets only the listed fields. Weights and insets keep whatever values the constraints object
	 * already holds.
	 */
	public static final void setConstraints(GridBagConstraints gridBagConstraints, int gridx, int gridy, int gridwidth, int gridheight, int ipadx, int ipady, int fill, int anchor)
	{
		gridBagConstraints.gridx = gridx;
		gridBagConstraints.gridy = gridy;
		gridBagConstraints.gridwidth = gridwidth;
		gridBagConstraints.gridheight = gridheight;
		gridBagConstraints.ipadx = ipadx;
		gridBagConstraints.ipady = ipady;
		gridBagConstraints.anchor = anchor;
		gridBagConstraints.fill = fill;
	}

	public final boolean isDone()
	{
		return state.getFlag();
	}
}
