package com.ibm.as400.ui.util;

/**
  The ClParm class is the representation of a parameter of a command: an element with a keyword,
  a position, and a state set by its prompt control.
 */
class ClParm extends ClElem
{
	private boolean m_enabled = true;

	ClParm(ClAttributeList attrs)
	{
		super(attrs);
		setNodeType(2);
		setName(getKeyword());
	}

	String getKeyword()
	{
		return getAttributeValue("Kwd");
	}

	// The position of a positional parameter, from 1; 0 when it has none.
	int getPosition()
	{
		return toInt(getAttributeValue("PosNbr"), 0);
	}

	boolean isKeyParm()
	{
		return "YES".equals(getAttributeValue("KeyParm"));
	}

	boolean isEnabled()
	{
		return m_enabled;
	}

	void setEnabled(boolean enabled)
	{
		m_enabled = enabled;
		super.setEnabled(enabled);
		for (int i = 0; i < m_labels.size(); i++)
			ClPanel.setEnabled((java.awt.Component)m_labels.elementAt(i), enabled);
	}

	// The value of the parameter as it stands within KWD( ): the values of a list or of the
	// elements are not put in parentheses of their own here.
	String getCLValue()
	{
		Object control = (m_guiControls.size() == 1) ? m_guiControls.elementAt(0) : null;
		String value;
		if (control instanceof ClElemListPanel)
			value = ((ClElemListPanel)control).getCLString();
		else if (control instanceof ClParmListPanel)
			value = ((ClParmListPanel)control).getCLString();
		else
			return getCLString();
		return value.equals("") ? getDefaultValue() : value;
	}

	// Sets the controls from the value within KWD( ): the value of a list or of elements gets
	// back its own parentheses first, as getCLValue leaves them out.
	void setStartingValue(String value) throws ClParseException
	{
		Object control = (m_guiControls.size() == 1) ? m_guiControls.elementAt(0) : null;
		boolean list = control instanceof ClElemListPanel || control instanceof ClParmListPanel;
		super.setStartingValue(list ? "(" + value + ")" : value);
	}

	// The default value in the same form as getCLValue; empty when there is none.
	String getDefaultValue()
	{
		String dft = getDefaultText();
		if (dft == null)
			return "";
		return hasChild(ClElem.class) ? ClSyntax.unwrap(dft) : dft;
	}
}
