package com.ibm.as400.ui.util;

import java.util.Enumeration;

/**
  The ClPmtCtl class is the representation of a PMTCTL element: the conditions on the value of a
  control parameter under which the parameters that name its label are prompted.
 */
class ClPmtCtl extends ClDocNode
{
	ClPmtCtl(ClAttributeList attrs)
	{
		super(attrs);
		setNodeType(5);
		setName(getAttributeValue("Label"));
	}

	// Tells whether the conditions hold for the current value of the control parameter: all of
	// them, or any of them when LglRel is OR.
	boolean isTrue(ClCommand command)
	{
		ClParm control = command.getParm(getAttributeValue("CtlKwd"));
		if (control == null)
			return true;
		String value = control.isEnabled() ? control.getCLValue() : control.getDefaultValue();
		boolean or = "OR".equals(getAttributeValue("LglRel"));
		boolean result = !or;
		for (Enumeration e = getChildren(); e.hasMoreElements(); )
		{
			Object child = e.nextElement();
			if (child instanceof ClPmtCtlCond)
			{
				boolean holds = ((ClPmtCtlCond)child).compare(control.getType(), value, control.getAttributeValue("Case"));
				result = or ? (result || holds) : (result && holds);
			}
		}
		return result;
	}
}
