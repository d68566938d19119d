/*
 * Stand-in for the maker's ItemDescriptor: an item of a list, with a name and the title shown.
 */
package com.ibm.as400.ui.framework.java;

public class ItemDescriptor
{
    private String m_name;
    private String m_title;

    public ItemDescriptor(String name, String title)
    {
        m_name = name;
        m_title = title;
    }

    public String getName()
    {
        return m_name;
    }

    public String getTitle()
    {
        return m_title;
    }

    /** The title, so a JList shows titles. */
    public String toString()
    {
        return m_title;
    }
}
