package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.ui.framework.java.IllegalUserDataException;

import java.text.MessageFormat;

/**
 * The AS400SQLNameColumnFormatter is used to do parsing on an IBM i name 
 * that is used for a Column Name in Qualified SQL Names.  
 * The name is at a maximum of 30 characters, not counting the surrounding
 * double quotes if the name is quoted (e.g. "Acst #").
 * The parse methods take the incoming String value and return an Object.  This
 * Object is typically the same as the incoming String, but it does represent different
 * things depending on the event.  For the success case, the incoming String value is returned.
 * For the error case, an IllegalUserDataException is thrown.
 * @see DataFormatter
 **/
public class AS400SQLNameColumnFormatter extends AS400Formatter
{
	/**
	 * This constructor takes a AS400 system argument.
	 * @param system The AS400 system to use for conversion when parsing strings.
	 **/
	public AS400SQLNameColumnFormatter(AS400 system)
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
       String message = MessageFormat.format(m_loader.getString("badAS400SQLNameColumn"), new Object[] {value});

       // If the value begins with a quote
       if (value.startsWith("\""))
	   {
	       // However, only if it ends with a quote.
    	   if (value.endsWith("\"") == false)
    	      throw new IllegalUserDataException(message); 

    	   // Check for bad string values.
           // The maximum length minus the quotes for the IBM i name is 30.
           if (value.length() > (30+2)) // Includes quotes
        	   throw new IllegalUserDataException(message);
	   }
       else
       {
    	   // The maximum length for the IBM i name is 30.
           if (value.length() > 30) 
        	   throw new IllegalUserDataException(message);
       }
       // Pass this object to the AS400SqlNameFormatter.
       AS400SQLNameFormatter formatter = new AS400SQLNameFormatter(m_system);
       formatter.setWildCardMode(this.getWildCardMode());
       formatter.setCCSID(m_iCCSID);
       
       return formatter.parse(value);
    }

    private static String getCopyright()
    {
        return "(C)Copyright Example Corp. 1998, 1999";
    }
}
