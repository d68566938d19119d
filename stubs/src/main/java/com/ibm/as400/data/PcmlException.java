/*
 * Stand-in for the maker's PcmlException: an error while reading a PCML document or calling a
 * program through it.
 */
package com.ibm.as400.data;

public class PcmlException extends XmlException
{
    public PcmlException(String message)
    {
        super(message);
    }
}
