/*
 * Lays out a right-aligned row of OK, Cancel and Help buttons, and sends each click to the owning
 * dialog's ok, cancel or focused-field help. OK becomes the dialog's default button.
 */
package com.ibm.as400.ui.util;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
  The ClButtonPanel class holds the OK, Cancel and Help buttons of the prompt dialog.
 */
class ClButtonPanel extends ClPanel implements ActionListener
{
	private ClCommandLineDialog m_dialog;

	ClButtonPanel(ClCommandLineDialog dialog)
	{
		m_dialog = dialog;
		setLayout(new FlowLayout(FlowLayout.RIGHT));
		String[] buttons = { "OK", "Cancel", "Help" };
		for (int i = 0; i < buttons.length; i++)
		{
			// The label's resource key is the upper-cased command: "Cancel" gives
			// IDS_BUTTON_CANCEL.
			JButton button = new JButton(loadString("IDS_BUTTON_" + buttons[i].toUpperCase()));
			button.setActionCommand(buttons[i]);
			button.addActionListener(this);
			add(button);
			if (i == 0)
				dialog.getRootPane().setDefaultButton(button);
		}
	}

	public void actionPerformed(ActionEvent event)
	{
		String command = event.getActionCommand();
		// Dispatch compares the fixed action commands, so translated labels do not affect it.
		if (command.equals("OK"))
			m_dialog.ok();
		else if (command.equals("Cancel"))
			m_dialog.cancel();
		else if (command.equals("Help"))
			handleHelp();
	}

	void handleHelp()
	{
		m_dialog.showHelpForFocus();
	}
}
