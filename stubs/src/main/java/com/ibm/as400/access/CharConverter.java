/*
 * Stand-in for the maker's CharConverter: converts text to the bytes of a CCSID by handing on to
 * the JDK's EBCDIC charsets ("Cp" and the CCSID, e.g. Cp037). A CCSID the JDK lacks throws
 * UnsupportedEncodingException.
 */
package com.ibm.as400.access;

import java.io.UnsupportedEncodingException;

public class CharConverter
{
    private final String m_encoding;

    public CharConverter(int ccsid, AS400 system)
    {
        m_encoding = String.format("Cp%03d", ccsid);
    }

    public byte[] stringToByteArray(String source) throws UnsupportedEncodingException
    {
        return source.getBytes(m_encoding);
    }
}
