package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.CharConverter;
import com.ibm.as400.ui.framework.java.IllegalUserDataException;
import com.ibm.as400.ui.framework.java.MessageLog;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;

/**
 * The AS400NameFormatter is used to do parsing on a IBM i name.  
 * The name might be a name of a file, program, user profile, or any other IBM i object.
 * The parse methods take the incoming String value and return an Object.  This
 * Object is typically the same as the incoming String, but it does represent different
 * things depending on the event.  For the success case, the incoming String value is returned.
 * For the error case, an IllegalUserDataException is thrown.
 **/
public class AS400NameFormatter extends AS400Formatter
{
    // The maximum length of this name.  Default is 256.
    private int m_maxLength = STANDARD_OBJECT_NAME_MAX_LENGTH;

	/**
	 * This constructor takes a AS400 system argument.
	 * @param system The AS400 system to use for conversion when parsing strings.
	 **/
	public AS400NameFormatter(AS400 system)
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
      String message = MessageFormat.format(m_loader.getString("badAS400Name"), new Object[] {value});

      // Check for bad string values.
      if (value.length() == 0)
         throw new IllegalUserDataException(m_loader.getString("badMinLength"));

      // The name, including any quotes, may not exceed the maximum length.
      if (value.length() > m_maxLength)
      {
         String lengthMessage = MessageFormat.format(m_loader.getString("badMaxLength"), new Object[] {new Integer(m_maxLength)});
         throw new IllegalUserDataException(lengthMessage); 
      }

      // If the value begins with double quotes, then we parse a Long AS400 name.
      if (value.startsWith("\""))
     {
        // However, only if it ends with a quotes.
        if (value.endsWith("\"") == false)
           throw new IllegalUserDataException(message); 

        // Verify that the length is more than 2.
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

            // These characters are not allowed in a quoted name.
            if ( b == (byte)EBCDIC_BLANK        ||  // the ibm i space char
                 b == (byte)EBCDIC_ASTERISK     ||  // * the ibm i wild card char.
                 b == (byte)EBCDIC_QUESTIONMARK ||  // ? the ibm i question mark char.
                 b == (byte)EBCDIC_SQUOTE       ||  // ' single quote.
                 b == (byte)EBCDIC_DQUOTE       ||  // " double quotes.
                 // The Ellipsis EBCDIC character (0x3F) in this substring is not allowed
                 //    because it may have been added by the character conversion
                 //    when a invalid character sequence was parsed.
                 // The (0xFF) character in the substring is not allowed
                 //    because it may have been added by the character conversion
                 //    when a invalid character sequence was parsed.
                 b == (byte)EBCDIC_Xff ||  // error condition.
                 (b >= (byte)EBCDIC_X00 && b <= (byte)EBCDIC_X3f) )
            {
               throw new IllegalUserDataException(message);
            }
        }

        // The value provided did match.
        return value;

      } // if begins and ends with Double Quotes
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
             - a special:     @, #, $  or a wild card.
             
           the subsequent characters can also be digits or such special characters as:
             - Underscore (_)
             - Period (.)                
         */

             // Test the first character.
         {
           byte b = objbytes[0];

           // The commercial at @, number sign #, and dollar $ signs 
           //   are always legal in IBM i names.
           if ( (b == (byte)EBCDIC_ATSIGN) ||  // @ sign
                (b == (byte)EBCDIC_NUMBERSIGN)||  // # sign
                (b == (byte)EBCDIC_DOLLARSIGN)) // $ sign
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

           // The first character passed.
        }

        // Iterate through the list of bytes to make sure <value> is a valid IBM i name.
        // Starting with the second character.
        for (int i = 1; i < objbytes.length; i++)
        {

           // The byte to test.
           byte b = objbytes[i];

           // The commercial at @, number sign #, and dollar $ signs, the underscore
           //   and the period are always legal here.
           if ( (b == (byte)EBCDIC_ATSIGN) ||  // @ sign
                (b == (byte)EBCDIC_NUMBERSIGN)||  // # sign
                (b == (byte)EBCDIC_DOLLARSIGN)||  // $ sign
                (b == (byte)EBCDIC_UNDERSCORE)||  // _
                (b == (byte)EBCDIC_PERIOD))  // .
                  ; // fall through
            else
                  if (isAllowedWildCard(b,(i == objbytes.length-1)) == true)
               ; // fall through
            else

            if (isValidEbcdicAlpha(b, m_iCCSID) == true ||
                (b) >= (byte)EBCDIC_0 && (b) <= (byte)EBCDIC_9 )

              ; // fall through
            else
              // If we got here, then we have an invalid IBM i name.
                    throw new IllegalUserDataException(message);
        }

        // The value provided did match.
        return value;
     }
     
   }

   /**
    * Sets the maximum length for this name.
    * @param maxLength The maximum length for this name.
    * @exception IllegalArgumentException If the value is not between 1 and 256.
    **/
    public void setMaxLength(int maxLength) throws IllegalArgumentException
    {
        if (maxLength < 1 || maxLength > STANDARD_OBJECT_NAME_MAX_LENGTH)
           throw new IllegalArgumentException(m_loader.getString("illegalMaxLength"));
      
        this.m_maxLength = maxLength;
    }

   /**
    * Returns the maximum length for this name.
    * @return The maximum length for this name.
    **/
    public int getMaxLength()
    {
        return m_maxLength;
    }

   private static String getCopyright()
   {
      return "(C)Copyright Example Corp. 1998, 1999";
   }
}
