/*
 * Selects all text in the field on which the context menu was opened. The field is fetched from
 * the context menu manager each time, and a field that is not a text component is ignored.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.ui.framework.java.ActionHandler;
import com.ibm.as400.ui.framework.java.MenuManager;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

/**
    Handles the "Select All" action of the field context menu.
**/

public class ClFieldSelectAllMenuHandler extends ActionHandler
{
    /** Reference to the context menu manager. **/
    ClContextMenuManager m_menu;

    public ClFieldSelectAllMenuHandler( MenuManager mmgr )
    {
        super( mmgr );
        // The MenuManager passed in must be a ClContextMenuManager, or this cast throws
        // ClassCastException.
        m_menu = (ClContextMenuManager) mmgr;
    }


    /**
    * Triggers the custom code for handling an action event.

        @param ev - the event passed to the ActionListener
    **/
    public void actionPerformed( ActionEvent ev )
    {
        Component field = m_menu.getComponent();
        if (field instanceof JTextComponent)
            ((JTextComponent) field).selectAll();
    }

}
