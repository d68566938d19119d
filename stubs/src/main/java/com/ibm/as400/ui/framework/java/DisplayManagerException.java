/*
 * Stand-in for the maker's DisplayManagerException: a panel or menu definition could not be
 * found or built.
 */
package com.ibm.as400.ui.framework.java;

import java.awt.Component;

import javax.swing.JOptionPane;

public class DisplayManagerException extends Exception
{
    public DisplayManagerException(String message)
    {
        super(message);
    }

    /** Shows the message in an error dialog over parent (null allowed). */
    public void displayUserMessage(Component parent)
    {
        JOptionPane.showMessageDialog(parent, getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
    }
}
