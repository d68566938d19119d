package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.CharConverter;
import com.ibm.as400.ui.framework.java.IllegalUserDataException;
import com.ibm.as400.ui.framework.java.MessageLog;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;

/**
 * The AS400CharFormatter is used to do parsing on AS400DataTypes.CHAR
 * values such as AS400 files, libraries, and other object names.  This
 * class will parse IBM i "quoted" strings and can allow wild card characters.
 * In the successful case, the parse() method will return the original String 
 * value that was entered.  In failure cases, this formatter will throw an 
 * IllegalUserDataException.
 **/
public class AS400CharFormatter extends AS400Formatter
{
    /**
     * This constructor takes a AS400 system argument.
     * @param system The AS400 system to use for conversion when parsing strings.
     **/
    public AS400CharFormatter(AS400 system)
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
      String message = MessageFormat.format(m_loader.getString("badAS400Char"), new Object[] {value});

      // Check for bad string values.
      if (value.length() == 0)
         throw new IllegalUserDataException(message);

     // If the value begins with a single quote, a quoted string might have been provided.
     if (value.startsWith("'"))
     {
        // However, only if it ends with a quote.
        if (value.endsWith("'") == false)
           throw new IllegalUserDataException(message); 

        // Verify that the length is more than 2.
        if (value.length() <= 2)
           throw new IllegalUserDataException(message);

        // Check that the new length without the quotes is no more than 256
        if ((value.length()) > 258) // Includes quotes
           throw new IllegalUserDataException(message);

        // Convert the string to EBCDIC.
        byte[] objbytes;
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

      } // if begins and ends with single quotes
      else
      {
         // The maximum length of a AS400 char is 256.
         if ((value.length() > 256))
            throw new IllegalUserDataException(message);

         // Convert the string to EBCDIC.
         byte[] objbytes;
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

         // Iterate through the list of bytes to make sure <value> is a valid IBM i name.
         for (int i = 0; i < objbytes.length; i++)
         {
            // The byte to test.
            byte b = objbytes[i];

            // The commercial at @, number sign #, and dollar $ signs 
            //   and the underscore are always legal in IBM i char names.
            if ( (b == (byte)EBCDIC_ATSIGN)    ||  // @ sign
                 (b == (byte)EBCDIC_NUMBERSIGN)||  // # sign
                 (b == (byte)EBCDIC_DOLLARSIGN)||  // $ sign
                 (b == (byte)EBCDIC_UNDERSCORE))   // _ character
               continue;

             // The user is allowed to use wild cards at the end.
             if (isAllowedWildCard(b,(i == objbytes.length-1)) == true)  // length is one greater that maximum index.
               continue;

            // Must be an unqualified IBM i char that is allowed.
            if (isValidEbcdicAlpha(b, m_iCCSID) == true ||
                ((b) >= (byte)EBCDIC_0 && (b) <= (byte)EBCDIC_9))
               continue;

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
