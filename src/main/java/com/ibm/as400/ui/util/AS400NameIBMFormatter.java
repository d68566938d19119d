package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.ui.framework.java.IllegalUserDataException;

import java.text.MessageFormat;

/**
 * The AS400NameIBMFormatter is used to do parsing on a IBM i name.  
 * The name might be a name of a file, program, user profile, or any other IBM i object.
 * The parse methods take the incoming String value and return an Object.  This
 * Object is typically the same as the incoming String, but it does represent different
 * things depending on the event.  For the success case, the incoming String value is returned.
 * For the error case, an IllegalUserDataException is thrown.
 * @see com.ibm.as400.ui.util.AS400NameFormatter
 **/
public class AS400NameIBMFormatter extends AS400Formatter
{
	/**
	 * This constructor takes a AS400 system argument.
	 * @param system The AS400 system to use for conversion when parsing strings.
	 **/
	public AS400NameIBMFormatter(AS400 system)
	{
		super(system);
	}

   /**
    * Parses the string, returning the parsed value, or throwing
    * an exception.
    * @param value The string value to be parsed.
    * @return The original string value.
    * @exception IllegalUserDataException If there was a problem parsing the value.
    **/
   public Object parse(String value) throws IllegalUserDataException
   {  
      value = value.trim();
      // Create a message now, in the event of an error.
      // Following the message standard, we must use the ellipsis (...) character.
      String message = MessageFormat.format(m_loader.getString("badAS400NameIBM"), new Object[] {value});

      // The maximum length of the IBM i name is 10.
      if (value.length() > IBM_OBJECT_NAME_MAX_LENGTH)
         throw new IllegalUserDataException(message);

      // Pass this object to the AS400NameFormatter.
      AS400NameFormatter formatter = new AS400NameFormatter(m_system);
      formatter.setWildCardMode(this.getWildCardMode());
      formatter.setCCSID(m_iCCSID);

      return formatter.parse(value);
   }
   private static String getCopyright()
   {
      return "(C)Copyright Example Corp. 1998, 1999";
   }
}
