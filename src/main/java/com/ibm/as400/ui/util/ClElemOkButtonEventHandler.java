/*
 * Passes the OK button's action to the ClElemButtonPanel that the PanelManager holds as its
 * container, as a new event that keeps the source and carries the command "OK". The panel then
 * verifies the entries and closes the dialog only if they pass. The container must be a
 * ClElemButtonPanel, or the cast fails.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
    Handles the action of the OK button; closes window **/
public class ClElemOkButtonEventHandler extends EventHandler implements ActionListener

{

    PanelManager        m_panelManager;

    /**
     *  Creates an instance with an established PanelManager
     *
     *  @param panelManager - the PanelManager that will be referenced at event handling time
    **/

    public ClElemOkButtonEventHandler( PanelManager panelManager )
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
        ((ClElemButtonPanel)m_panelManager.getContainer()).actionPerformed(new ActionEvent(ev.getSource(), 0, "OK"));
    }
}
