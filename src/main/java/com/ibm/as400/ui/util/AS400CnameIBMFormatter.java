package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.ui.framework.java.IllegalUserDataException;

import java.text.MessageFormat;

/**
 * The AS400CnameIBMFormatter is used to do parsing on an IBM i Value 
 * for a Generic Name.  A generic name is somewhat of a circular
 * definition.  The best way to describe a generic name is "a name
 * that can include wild cards".  This is the same as a AS400CnameFormatter
 * except limited to 10 characters.
 * @see com.ibm.as400.ui.util.AS400CnameFormatter
 **/
public class AS400CnameIBMFormatter extends AS400Formatter
{
   /**
    * This constructor takes a AS400 system argument.
    * @param system The AS400 system to use for conversion when parsing strings.
    **/
   public AS400CnameIBMFormatter(AS400 system)
   {
        super(system);
   }

   /**
    * Parses the string, returning the parsed value, or throwing
    * an exception.
    * @param value The string value to be parsed.
    * @return The parsed String name, or throws an exception.
    * @exception IllegalUserDataException If there was a problem parsing the value.
    **/
   public Object parse(String value) throws IllegalUserDataException
   {
      value = value.trim();

      // Create a message now, in the event of an error.
      // Following the message standard, we must use the ellipsis (...) character.
      String message = MessageFormat.format(m_loader.getString("badAS400CnameIBM"), new Object[] {value});

     // the maximum length of the IBM i name is 10.
     if (value.length() > IBM_OBJECT_NAME_MAX_LENGTH)
        throw new IllegalUserDataException(message); 

      // Pass the value to the AS400CnameFormatter.
     AS400CnameFormatter formatter = new AS400CnameFormatter(m_system);
     formatter.setWildCardMode(this.getWildCardMode());
     formatter.setCCSID(this.m_iCCSID);
     return formatter.parse(value);
   }
   private static String getCopyright()
   {
      return "(C)Copyright Example Corp. 1998, 1999";
   }
}
