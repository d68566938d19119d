package com.ibm.as400.ui.util;

/**
  Thrown when a command cannot be prompted. The type tells why: 1 the command may not run in
  batch, 3 a prompting program is missing on the system, 4 the error was already shown to the
  user; other types are unexpected errors.
 */
public class ClCommandException extends Exception
{
	private int m_type;

	ClCommandException(int type, String message)
	{
		super(message);
		m_type = type;
	}

	public int getType()
	{
		return m_type;
	}
}
