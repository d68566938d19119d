package com.ibm.as400.ui.util;

import java.util.Enumeration;
import java.util.Vector;

/**
  The ClNode class is a node of the command definition tree.
 */
class ClNode
{
	private Vector m_children = new Vector();
	private ClNode m_parent;
	private String m_name;
	private int    m_nodeType;

	void addChild(ClNode child)
	{
		child.m_parent = this;
		m_children.addElement(child);
	}

	Enumeration getChildren()
	{
		return m_children.elements();
	}

	ClNode getParent()
	{
		return m_parent;
	}

	void setName(String name)
	{
		m_name = name;
	}

	String getName()
	{
		return m_name;
	}

	void setNodeType(int nodeType)
	{
		m_nodeType = nodeType;
	}
}
