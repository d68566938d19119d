package com.ibm.as400.ui.util;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

/**
  The ClQualListPanel class shows the qualifiers of a qualified name, the object name first, and
  gives the name back as LIB/OBJ.
 */
class ClQualListPanel extends ClPanel
{
	private Vector m_quals = new Vector();
	private ClValues m_values;	// the special and single values of the whole name

	ClQualListPanel(ClCommonLayout layout) throws ClParseException
	{
		m_values = layout.getValues();
		for (Enumeration e = layout.getChildren(); e.hasMoreElements(); )
		{
			Object child = e.nextElement();
			if (!(child instanceof ClQual))
				continue;
			ClQual qual = (ClQual)child;
			if (m_quals.size() == 0)
			{
				// The object name takes the special values of the name and of itself.
				ClValues values = qual.getValues();
				if (m_values != null && values != null)
					for (Enumeration v = m_values.getStrings().elements(); v.hasMoreElements(); )
						values.addValue((String)v.nextElement());
				qual.layoutPanel(this, (values == null) ? m_values : values, layout.getDft());
			}
			else
				qual.layoutPanel(this);
			m_quals.addElement(qual);
		}
	}

	// The qualified name: a special value of the name alone, else the qualifiers from the last
	// to the first joined by slashes, leaving out those at their defaults: QGPL/QDFTJOBD.
	String getQualifiedName()
	{
		String name = ((ClQual)m_quals.elementAt(0)).getText();
		if (name.equals("") || (m_values != null && m_values.contains(name)))
			return name;
		for (int i = 1; i < m_quals.size(); i++)
		{
			ClQual qual = (ClQual)m_quals.elementAt(i);
			String text = qual.getText();
			if (!text.equals("") && !text.equalsIgnoreCase(qual.getDft()))
				name = text + "/" + name;
		}
		return name;
	}

	String getCLString()
	{
		return getQualifiedName();
	}

	void setStartingValue(String value)
	{
		String[] parts = value.split("/");
		for (int i = 0; i < parts.length && i < m_quals.size(); i++)
			((ClQual)m_quals.elementAt(i)).setText(parts[parts.length - 1 - i]);
	}

	String verify(Component[] errorAt)
	{
		ClQual first = (ClQual)m_quals.elementAt(0);
		if (m_values != null && m_values.contains(first.getText(false)))
			return null;
		for (int i = 0; i < m_quals.size(); i++)
		{
			String error = ((ClQual)m_quals.elementAt(i)).verify(errorAt);
			if (error != null)
				return error;
		}
		return null;
	}

	void blankControls()
	{
		for (int i = 0; i < m_quals.size(); i++)
			((ClQual)m_quals.elementAt(i)).blankControls();
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		for (int i = 0; i < m_quals.size(); i++)
			((ClQual)m_quals.elementAt(i)).setEnabled(enabled);
	}
}
