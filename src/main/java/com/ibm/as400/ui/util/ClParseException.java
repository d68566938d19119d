package com.ibm.as400.ui.util;

/**
  Thrown when a command definition or a command string cannot be read or laid out.
 */
public class ClParseException extends Exception
{
	ClParseException(String message)
	{
		super(message);
	}
}
