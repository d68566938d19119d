/*
 * Stand-in for the maker's XmlException: an error while reading or using an XML document.
 */
package com.ibm.as400.data;

public class XmlException extends Exception
{
    public XmlException(String message)
    {
        super(message);
    }
}
