/*
 * Stand-in for the maker's MessageLog: writes each entry to standard error.
 */
package com.ibm.as400.ui.framework.java;

public class MessageLog
{
    public static void logError(String text)
    {
        System.err.println(text);
    }
}
