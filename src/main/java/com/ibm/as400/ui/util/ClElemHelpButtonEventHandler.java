/*
 * Passes the Help button's action to the ClElemButtonPanel that the PanelManager holds as its
 * container, as a new event that keeps the source and carries the command "Help". The PanelManager
 * given to the constructor is kept so the container can be looked up when the event arrives. The
 * container must be a ClElemButtonPanel, or the cast fails.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
    Handles the action of the help button;
**/
public class ClElemHelpButtonEventHandler extends EventHandler implements ActionListener

{

    PanelManager        m_panelManager;

    /**
     *  Creates an instance with an established PanelManager
     *
     *  @param panelManager - the PanelManager that will be referenced at event handling time
    **/

    public ClElemHelpButtonEventHandler( PanelManager panelManager )
    {
        super( panelManager );

        m_panelManager = panelManager;
    }



    /**
    * Triggers the custom code for handling an action event.

        @param ev - the event passed to the ActionListener
    **/
    public void actionPerformed( ActionEvent ev )
    {
        ((ClElemButtonPanel)m_panelManager.getContainer()).actionPerformed(new ActionEvent(ev.getSource(), 0, "Help"));
    }
}
