package com.ibm.as400.ui.util;

import javax.swing.ButtonGroup;

/**
  The ClButtonGroup class is a group of radio buttons that has an enabled state of its own and
  can have no button selected.
 */
class ClButtonGroup extends ButtonGroup
{
	private boolean m_enabled = true;

	void setEnabled(boolean enabled)
	{
		m_enabled = enabled;
	}

	boolean isEnabled()
	{
		return m_enabled;
	}

	void deselectButtons()
	{
		clearSelection();
	}
}
