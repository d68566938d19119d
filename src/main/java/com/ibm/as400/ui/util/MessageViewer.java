package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Frame;

import javax.swing.JDialog;

/**
  The MessageViewer class lists messages of the system in a modal window, where the user can see
  a message's details or copy the messages.
 */
class MessageViewer
{
	private String m_title;
	private PanelManager m_owner;	// the panel the viewer is placed on, or null
	private MessagesBean m_messages = new MessagesBean();

	MessageViewer(String title, PanelManager owner)
	{
		m_title = title;
		m_owner = owner;
	}

	// The messages carry their texts and help, so the viewer asks the system for nothing.
	void setSystem(AS400 system)
	{
	}

	void addMessages(AS400Message[] messages)
	{
		m_messages.addMessages(messages);
	}

	// Shows the messages and waits until the user closes the window.
	void setVisible(boolean visible)
	{
		if (!visible)
			return;
		try
		{
			PanelManager panel = new PanelManager("com.ibm.as400.ui.util.MessageViewerPanels", "IDD_CM_MESSAGE_VIEWER",
			                                      new DataBean[] { m_messages }, (Frame)null);
			if (m_owner != null)
				panel.setModalRelativeTo(m_owner);
			((JDialog)panel.getWindow()).setTitle(m_title);
			panel.setVisible(true);
		}
		catch (DisplayManagerException e)
		{
			e.displayUserMessage(null);
		}
	}
}
