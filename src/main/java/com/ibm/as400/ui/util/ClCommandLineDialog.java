package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.data.PcmlException;
import com.ibm.as400.data.ProgramCallDocument;
import com.ibm.as400.ui.framework.java.HelpViewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
  The ClCommandLineDialog class is the dialog that prompts the parameters of one command. It gets
  the command's definition from the system (or from a .cdml document), shows a field for each
  parameter with the values of the starting command string, and on OK checks the values and
  builds the command string.
 */
class ClCommandLineDialog extends JDialog
{
	private AS400 m_system;
	private String m_command;		// the command string to start from
	private boolean m_usePromptPrograms;
	private boolean m_promptInteractive;
	private ClCommand m_definition;
	private boolean m_batch = true;		// the command may run in batch
	private boolean m_ok;
	private String m_commandLine;
	private ClLayoutPanel m_panel = new ClLayoutPanel();
	private ClButtonPanel m_buttonPanel;

	ClCommandLineDialog(Frame owner, AS400 system, String command, boolean usePromptPrograms,
	                    boolean promptInteractiveCommands)
	{
		super(owner, true);
		init(system, command, usePromptPrograms, promptInteractiveCommands);
	}

	ClCommandLineDialog(Dialog owner, AS400 system, String command, boolean usePromptPrograms,
	                    boolean promptInteractiveCommands)
	{
		super(owner, true);
		init(system, command, usePromptPrograms, promptInteractiveCommands);
	}

	private void init(AS400 system, String command, boolean usePromptPrograms, boolean promptInteractiveCommands)
	{
		m_system = system;
		if (system != null)
			ClPanel.m_system = system;
		m_command = command.trim();
		m_usePromptPrograms = usePromptPrograms;
		m_promptInteractive = promptInteractiveCommands;
		m_commandLine = m_command;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	// Shows the prompt and waits until it closes. Returns true when the user pressed OK.
	boolean prompt() throws ClParseException, ClCommandException
	{
		loadDefinition();
		m_batch = !"NO".equals(m_definition.getAttributeValue("ExecBatch"));
		if (!m_batch && !m_promptInteractive)
			throw new ClCommandException(1, m_definition.getName() + ": " + ClPanel.loadString("IDS_ERROR_10"));
		String start = m_command;
		String program = m_definition.getAttributeValue("PmtOvrPgm");
		if (m_usePromptPrograms && program != null && !program.equals("") && m_definition.hasKeyValues(start))
		{
			ClPromptOverride override = new ClPromptOverride(start, m_panel, m_definition.getAttributeValue("PrdLib"));
			override.callProgram();
			start = override.getCommand();
			if (start == null)
				throw new ClCommandException(4, "The prompt override program failed.");
		}
		buildPanel();
		try
		{
			m_definition.setStartingValues(start);
		}
		catch (ClParseException e)
		{
			ClPanel.showError(this, e.getMessage());
			throw new ClCommandException(4, e.getMessage());
		}
		m_definition.applyPromptControls();
		pack();
		setSize(ClPanel.getInitDialogSize(getPreferredSize()));
		setLocationRelativeTo(getOwner());
		setVisible(true);
		return m_ok;
	}

	// Shows the help of the command.
	void showHelp() throws ClParseException, ClCommandException
	{
		loadDefinition();
		showHelp(this, m_definition);
	}

	// Shows the help of the command that a node belongs to, at the node's parameter.
	static void showHelp(Component parent, ClNode node)
	{
		ClNode parm = node;
		while (parm != null && !(parm instanceof ClParm))
			parm = parm.getParent();
		HelpViewer viewer = new HelpViewer();
		viewer.setParentWindow(SwingUtilities.getWindowAncestor(parent));
		viewer.showHTML(ClCommand.of(node).getHelpHTML(), (parm == null) ? null : ((ClParm)parm).getKeyword());
	}

	// Reads the definition: a command string whose command ends in .cdml names a document on the
	// class path or in the file system, any other command is asked of the system.
	private void loadDefinition() throws ClParseException, ClCommandException
	{
		String name = m_command.split(" ")[0];
		try
		{
			InputStream in;
			if (name.toLowerCase().endsWith(".cdml"))
			{
				in = getClass().getResourceAsStream("/" + name);
				if (in == null)
					in = new FileInputStream(name);
			}
			else
				in = new ByteArrayInputStream(retrieveDefinition(name).getBytes("UTF-8"));
			m_definition = ClCommand.parse(in);
			in.close();
		}
		catch (IOException e)
		{
			throw new ClParseException(name + ": " + e);
		}
	}

	// Gets the definition of a command, LIB/CMD or CMD, from the system's QCDRCMDD API, again
	// with a larger receiver when the first one was too small. A failure shows the system's
	// messages.
	private String retrieveDefinition(String name) throws ClCommandException
	{
		String library = "*LIBL";
		if (name.indexOf('/') != -1)
		{
			library = name.substring(0, name.indexOf('/'));
			name = name.substring(name.indexOf('/') + 1);
		}
		try
		{
			ProgramCallDocument pcml = new ProgramCallDocument(m_system, "com.ibm.as400.ui.util.qcdrcmdd");
			pcml.setValue("qcdrcmdd.commandName", pad(name) + pad(library));
			while (true)
			{
				if (!pcml.callProgram("qcdrcmdd"))
				{
					AS400Message[] messages = pcml.getMessageList("qcdrcmdd");
					String text = "";
					for (int i = 0; i < messages.length; i++)
						text += messages[i].getID() + " " + messages[i].getText() + "\n";
					ClPanel.showError(this, text.trim());
					throw new ClCommandException(4, text.trim());
				}
				int returned = ((Integer)pcml.getValue("qcdrcmdd.receiver.bytesReturned")).intValue();
				int available = ((Integer)pcml.getValue("qcdrcmdd.receiver.bytesAvailable")).intValue();
				if (returned >= available)
					return (String)pcml.getValue("qcdrcmdd.receiver.cdml");
				pcml.setIntValue("qcdrcmdd.length", available);
			}
		}
		catch (PcmlException e)
		{
			m_panel.inspectPCMLException(e);
			throw new ClCommandException(2, e.getLocalizedMessage());
		}
	}

	private static String pad(String name)
	{
		return (name.toUpperCase() + "          ").substring(0, Math.max(10, name.length()));
	}

	// Lays out a row for each parameter in a scroll pane, above the OK, Cancel and Help buttons.
	private void buildPanel() throws ClParseException
	{
		setTitle(m_definition.getAttributeValue("Prompt") + " (" + m_definition.getName() + ")");
		for (Enumeration e = m_definition.getParms().elements(); e.hasMoreElements(); )
		{
			ClParm parm = (ClParm)e.nextElement();
			parm.layoutRow(m_panel, parm.getKeyword());
		}
		GridBagConstraints cons = ClPanel.createGridBagConstraints();
		cons.gridwidth = GridBagConstraints.REMAINDER;
		cons.weighty = 1;
		cons.weightx = 1;
		m_panel.add(new JPanel(), cons);
		ClScrollPane scroll = new ClScrollPane();
		scroll.setViewportView(m_panel);
		scroll.getVerticalScrollBar().setUnitIncrement(16);
		getContentPane().add(scroll, BorderLayout.CENTER);
		m_buttonPanel = new ClButtonPanel(this);
		getContentPane().add(m_buttonPanel, BorderLayout.SOUTH);
	}

	// Checks the values; on an error, shows it and keeps the dialog open, else builds the
	// command string and closes.
	void ok()
	{
		ClPanel.m_dateFormat = null;
		Component[] errorAt = new Component[1];
		String error = m_definition.verify(errorAt);
		if (error != null)
		{
			ClPanel.reportError(errorAt[0], error, true, true);
			return;
		}
		String name = m_command.split(" ")[0];
		boolean qualified = name.indexOf('/') != -1 && !name.toLowerCase().endsWith(".cdml");
		m_commandLine = (qualified ? name.substring(0, name.indexOf('/') + 1) : "")
		                + m_definition.getCommandString();
		m_ok = true;
		dispose();
	}

	void cancel()
	{
		m_ok = false;
		dispose();
	}

	// Shows the help of the command, at the parameter whose field last had focus.
	void showHelpForFocus()
	{
		ClNode node = ClPanel.m_helpNode;
		showHelp(this, (node != null && ClCommand.of(node) == m_definition) ? node : m_definition);
	}

	boolean isBatchCommand()
	{
		return m_batch;
	}

	// The system's date format as a CommandPrompter.DATE_ constant, once a date was entered.
	int getDateFormat()
	{
		String[] formats = { "DMY", "JUL", "MDY", "YMD" };
		for (int i = 0; i < formats.length; i++)
			if (formats[i].equals(ClPanel.m_dateFormat))
				return i + 1;
		return CommandPrompter.DATE_NONE;
	}

	String getCommandLine()
	{
		return m_commandLine;
	}

	ClButtonPanel getMainButtonPanel()
	{
		return m_buttonPanel;
	}
}
