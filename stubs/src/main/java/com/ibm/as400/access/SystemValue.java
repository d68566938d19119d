/*
 * Stand-in for the maker's SystemValue: one system value of the system, read from the host
 * stand-in.
 */
package com.ibm.as400.access;

import hostsim.Host;

public class SystemValue
{
    private final String m_name;

    public SystemValue(AS400 system, String name)
    {
        m_name = name;
    }

    /** The system value, as a String. */
    public Object getValue()
    {
        return Host.getSystemValue(m_name);
    }
}
