/*
 * Stand-in for the maker's HelpViewer: a window that shows an HTML help page.
 */
package com.ibm.as400.ui.framework.java;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class HelpViewer extends JFrame
{
    private JEditorPane m_pane = new JEditorPane();
    private Window m_parent;

    public HelpViewer()
    {
        super("Help");
        // Help stays usable while a modal prompt is open.
        setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        m_pane.setEditable(false);
        JScrollPane scroll = new JScrollPane(m_pane);
        scroll.setPreferredSize(new Dimension(600, 450));
        getContentPane().add(scroll);
        pack();
    }

    /** The page is named again by showPage, which loads it. */
    public HelpViewer(String url)
    {
        this();
    }

    /** The window that the viewer is placed relative to. */
    public void setParentWindow(Window w)
    {
        m_parent = w;
    }

    /** Loads and shows the page at url; a page that cannot be read shows why. */
    public void showPage(String url)
    {
        try
        {
            m_pane.setPage(new URL(url));
        }
        catch (IOException e)
        {
            m_pane.setContentType("text/plain");
            m_pane.setText("Cannot show " + url + ": " + e);
        }
        display();
    }

    /** As showPage(url); the help set is not used. */
    public void showPage(String url, Object helpSet)
    {
        showPage(url);
    }

    /** Shows the HTML text, scrolled to the anchor named anchor. */
    public void showHTML(String html, final String anchor)
    {
        m_pane.setContentType("text/html");
        m_pane.setText(html);
        m_pane.setCaretPosition(0);
        display();
        if (anchor != null)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    m_pane.scrollToReference(anchor);
                }
            });
        }
    }

    private void display()
    {
        if (!isVisible())
        {
            setLocationRelativeTo(m_parent);
        }
        setVisible(true);
        toFront();
    }
}
