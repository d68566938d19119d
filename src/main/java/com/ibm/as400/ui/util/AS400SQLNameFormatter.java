package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.CharConverter;
import com.ibm.as400.ui.framework.java.IllegalUserDataException;
import com.ibm.as400.ui.framework.java.MessageLog;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;

/**
 * The AS400SQLNameFormatter is used to do parsing on an IBM i name that is used for
 * Qualified SQL Names.  The name may be surrounded by double quotes (e.g. "Acst #") 
 * or not (e.g. A$C5#); in either case it is at a maximum of 130 characters.
 * The parse methods take the incoming String value and return an Object.  This
 * Object is typically the same as the incoming String, but it does represent different
 * things depending on the event.  For the success case, the incoming String value is returned.
 * For the error case, an IllegalUserDataException is thrown.
 * @see DataFormatter
 **/
public class AS400SQLNameFormatter extends AS400Formatter
{
	/**
	 * This constructor takes a AS400 system argument.
	 * @param system The AS400 system to use for conversion when parsing strings.
	 **/
	public AS400SQLNameFormatter(AS400 system)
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
       String message = MessageFormat.format(m_loader.getString("badAS400SQLName"), new Object[] {value});

       // The maximum length of the IBM i name is 130.
       if (value.length() > 130)
          throw new IllegalUserDataException(message);

       // Check for bad string values.
       if (value.length() == 0)
          throw new IllegalUserDataException(message);

       // If the value begins with a quote
       if (value.startsWith("\""))
       {
          // However, only if it ends with a quote.
          if (value.endsWith("\"") == false)
           throw new IllegalUserDataException(message); 

         // Verify that the length is more than 2 (i.e. more than the quotes).
         if (value.length() <= 2)
            throw new IllegalUserDataException(message);

         // Convert the string to EBCDIC.
         byte[] objbytes = null;
         try
         {
            CharConverter cc = new CharConverter(m_iCCSID, m_system);

            // Substring would create a new string minus the quotes.
            objbytes = cc.stringToByteArray(value.substring(1,value.length()-1));
         }
         catch (UnsupportedEncodingException e) // The CCSID does not exist on the <m_system> system.
         {
             MessageLog.logError("Converting " + value + " threw an UnsupportedEncodingException: " + e);
             throw new IllegalUserDataException(message);
         }

         // Iterate through the list of bytes to make sure <value> is a valid IBM i name.
         for (int i = 0; i < objbytes.length; i++)
         {
            // The byte to test.
            byte b = objbytes[i];

            // The Ellipsis EBCDIC character (0x3F) in the substring is not allowed
            //    because it may have been added by the character conversion
            //    when a invalid character sequence was parsed.
            // The (0xFF) character in the substring is not allowed
            //    because it may have been added by the character conversion
            //    when a invalid character sequence was parsed.
            if ((b == (byte)EBCDIC_Xff) ||  
                (b >= (byte)EBCDIC_X00 && b <= (byte)EBCDIC_X3f) )
             throw new IllegalUserDataException(message);
         }

         // The value provided did match.
         return value;

       } // if begins and ends with double quotes
       else
       {
        // Convert the string to EBCDIC.
           byte[] objbytes = null;
          try
         {
            CharConverter cc = new CharConverter(m_iCCSID, m_system);
            objbytes = cc.stringToByteArray(value);
         }
         catch (UnsupportedEncodingException e) // The CCSID does not exist on the <m_system> system.
         {
             MessageLog.logError("Converting " + value + " threw an UnsupportedEncodingException: " + e);
             throw new IllegalUserDataException(message);
         }

         /*
           the first character must be one of:
             - a letter
             - any of such special characters as:
                   Asperand (@)
                   Number Sign (#)
                   Dollar Sign ($)
             - a wild card.
          
           the subsequent characters can also be digits or the Underscore (_).
         */      
          
         // Go through the first character alone.
         {
          byte b = objbytes[0];
          if ((b == (byte)EBCDIC_ATSIGN)     ||    // @ sign
               (b == (byte)EBCDIC_NUMBERSIGN) ||    // # sign
               (b == (byte)EBCDIC_DOLLARSIGN) )    // $ sign
                ; // fall through
               else
                 // Find out if this is an allowable wild card character.
                 // The user is allowed to use wild cards at the end.
                 if (isAllowedWildCard(b,(1 == objbytes.length)) == true)
                   ; // fall through
                 else                
                  if (isValidEbcdicAlpha(b, m_iCCSID) == true)
                      ; // fall through
                  else
                    // Must be an unqualified IBM i char that is allowed.
                    // If we got here, then we have an invalid IBM i name.
                    throw new IllegalUserDataException(message);
          }

         // Iterate through the list of bytes to make sure <value> is a valid IBM i name.
         for (int i = 1; i < objbytes.length; i++)  // Start with 1.
         {        
            // The byte to test.
            byte b = objbytes[i];

            // The commercial at @, number sign #, and dollar $ signs 
            //   and the underscore are always legal here.
            if ( (b == (byte)EBCDIC_ATSIGN) ||  // @ sign
                 (b == (byte)EBCDIC_NUMBERSIGN)||  // # sign
                 (b == (byte)EBCDIC_DOLLARSIGN)||  // $ sign
                 (b == (byte)EBCDIC_UNDERSCORE))  // _ character
                   ; // fall through
               else
                // The user is allowed to use wild cards at the end.
                if (isAllowedWildCard(b,(i == objbytes.length-1)) == true) 
                   ; // fall through
               else
                    // Must be an unqualified IBM i char that is allowed.
                if (isValidEbcdicAlpha(b, m_iCCSID) == true ||
                  ((b) >= (byte)EBCDIC_0 && (b) <= (byte)EBCDIC_9) )
                             ; // fall through
                    else
                    // If we got here, then we have an invalid IBM i name.
                    throw new IllegalUserDataException(message);
          }   

         // The value provided did match.
         return value;
        
       }

   }

    private static String getCopyright()
    {
        return "(C)Copyright Example Corp. 1998, 1999";
    }
}
