/*
 * Stand-in for the maker's AS400 class, the system that the program works with. It needs no
 * host name and no sign-on: every request goes to the host stand-in in package hostsim.
 */
package com.ibm.as400.access;

import hostsim.Host;

public class AS400
{
    public AS400()
    {
    }

    /** The system's CCSID: the host's QCCSID system value. */
    public int getCcsid()
    {
        return Integer.parseInt(Host.getSystemValue("QCCSID"));
    }
}
