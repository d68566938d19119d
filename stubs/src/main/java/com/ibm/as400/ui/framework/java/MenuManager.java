/*
 * Stand-in for the maker's MenuManager: builds a popup menu from a <menu> of a .pdml definition
 * file (see PanelManager), with each item's handler created with this MenuManager.
 */
package com.ibm.as400.ui.framework.java;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MenuManager
{
    private JPopupMenu m_popup = new JPopupMenu();

    public MenuManager(String baseName, String menuName) throws DisplayManagerException
    {
        NodeList nodes = PanelManager.findElement(baseName, "menu", menuName).getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            if (!(nodes.item(i) instanceof Element))
            {
                continue;
            }
            Element e = (Element) nodes.item(i);
            if (e.getTagName().equals("separator"))
            {
                m_popup.addSeparator();
                continue;
            }
            JMenuItem item = new JMenuItem(e.getAttribute("text"));
            item.setName(e.getAttribute("name"));
            item.setActionCommand(e.getAttribute("name"));
            if (e.getAttribute("handler").length() > 0)
            {
                item.addActionListener((ActionListener) PanelManager.create(
                    e.getAttribute("handler"), MenuManager.class, this));
            }
            m_popup.add(item);
        }
    }

    public JPopupMenu getPopupMenu()
    {
        return m_popup;
    }
}
