package com.ibm.as400.ui.util;

import java.util.Vector;

/**
  The ClValues class holds the values of a SpcVal, SngVal or Values element of a definition.
 */
class ClValues extends ClDocNode
{
	private Vector m_strings = new Vector();

	ClValues()
	{
	}

	ClValues(ClAttributeList attrs)
	{
		super(attrs);
		setNodeType(7);
	}

	void addValue(String value)
	{
		m_strings.addElement(value);
	}

	Vector getStrings()
	{
		return m_strings;
	}

	// Tells whether the value is one of these values, in any letter case.
	boolean contains(String value)
	{
		for (int i = 0; i < m_strings.size(); i++)
			if (((String)m_strings.elementAt(i)).equalsIgnoreCase(value))
				return true;
		return false;
	}
}
