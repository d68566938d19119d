/*
 * Supplies the OK, Cancel and Help row of the element dialog and records how the dialog was
 * closed. The buttons are built by a PanelManager from a resource panel definition. OK and Cancel
 * reach actionPerformed through the ClElem*ButtonEventHandler classes, and key presses arrive
 * because ClElemDialog registers this panel as a key listener. OK hides the modal dialog only
 * after the element list panel verifies, and ClElemDialog.prompt reads isCanceled once setVisible
 * returns.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;

/**
 The ClElemButtonPanel class represents the OK, Cancel, and Help buttons that appear on
 the ClElemDialog.
 **/
class ClElemButtonPanel
    extends ClPanel
    implements ActionListener, KeyListener
{
    ClElemDialog        m_parent;          // Dialog which owns this panel.
    ClLayoutPanel       m_panel;           // Panel which contains widgets.
    /**
     * Starts true, so every way of closing the dialog except a verified OK counts as a cancel.
     */
    boolean             m_bCanceled;       // Flag indicating return value.
    PanelManager        m_panelManager;    // Panel manager for the buttons.

    private ClCommandLineDialog m_dialog;  // Calling frame.
    private ClElemListPanel m_elemListPanel;


    // Constructor.
    ClElemButtonPanel(ClElemDialog clElemDialog, ClLayoutPanel panel,
                   ClElemListPanel clElemPanel, ClCommandLineDialog dialog)
    {

        m_parent        = clElemDialog;
        m_panel         = panel;
        m_bCanceled     = true; // Assume canceled unless actionPerformed
                                // notifies us otherwise.
        m_dialog = dialog;

        m_panelManager = null;
        m_elemListPanel = clElemPanel;

        try
        {
            // Loads the button panel definition from the ClMRI resource. On failure the message is
            // shown and the constructor returns early, which leaves m_panelManager null and no
            // listener on the help button.
            m_panelManager = new PanelManager("com.ibm.as400.ui.util.ClMRI",
                                              "ELEM_BUTTON_PANEL", null, this);
        }
        catch(DisplayManagerException dmx)
        {
            dmx.displayUserMessage(null);
            return;
        }

        // The help button's listener is this panel itself.
        JButton helpButton = (JButton) m_panelManager.getComponent("BUTTON_PANEL_HELP");
        if ( helpButton != null )
        {
            helpButton.addActionListener(this);
        }
    }


    // Implements ActionListener interface.
    public void actionPerformed(ActionEvent event)
    {
        String command = event.getActionCommand();

        if (command.equals("OK"))
        {
            // Verify data entered in panel.
            // If problem found, then complain and leave command query
            // dialog visible.
            if (!m_elemListPanel.verify(false, true))
                return;

            m_bCanceled = false;
            // Hiding the modal dialog lets ClElemDialog.prompt continue past its setVisible call.
            m_parent.setVisible(false);
        }
        else if (command.equals("Cancel"))
        {
            m_bCanceled = true;
            m_parent.setVisible(false);
        }
        else if (command.equals("Help"))
        {
            // Help is handled by the main button panel of the calling command line dialog.
            m_dialog.getMainButtonPanel().handleHelp();
        }
    }

    // Tells if the OK button or Cancel button got pushed.
    boolean isCanceled()
    {
        return m_bCanceled;
    }

    public void keyTyped( KeyEvent evt )
    {
    }


    /**
     * Key pressed event: Handle presses of <Escape> or <F3>, and <F1>.
     **/
    public void keyPressed( KeyEvent evt )
    {
        // Escape and F3 both act as Cancel, and the event is consumed so no other listener handles
        // the key again.
        switch (evt.getKeyCode())
        {
            case KeyEvent.VK_ESCAPE:
            case KeyEvent.VK_F3:
                actionPerformed(new ActionEvent(this, 0, "Cancel"));
                evt.consume();
                break;
            case KeyEvent.VK_F1:
                actionPerformed(new ActionEvent(this, 0, "Help"));
                evt.consume();
                break;
        }
    }


    /**
     * Key released event: does nothing.
     **/
    public void keyReleased( KeyEvent evt )
    {
    }
}
