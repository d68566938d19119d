/*
 * An exception that can carry extra message strings beside its own message, kept in the order
 * addMessage appends them.
 */
package com.ibm.as400.ui.util;

import java.util.Vector;

class ClPrompterException extends Exception
{
	Vector m_messages = new Vector();

	ClPrompterException()
	{
		super();
	}

	ClPrompterException (String message)
	{
		super(message);
	}

	void addMessage(String msg)
	{
		m_messages.addElement(msg);
	}
	private static String getCopyright() {
		return "(C)Copyright Example Vendor 1998, 1999";
	}
}
