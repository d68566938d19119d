/*
 * Stand-in for the maker's IllegalUserDataException: a value the user typed is not valid; the
 * message says why.
 */
package com.ibm.as400.ui.framework.java;

public class IllegalUserDataException extends Exception
{
    public IllegalUserDataException(String message)
    {
        super(message);
    }
}
