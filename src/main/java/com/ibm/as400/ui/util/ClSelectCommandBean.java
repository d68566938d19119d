package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.data.PcmlException;
import com.ibm.as400.data.ProgramCallDocument;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.ItemDescriptor;
import com.ibm.as400.ui.framework.java.MessageLog;

/**
  The ClSelectCommandBean class lists the commands of the system that match a generic name, such
  as CRT*, for the user to pick one.
 */
class ClSelectCommandBean implements DataBean
{
	private String m_pattern;
	private ItemDescriptor[] m_commands = new ItemDescriptor[0];
	private String[] m_selection;

	ClSelectCommandBean(String pattern)
	{
		m_pattern = pattern.toUpperCase();
		m_selection = new String[] { pattern };
	}

	// Lists the commands, LIB/NAME or NAME, through the system's QGYOLOBJ API.
	void load()
	{
		String library = "*LIBL";
		String name = m_pattern;
		if (name.indexOf('/') != -1)
		{
			library = name.substring(0, name.indexOf('/'));
			name = name.substring(name.indexOf('/') + 1);
		}
		try
		{
			ProgramCallDocument pcml = new ProgramCallDocument((ClPanel.m_system != null) ? ClPanel.m_system : new AS400(),
			                                                   "com.ibm.as400.ui.util.qgyolobj");
			pcml.setValue("qgyolobj.objectName", name);
			pcml.setValue("qgyolobj.libraryName", library);
			if (!pcml.callProgram("qgyolobj"))
			{
				AS400Message[] messages = pcml.getMessageList("qgyolobj");
				for (int i = 0; i < messages.length; i++)
					MessageLog.logError("CP:    " + messages[i].getID() + " - " + messages[i].getText());
				return;
			}
			int count = ((Integer)pcml.getValue("qgyolobj.listInfo.recordsReturned")).intValue();
			m_commands = new ItemDescriptor[count];
			for (int i = 0; i < count; i++)
			{
				String command = (String)pcml.getValue("qgyolobj.receiver.name", new int[] { i });
				String text = (String)pcml.getValue("qgyolobj.receiver.text", new int[] { i });
				m_commands[i] = new ItemDescriptor(command, command + " - " + text);
			}
		}
		catch (PcmlException e)
		{
			MessageLog.logError("CP: " + e.getLocalizedMessage());
		}
	}

	public ItemDescriptor[] getCommandNameList()
	{
		return m_commands;
	}

	public void setCommandNameSelection(String[] names)
	{
		if (names.length > 0)
			m_selection = names;
	}

	// The command picked; until one is, the generic name.
	String[] getCommandNameSelection()
	{
		return m_selection;
	}
}
