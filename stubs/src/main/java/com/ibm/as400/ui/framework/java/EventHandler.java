/*
 * Stand-in for the maker's EventHandler: the base of the handlers that a panel definition names
 * for its buttons. Subclasses implement ActionListener.
 */
package com.ibm.as400.ui.framework.java;

public class EventHandler
{
    protected PanelManager panelManager;

    public EventHandler(PanelManager pm)
    {
        panelManager = pm;
    }
}
