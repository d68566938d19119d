package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.SystemValue;
import com.ibm.as400.data.PcmlException;
import com.ibm.as400.data.ProgramCallDocument;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.MessageLog;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
  The ClPanel class is the base of the prompter's panels. It holds the state that the prompter's
  windows share, and the helpers they use to lay out and read their controls.
 */
class ClPanel extends JPanel
{
	static Image m_icon;			// icon of the prompter's windows
	static AS400 m_system;			// system the commands are prompted for
	static String m_dateFormat;		// the system's date format once a date was entered
	static boolean m_bAllowPrograms = true;	// use prompt override programs
	static boolean m_bPromptInteractive = true;	// prompt commands that may not run in batch
	static Font m_scaledFont = new JLabel().getFont();
	static ClCommonLayout m_helpNode;	// the node whose field last had focus

	ClPanel()
	{
		setLayout(new GridBagLayout());
	}

	// Shows error number id of the ClMRI strings.
	void error(int id)
	{
		showError(this, loadString("IDS_ERROR_" + id));
	}

	static void showError(Component parent, String text)
	{
		JOptionPane.showMessageDialog(parent, text, loadString("IDS_MESSAGE_ERROR"), JOptionPane.ERROR_MESSAGE);
	}

	// Reports an error of a control: in a message box when display, else with a beep; focus
	// moves to the control when focus.
	static void reportError(Component control, String text, boolean display, boolean focus)
	{
		if (display)
			showError(control, text);
		else
			Toolkit.getDefaultToolkit().beep();
		if (focus && control != null)
			control.requestFocusInWindow();
	}

	static String loadString(String key)
	{
		return ResourceBundle.getBundle("com.ibm.as400.ui.util.ClMRI").getString(key);
	}

	static PanelManager loadPanel(String panelName, DataBean[] beans, Frame owner)
	{
		try
		{
			return new PanelManager("com.ibm.as400.ui.util.ClMRI", panelName, beans, owner);
		}
		catch (DisplayManagerException e)
		{
			e.displayUserMessage(null);
			throw new IllegalStateException(e.getMessage());
		}
	}

	// A PcmlException for a program that is missing on the system (CPF9811) ends in a
	// ClCommandException of type 3: the command needs a prompting program the system lacks.
	// Other PcmlExceptions are logged.
	void inspectPCMLException(PcmlException e) throws ClCommandException
	{
		String message = e.getLocalizedMessage();
		if (message != null && message.startsWith("CPF9811"))
			throw new ClCommandException(3, message);
		MessageLog.logError("CP: " + message);
	}

	// Adds a library to the library list with ADDLIBLE. Returns true when this added it, false
	// when it was there already or could not be added.
	static boolean addToLibraryList(String library)
	{
		return runCommand("ADDLIBLE LIB(" + library + ")");
	}

	static void removeFromLibraryList(String library)
	{
		runCommand("RMVLIBLE LIB(" + library + ")");
	}

	// Runs a command on the system through the QCMDEXC API; logs the messages of a failure.
	private static boolean runCommand(String command)
	{
		try
		{
			ProgramCallDocument pcml = new ProgramCallDocument(m_system, "com.ibm.as400.ui.util.qcmdexc");
			pcml.setValue("qcmdexc.command", command);
			pcml.setValue("qcmdexc.commandLength", new Integer(command.length()));
			if (pcml.callProgram("qcmdexc"))
				return true;
			AS400Message[] messages = pcml.getMessageList("qcmdexc");
			for (int i = 0; i < messages.length; i++)
				MessageLog.logError("CP:    " + messages[i].getID() + " - " + messages[i].getText());
		}
		catch (PcmlException e)
		{
			MessageLog.logError("CP: " + command + ": " + e.getLocalizedMessage());
		}
		return false;
	}

	static String getSystemValue(String name)
	{
		return (String)new SystemValue(m_system, name).getValue();
	}

	static void setComboText(JComboBox combo, String text)
	{
		if (text == null)
			text = "";
		if (combo.isEditable())
		{
			combo.setSelectedItem(text);
			combo.getEditor().setItem(text);
			return;
		}
		for (int i = 0; i < combo.getItemCount(); i++)
			if (String.valueOf(combo.getItemAt(i)).equalsIgnoreCase(text))
				combo.setSelectedIndex(i);
	}

	static String getComboText(JComboBox combo)
	{
		if (combo.isEditable())
			return ((JTextComponent)combo.getEditor().getEditorComponent()).getText();
		return (combo.getSelectedItem() == null) ? "" : combo.getSelectedItem().toString();
	}

	// The text of a text field or combo box.
	static String getText(Component field)
	{
		return (field instanceof JComboBox) ? getComboText((JComboBox)field) : ((JTextComponent)field).getText();
	}

	static void setText(Component field, String text)
	{
		if (field instanceof JComboBox)
			setComboText((JComboBox)field, text);
		else
			((JTextComponent)field).setText(text);
	}

	static void setEnabled(Component component, boolean enabled)
	{
		component.setEnabled(enabled);
	}

	// The starting size of a dialog: its preferred size, but no more than most of the screen.
	static Dimension getInitDialogSize(Dimension preferred)
	{
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		return new Dimension(Math.min(preferred.width + 40, screen.width * 9 / 10),
		                     Math.min(preferred.height + 40, screen.height * 8 / 10));
	}

	static GridBagConstraints createGridBagConstraints()
	{
		GridBagConstraints cons = new GridBagConstraints();
		cons.anchor = GridBagConstraints.WEST;
		cons.fill = GridBagConstraints.HORIZONTAL;
		cons.weightx = 0;
		return cons;
	}

	// The columns of a text field for a value of the given length.
	static int getColumns(int length)
	{
		return Math.max(4, Math.min(length, 40)) + 1;
	}

	// The grid cells that a field of the given columns spans: one for each ten columns.
	static int getGridWidth(int columns)
	{
		return (columns + 9) / 10;
	}
}
