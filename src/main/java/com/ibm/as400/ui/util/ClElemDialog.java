/*
 * Shows a modal dialog that prompts for the elements of one CL command parameter. The constructor
 * builds a ClElemListPanel from the child nodes and layout inside a ClLayoutPanel, puts it in a
 * scroll pane, and places a ClElemButtonPanel beneath it. prompt packs the dialog, fills the
 * controls from the value passed in or from the defaults, and shows the dialog, which blocks until
 * the button panel hides it. It then returns the element text, or null when the dialog was
 * canceled.
 */
package com.ibm.as400.ui.util;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 Dialog for prompting the elements of a CL command parameter.
 **/
class ClElemDialog extends JDialog

{

    private Enumeration m_children;
    private ClElemButtonPanel m_buttonPanel;
    private ClLayoutPanel m_panel;
    private ClCommandLineDialog m_parent;
    private ClElemListPanel m_elemListPanel;

    // Constructs frame.
    // Places panel with controls into frame.
    // Creates buttons panel and places it into frame.
    ClElemDialog(ClCommandLineDialog parent,
               Enumeration children,
               ClCommonLayout layout,
               String title) throws ClParseException
    {
        // The dialog is modal and is owned by a new ClFrame built with true, so it takes its icon
        // from ClPanel.m_icon.
        super(new ClFrame(true), true);
        setTitle(title);

        m_parent = parent;
        m_children = children;

        // Center dialog on screen.
        setLocationRelativeTo(null);

        m_panel = new ClLayoutPanel();
        m_elemListPanel = new ClElemListPanel(m_panel, children,
                                              layout, true, true, true);
        m_panel.add(m_elemListPanel);

        Container bigPanel = new JPanel();
        bigPanel.setLayout(new GridBagLayout());
        getContentPane().add(bigPanel);

        JPanel viewPanel = new JPanel();
        viewPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        int row = 0;

        gbc.weightx     = 0.5;
        gbc.weighty     = 0.0;
        gbc.gridx       = 0;
        gbc.gridy       = row;
        gbc.anchor      = gbc.NORTHWEST;
        gbc.gridwidth   = gbc.RELATIVE;
        gbc.gridheight  = gbc.RELATIVE;
        // The controls go in the top-left cell. The empty panel below, with vertical weight 1.0
        // and vertical fill, takes up the spare height so the controls stay at the top.
        viewPanel.add(m_panel, gbc);

        JPanel empty = new JPanel();
        gbc = new GridBagConstraints();
        gbc.weightx     = 0.5;
        gbc.weighty     = 1.0;
        gbc.gridx       = 1;
        gbc.gridy       = 1;
        gbc.fill        = gbc.VERTICAL;
        gbc.gridwidth   = gbc.REMAINDER;
        gbc.gridheight  = gbc.REMAINDER;
        viewPanel.add(empty, gbc);

        // Create the scroll pane and add the panel to it.
        JScrollPane scrollPane = new JScrollPane();
        JViewport viewport = scrollPane.getViewport();
        viewport.add(viewPanel);

        GridBagConstraints gbc2 = new GridBagConstraints();

        // The scroll pane fills rows 0 to 6 and takes all spare space. The button row at row 7 has
        // no vertical weight, so it keeps its height.
        gbc2.weightx     = 100;
        gbc2.weighty     = 100;
        gbc2.gridx       = 0;
        gbc2.gridy       = 0;
        gbc2.fill        = gbc2.BOTH;
        gbc2.anchor      = gbc2.NORTHWEST;
        gbc2.gridwidth   = 20;
        gbc2.gridheight  = 7;
        bigPanel.add(scrollPane, gbc2);


        m_buttonPanel = new ClElemButtonPanel(this, m_panel, m_elemListPanel, m_parent);
        GridBagConstraints gbc3 = new GridBagConstraints();
        gbc3.weightx     = 100;
        gbc3.weighty     = 0;
        gbc3.gridx       = 0;
        gbc3.gridy       = 7;
        gbc3.gridwidth   = 20;
        gbc3.gridheight  = 2;
        gbc3.insets      = new Insets(7,7,7,7);
        gbc3.anchor      = gbc3.SOUTHEAST;

        bigPanel.add(m_buttonPanel, gbc3);

        // Set default size for frame.
        setSize(ClPanel.getInitDialogSize(getPreferredSize()));

        // Allow dialog's panels to respond to key events.
        addKeyListener(m_buttonPanel);
        // Key listeners on the dialog give the button panel Escape, F3 and F1, and give the layout
        // panel its own keys.
        addKeyListener(m_panel);

    }

    // Initialize all the widgets and display the top screen.
    // Return the user keyed data to caller.
    String prompt(String value) throws ClParseException
    {
        String clText = null;

        // The dialog is packed before the starting values are set.
        pack();
        // Initialize the control values.
        if (!value.equals(""))
        {  // Initialize with current value from CommandLine panel.
            // value must not be null. An empty value makes the controls start from the defaults.
            setStartingValue(value);
        }
        else
        {  // Initialize with defaults.
            setStartingValue(m_elemListPanel.getDefaultText());
        }

        m_elemListPanel.assignFocus();
        // Blocks until ClElemButtonPanel hides the dialog after OK or Cancel.
        setVisible(true);

        // Returns null when the dialog was canceled.
        if (!m_buttonPanel.isCanceled())
        {
            clText = getElementText();
        }

        return clText;
    }


    // Initialize the widgets for display.
    void setStartingValue(String value) throws ClParseException
    {
        m_elemListPanel.setStartingValue(value);
    }


    String getElementText()
    {
        return m_elemListPanel.getElementText();
    }


    boolean verify(boolean displayMessages)
    {
        return m_elemListPanel.verify(displayMessages, true);
    }


    ClElemButtonPanel getMainButtonPanel()
    {
        return (m_buttonPanel);
    }
}
