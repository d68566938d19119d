/*
 * Calls the QPTRTVPO API through a PCML ProgramCallDocument, passing the command string and
 * storing the string the API returns back in m_command. Callers run callProgram first and then
 * read the result with getCommand. If the first call returns fewer bytes than are available, the
 * length is raised and the API is called a second time. When a call fails, the messages are shown
 * in a MessageViewer and logged, and m_command becomes null. A product library may be added to the
 * library list first, and it is removed again before each return and at the end.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.data.PcmlException;
import com.ibm.as400.data.ProgramCallDocument;
import com.ibm.as400.ui.framework.java.MessageLog;
import com.ibm.as400.ui.framework.java.PanelManager;

class ClPromptOverride
{
	/**
	 * Holds the input command, then the string returned by the API, or null after a failed call.
	 */
	private String m_command = "";
	private ClPanel m_panel;
	/**
	 * A null or empty value leaves the library list untouched.
	 */
	private String m_prdLib = null;

	ClPromptOverride()
	{
	}

	ClPromptOverride(String cmd, ClPanel p, String prdLib)
	{
		m_command = cmd;
		m_panel = p;
		m_prdLib = prdLib;
	}

	void callProgram()
	{
		// This is true only when addToLibraryList reports that it added the library, and only then
		// is the library removed afterwards.
		boolean addedLib = false;

		if ((m_prdLib != null) && (!m_prdLib.equals(""))) {
			addedLib = ClPanel.addToLibraryList(m_prdLib);
		}

		AS400 system = ClPanel.m_system;
		ProgramCallDocument pcml;

		PanelManager panel = null;

		// The receiver header fields are read at index 0.
		int[] indices = new int[1];
		indices[0] = 0;

		try
		{
			MessageLog.logError("CP: Beginning PCML Call..");
			MessageLog.logError("CP:    Constructing ProgramCallDocument for QPTRTVPO API...");
			pcml = new ProgramCallDocument(system, "com.ibm.as400.ui.util.qptrtvpo");

			pcml.setValue("qptrtvpo.commandString", m_command);
			// The length is passed separately as the character count, for example 10 for "CRTLIB
			// ABC".
			pcml.setValue("qptrtvpo.commandLength", new Integer(m_command.length()));

			MessageLog.logError("CP:    Calling QPTRTVPO API.");
			// A false return means the program reported failure, and its messages are then taken
			// from the document.
			if (!pcml.callProgram("qptrtvpo"))
			{
				m_command = null;
				AS400Message[] ml = pcml.getMessageList("qptrtvpo");
				try {
					// Any failure to build the PanelManager is ignored, and the viewer is then
					// given a null panel.
					panel = new PanelManager("com.ibm.as400.ui.util.ClMRI",
									"ADVANCED_BUTTON_PANEL", null);
				}
				catch (Exception e) {}
				String panelTitle;
				panelTitle = ClPanel.loadString("IDS_MESSAGE_ERROR");
				MessageViewer viewer = new MessageViewer(panelTitle, panel);
				viewer.setSystem(ClPanel.m_system);
				viewer.addMessages(ml);
				viewer.setVisible(true);
				for (int i = 0; i < ml.length; ++i)
				{
					String msgId = ml[i].getID();
					String msgText = ml[i].getText();
					MessageLog.logError("CP:    " + msgId + " - " + msgText);
				}

				MessageLog.logError("CP: ** Call to QPTRTVPO failed. See messages above **");
				if (addedLib) {
					ClPanel.removeFromLibraryList(m_prdLib);
				}
				return;
			}

			int bytesReturned = ((Integer)pcml.getValue("qptrtvpo.receiver.bytesReturned", indices)).intValue();
			int bytesAvailable = ((Integer)pcml.getValue("qptrtvpo.receiver.bytesAvailable", indices)).intValue();
			MessageLog.logError("CP: Bytes returned: " + bytesReturned);
			MessageLog.logError("CP: Bytes available: " + bytesAvailable);

			// For example, with 200 bytes returned of 512 available, the length is set to 512 and
			// the API is called again so the whole string fits.
			if (bytesReturned < bytesAvailable) {
				pcml.setIntValue("qptrtvpo.length", bytesAvailable);
				MessageLog.logError("CP:    Calling QPTRTVPO API Second Time.");
				if (!pcml.callProgram("qptrtvpo")) {
					m_command = null;
					AS400Message [] ml = pcml.getMessageList("qptrtvpo");

					try
					{
						panel = new PanelManager(
							"com.ibm.as400.ui.util.ClMRI",
							"ADVANCED_BUTTON_PANEL", null, m_panel);
					}
					catch (Exception e) 
					{
					}
					String panelTitle;
					panelTitle = ClPanel.loadString("IDS_MESSAGE_ERROR");
					MessageViewer viewer = new MessageViewer (panelTitle, panel);
					viewer.setSystem(ClPanel.m_system);
					viewer.addMessages(ml);
					viewer.setVisible(true);
					for (int i = 0; i < ml.length; ++i)
					{
						String msgId = ml[i].getID();
						String msgText = ml[i].getText();
						MessageLog.logError("CP:    " + msgId + " - " + msgText);
					}
					MessageLog.logError("CP: ** Call to QCDRCMDD failed. See messages above **");
					if (addedLib) {
						ClPanel.removeFromLibraryList(m_prdLib);
					}
					return;
				}
			}

			// This is read after either the first or the second call and replaces the input
			// command.
			String newPop = (String)pcml.getValue("qptrtvpo.receiver.commandString");
			m_command = newPop;
			MessageLog.logError("CP: new pop string: " + newPop);
		}
		catch (PcmlException e)
		{
			m_command = null;
			try
			{
				// If inspectPCMLException throws ClCommandException, the method cleans up the
				// library and returns. Otherwise the exception is logged and control falls through
				// to the cleanup below, with m_command left null.
				m_panel.inspectPCMLException(e);
			}
			catch (ClCommandException ce)
			{
				if (addedLib) {
					ClPanel.removeFromLibraryList(m_prdLib);
				}
				return;
			}
			MessageLog.logError("CP: " + e.getLocalizedMessage());
			e.printStackTrace();
			MessageLog.logError("CP: *** Call to QPTRTVPO failed. ***");
		}

		// Cleanup for normal completion and for the PCML exception path that did not return early.
		if (addedLib) {
			ClPanel.removeFromLibraryList(m_prdLib);
		}
	}

	String getCommand()
	{
		return m_command;
	}

	void setCommand(String command)
	{
		m_command = command;
	}

	private static String getCopyright() {
		return "(C)Copyright Example Vendor 1998, 1999";
	}
}
