/*
 * Stand-in for the maker's DataFormatter: the base of the classes that check and parse what a
 * user types into a field.
 */
package com.ibm.as400.ui.framework.java;

public abstract class DataFormatter
{
    public abstract Object parse(String value) throws IllegalUserDataException;
}
