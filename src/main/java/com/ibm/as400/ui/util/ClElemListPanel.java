package com.ibm.as400.ui.util;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;

/**
  The ClElemListPanel class shows the elements of one value of a parameter, each in its own row,
  and gives the value back as the elements' values in order.
 */
class ClElemListPanel extends ClLayoutPanel
{
	private ClLayoutPanel m_panel;	// the panel that shows this one
	private ClCommonLayout m_layout;	// the node whose elements these are
	private Vector m_elems = new Vector();

	ClElemListPanel(ClLayoutPanel panel, Enumeration children, ClCommonLayout layout,
	                boolean inDialog, boolean showLabels, boolean enabled) throws ClParseException
	{
		m_panel = panel;
		m_layout = layout;
		// Elements shown within the prompt are framed together; in an element dialog they are
		// all that it shows.
		if (!inDialog)
			setBorder(BorderFactory.createEtchedBorder());
		while (children.hasMoreElements())
		{
			Object child = children.nextElement();
			if (child instanceof ClElem)
			{
				ClElem elem = (ClElem)child;
				if (showLabels)
					elem.layoutRow(this, " ");
				else
				{
					elem.m_guiControls.removeAllElements();
					elem.displayField(this, 0);
				}
				m_elems.addElement(elem);
			}
		}
		setEnabled(enabled);
	}

	// The default of the whole value, such as "(*AVAIL *CURRENT)", or null when none.
	String getDefaultText()
	{
		return (m_layout instanceof ClElem) ? ((ClElem)m_layout).getDefaultText() : m_layout.getDft();
	}

	void assignFocus()
	{
		Object control = ((ClElem)m_elems.elementAt(0)).m_guiControls.elementAt(0);
		if (control instanceof Component)
			((Component)control).requestFocusInWindow();
	}

	// Sets the elements from a value such as "(A B)" or "A B", in order.
	void setStartingValue(String value) throws ClParseException
	{
		if (value == null)
			return;
		Vector values = ClSyntax.split(ClSyntax.unwrap(value));
		for (int i = 0; i < values.size() && i < m_elems.size(); i++)
			((ClElem)m_elems.elementAt(i)).setStartingValue((String)values.elementAt(i));
	}

	// The value with its parentheses, as it stands in a list: "(A B)".
	String getElementText()
	{
		return "(" + getCLString() + ")";
	}

	// The elements' values in order, each a default where nothing was entered: "A B".
	String getCLString()
	{
		String text = "";
		for (int i = 0; i < m_elems.size(); i++)
		{
			String elem = ((ClElem)m_elems.elementAt(i)).getCLString();
			text += (text.equals("") ? "" : " ") + (elem.equals("") ? "*N" : elem);
		}
		// Trailing elements with no value are left out.
		while (text.endsWith(" *N"))
			text = text.substring(0, text.length() - 3);
		return text.equals("*N") ? "" : text;
	}

	// Checks the elements; the first error is shown in a message box when displayMessages, else
	// with a beep, and its field gets the focus when focusError.
	boolean verify(boolean displayMessages, boolean focusError)
	{
		Component[] errorAt = new Component[1];
		String error = verify(errorAt);
		if (error != null)
			ClPanel.reportError((errorAt[0] != null) ? errorAt[0] : m_panel, error, displayMessages, focusError);
		return error == null;
	}

	String verify(Component[] errorAt)
	{
		for (int i = 0; i < m_elems.size(); i++)
		{
			String error = ((ClElem)m_elems.elementAt(i)).verify(errorAt);
			if (error != null)
				return error;
		}
		return null;
	}

	void blankControls()
	{
		for (int i = 0; i < m_elems.size(); i++)
			((ClElem)m_elems.elementAt(i)).blankControls();
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		for (int i = 0; i < m_elems.size(); i++)
			((ClElem)m_elems.elementAt(i)).setEnabled(enabled);
	}
}
