package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400Message;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.ItemDescriptor;

import java.util.Vector;

/**
  The MessagesBean class holds the messages that a MessageViewer lists, and the one selected.
 */
class MessagesBean implements DataBean
{
	private Vector m_messages = new Vector();
	private int m_selection = -1;

	void addMessages(AS400Message[] messages)
	{
		for (int i = 0; i < messages.length; i++)
			m_messages.addElement(messages[i]);
	}

	// The list of the viewer: one item a message, titled with its ID and text.
	public ItemDescriptor[] getMessageDisplayList()
	{
		ItemDescriptor[] items = new ItemDescriptor[m_messages.size()];
		for (int i = 0; i < items.length; i++)
		{
			AS400Message message = (AS400Message)m_messages.elementAt(i);
			items[i] = new ItemDescriptor(String.valueOf(i), message.getID() + " " + message.getText());
		}
		return items;
	}

	void setSelection(int index)
	{
		m_selection = index;
	}

	private AS400Message getSelected()
	{
		return (AS400Message)m_messages.elementAt(m_selection);
	}

	// How the details are shown: 1, in the message details panel, for every message here.
	int getSelectedMessageDetailType()
	{
		return 1;
	}

	String getSelectedMessageID()
	{
		return getSelected().getID();
	}

	public String getSelectedMessageText()
	{
		return getSelected().getText();
	}

	public String getSelectedMessageHelp()
	{
		return getSelected().getHelp();
	}

	// The messages carry their help with them: no help set, page or anchor to show it from.
	Object getHelpSet()
	{
		return null;
	}

	String getSelectedMessageURL()
	{
		return null;
	}

	String getSelectedMessageDetail()
	{
		return getSelectedMessageHelp();
	}

	String getSelectedMessageAnchor()
	{
		return null;
	}
}
