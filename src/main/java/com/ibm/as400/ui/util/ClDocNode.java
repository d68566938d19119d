package com.ibm.as400.ui.util;

/**
  The ClDocNode class is a node of the command definition tree that holds the attributes of its
  CDML element.
 */
class ClDocNode extends ClNode
{
	private ClAttributeList m_attrs;

	ClDocNode()
	{
	}

	ClDocNode(ClAttributeList attrs)
	{
		m_attrs = attrs;
	}

	String getAttributeValue(String name)
	{
		return (m_attrs == null) ? null : m_attrs.getValue(name);
	}
}
