/*
 * Stand-in for the maker's UIFramework class.
 */
package com.ibm.as400.ui.framework.java;

public class UIFramework
{
    /**
     * Stands in for the framework's notice to globally registered window listeners that a window
     * opened or closed; this program registers none, so there is nothing to tell.
     */
    public static void notifyGlobalRegisteredListeners(Object window, boolean opened)
    {
    }
}
