/*
 * Modal dialog that asks which of several objects near a click is meant, offering the first or
 * last object with the first preselected. OK disposes the dialog and marks it done. Cancel, or
 * closing the window, only disposes it, so isDone stays false. A caller that shows the dialog
 * blocks until it closes, then reads isDone to decide whether to act and isFirstSelected for the
 * choice.
 */
package app.ui;

import Applet.AppletMathGraph32;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ChoiceDialog extends BaseDialog
{
	private JButton cancelButton;
	private JButton okButton;
	private ButtonGroup buttonGroup;
	private JLabel messageLabel;
	private JLabel choiceLabel;
	private JPanel buttonPanel;
	private JRadioButton lastObjectButton;
	private JRadioButton firstObjectButton;

	public ChoiceDialog(AppletMathGraph32 applet)
	{
		// A null owner makes Swing attach the dialog to a shared hidden frame. initComponents sets
		// the same title again.
		super(null, "Choix \u00e0 pr\u00e9ciser", true, applet);
		initComponents();
	}

	/**
	 * Builds a four-row GridBagLayout: the message, the prompt, the two radio buttons side by
	 * side, then the OK/Cancel panel. pack then sizes the dialog to fit.
	 */
	private void initComponents() {
		buttonGroup = new ButtonGroup();
		messageLabel = new JLabel();
		choiceLabel = new JLabel();
		firstObjectButton = new JRadioButton();
		lastObjectButton = new JRadioButton();
		buttonPanel = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();

		getContentPane().setLayout(new GridBagLayout());

		// Closing from the window frame disposes the dialog without setting done, so callers see
		// it as a cancel.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle("Choix \u00e0 pr\u00e9ciser");
		setResizable(false);
		messageLabel.setText("Plusieurs objets sont voisins de l'endroit cliqu\u00e9.");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// gridx and gridy are left RELATIVE, which places this first component at row 0 across
		// both columns.
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(4, 7, 0, 7);
		getContentPane().add(messageLabel, gridBagConstraints);

		choiceLabel.setText("Choisissez entre :");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 7, 4, 0);
		getContentPane().add(choiceLabel, gridBagConstraints);

		// Both radio buttons share one ButtonGroup, so exactly one is selected. The first is
		// selected by default, so pressing OK without touching them picks the first object.
		buttonGroup.add(firstObjectButton);
		firstObjectButton.setSelected(true);
		firstObjectButton.setText("Premier objet");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		// EAST on the left button and WEST on the right one, each with weightx 1, pull the pair
		// toward the middle with a 3-pixel gap on each side.
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 0, 3);
		getContentPane().add(firstObjectButton, gridBagConstraints);

		buttonGroup.add(lastObjectButton);
		lastObjectButton.setText("Dernier objet");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 3, 0, 0);
		getContentPane().add(lastObjectButton, gridBagConstraints);

		// OK and Cancel sit in a nested panel so they stay together, centered under the radio
		// buttons, without depending on the two-column grid.
		buttonPanel.setLayout(new GridBagLayout());

		okButton.setText("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onOk(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 2);
		buttonPanel.add(okButton, gridBagConstraints);

		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onCancel(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 0, 0);
		buttonPanel.add(cancelButton, gridBagConstraints);

		// The button panel spans both columns in row 3, with 9 pixels above and 6 below.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new Insets(9, 0, 6, 0);
		getContentPane().add(buttonPanel, gridBagConstraints);

		pack();
	}

	private void onCancel(ActionEvent event)
	{
		// Disposes without setting done, so isDone stays false.
		dispose();
	}

	private void onOk(ActionEvent event)
	{
		// done is set after dispose but within the same event, so it is already true when a
		// blocked modal setVisible call returns.
		dispose();
		this.setDone(true);
	}

	/**
	 * Read this after the dialog closes; the radio button state is still there after dispose.
	 */
	public boolean isFirstSelected()
	{
		return firstObjectButton.isSelected();
	}
}
