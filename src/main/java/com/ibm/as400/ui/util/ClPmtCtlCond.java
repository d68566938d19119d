package com.ibm.as400.ui.util;

/**
  The ClPmtCtlCond class is the representation of a PMTCTL COND element 
 */

class ClPmtCtlCond extends ClDocNode
{
	private int    m_Rel = 0;	// value of the Rel attribute
	private String m_Val;	// value of the CmpVal attribute

	ClPmtCtlCond()
	{
	}

	ClPmtCtlCond (ClAttributeList attrs)
	{
		super(attrs);
		this.setNodeType(6);
		this.setRel(this.getAttributeValue("Rel"));
		this.setVal(this.getAttributeValue("CmpVal"));
		this.setName("pmtctlcond." + this.getAttributeValue("rel"));
	}

	void setRel (String rel)
	{
		m_Rel = ClTypes.getType(rel);
	}
	int getRel()
	{
		return m_Rel;
	}

	void setVal (String val)
	{
		// Check if we got an empty String;
		if ((val == null) || (val.equals("")))
			m_Val = null;
		else
		{
			m_Val = val;
			String test = ClSyntax.convertHex(m_Val);
			if (!test.trim().equals(""))
				m_Val = test;
		}
	}
	String getVal()
	{
		return m_Val;
	}

	boolean compare(int currentType, String currentVal, String cond)
	{
		return ClTypes.compare(currentType, m_Rel, currentVal, m_Val, cond);
	}

	private static String getCopyright() {
		return "(C)Copyright Example Vendor 1998, 1999";
	}
}
