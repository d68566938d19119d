/*
 * Stand-in for the maker's AS400Message: a message that the system sent, with its message ID,
 * its first-level text and its second-level help text.
 */
package com.ibm.as400.access;

public class AS400Message
{
    private final String m_id;
    private final String m_text;
    private final String m_help;

    public AS400Message(String id, String text, String help)
    {
        m_id = id;
        m_text = text;
        m_help = help;
    }

    public String getID()
    {
        return m_id;
    }

    public String getText()
    {
        return m_text;
    }

    public String getHelp()
    {
        return m_help;
    }
}
