/*
 * Handles F4 in a text field by sending the field's command text to a ClCommandLineDialog and, if
 * the prompt returns true, writing the edited command back into the field. The dialog is built
 * with the system and the option flags held as ClPanel statics. An empty field reports an error
 * through the enclosing layout panel instead of prompting.
 */
package com.ibm.as400.ui.util;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/* package */
class ClPromptKeyListener implements KeyListener
{
	public void keyTyped(KeyEvent ke)
	{
	}

	public void keyPressed(KeyEvent ke)
	{
		// Only F4 is acted on; every other key passes through unchanged.
		switch (ke.getKeyCode())
		{
			case KeyEvent.VK_F4:
				Component field = ke.getComponent();
				String cmdLine = "";
				if (field instanceof JTextComponent)
				{
					cmdLine = ((JTextComponent)field).getText();
					if( (cmdLine == null) || (cmdLine.equals("")) )
					{
						// For an empty field this walks up the parents to the first ClLayoutPanel,
						// reports error 9 there and returns without consuming the event.
						Component p = field.getParent();
						while(!(p instanceof ClLayoutPanel))
							p = p.getParent();
						((ClPanel)p).error(9);
						return;
					}

					ClCommandLineDialog d = null;
					// The dialog is owned by the field's window, and the constructor used depends
					// on whether that window is a Frame or a Dialog.
					Window w = SwingUtilities.getWindowAncestor(field);
					if (w instanceof Frame)
						d = new ClCommandLineDialog((Frame)w, ClPanel.m_system, cmdLine, ClPanel.m_bAllowPrograms, ClPanel.m_bPromptInteractive);
					else if (w instanceof Dialog)
						d = new ClCommandLineDialog((Dialog)w, ClPanel.m_system, cmdLine, ClPanel.m_bAllowPrograms, ClPanel.m_bPromptInteractive);
					try
					{
						if (d.prompt())
						{
							((JTextComponent)field).setText(d.getCommandLine());
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				// The event is consumed for any component that has focus on F4, whether or not it
				// is a text component.
				ke.consume();
				break;
		}
	}

	public void keyReleased(KeyEvent ke)
	{
	}
	private static String getCopyright() {
		return "(C)Copyright Example Vendor 1998, 1999";
	}
}
