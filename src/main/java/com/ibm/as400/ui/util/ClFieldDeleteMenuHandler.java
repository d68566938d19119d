/*
 * Clears all text in the field on which the context menu was opened, whatever is selected. The
 * field is fetched from the context menu manager each time the action runs, and a field that is
 * not a text component is left unchanged.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.ui.framework.java.ActionHandler;
import com.ibm.as400.ui.framework.java.MenuManager;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

/**
    Implements a "delete" action on the field context menu.
    It does the following:
        Sets the text in the field for which the menu was invoked to an empty string
**/
public class ClFieldDeleteMenuHandler extends ActionHandler

{
    /** Reference to the context menu manager. **/
    ClContextMenuManager m_menu;

    public ClFieldDeleteMenuHandler( MenuManager mmgr )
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
        /* set the field value to an empty string */
        Component field = m_menu.getComponent();
        if (field instanceof JTextComponent)
            ((JTextComponent) field).setText("");
    }

}
