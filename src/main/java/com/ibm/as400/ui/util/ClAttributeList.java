package com.ibm.as400.ui.util;

import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
  The ClAttributeList class holds the attributes of one element of a command definition (CDML).
 */
class ClAttributeList
{
	private Hashtable m_values = new Hashtable();

	ClAttributeList(Element element)
	{
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++)
		{
			Node attr = attrs.item(i);
			m_values.put(attr.getNodeName(), attr.getNodeValue());
		}
	}

	// Returns the value of the named attribute, or null when the element lacks it.
	String getValue(String name)
	{
		return (String)m_values.get(name);
	}
}
