/*
 * Stand-in for the maker's ActionHandler: the base of the handlers that a menu definition names
 * for its items. Subclasses implement actionPerformed and keep the MenuManager if they need it.
 */
package com.ibm.as400.ui.framework.java;

import java.awt.event.ActionListener;

public abstract class ActionHandler implements ActionListener
{
    public ActionHandler(MenuManager mm)
    {
    }
}
