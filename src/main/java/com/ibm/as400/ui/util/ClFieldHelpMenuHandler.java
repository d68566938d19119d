/*
 * Brings up help for the field on which the context menu was opened by making an F1 key press on
 * it. The field's own key listeners then handle the press as if the user had typed it.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.ui.framework.java.ActionHandler;
import com.ibm.as400.ui.framework.java.MenuManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

/**
    Handles the "Help" action of the field context menu.
    It does the following:
        Dispatches the help key (F1) to the field
**/

public class ClFieldHelpMenuHandler extends ActionHandler

{
    /** Reference to the context menu manager. **/
    ClContextMenuManager m_menu;

    public ClFieldHelpMenuHandler( MenuManager mmgr )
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
        /* Dispatch the help key (F1) to the field the menu was invoked on */
        Component field = m_menu.getComponent();
        // The event goes straight to the component, not through the event queue, with time 0 and
        // no modifiers. Unlike the other field handlers there is no type check, so any component
        // gets it, but the field must not be null.
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_F1));

    }

}
