package com.ibm.as400.ui.util;

import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.MenuManager;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
  The ClContextMenuManager class is the context menu of a prompt field (Cut, Copy, Paste, Delete,
  Select All and Help), whose handlers act on the field it was opened on.
 */
class ClContextMenuManager extends MenuManager
{
	// Opens the menu on a field when the user asks for it there.
	static final MouseAdapter POPUP = new MouseAdapter()
	{
		public void mousePressed(MouseEvent e)
		{
			mouseReleased(e);
		}

		public void mouseReleased(MouseEvent e)
		{
			if (!e.isPopupTrigger())
				return;
			try
			{
				new ClContextMenuManager(e.getComponent()).getPopupMenu().show(e.getComponent(), e.getX(), e.getY());
			}
			catch (DisplayManagerException x)
			{
				x.displayUserMessage(e.getComponent());
			}
		}
	};

	private Component m_component;

	ClContextMenuManager(Component field) throws DisplayManagerException
	{
		super("com.ibm.as400.ui.util.ClMRI", "FIELD_CONTEXT_MENU");
		m_component = field;
	}

	// The field that the menu was opened on.
	Component getComponent()
	{
		return m_component;
	}
}
