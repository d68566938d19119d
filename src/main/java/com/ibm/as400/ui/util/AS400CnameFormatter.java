package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.CharConverter;
import com.ibm.as400.ui.framework.java.IllegalUserDataException;
import com.ibm.as400.ui.framework.java.MessageLog;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;

/**
 * The AS400CnameFormatter is used to do parsing on an IBM i Value 
 * for a Generic Name.  A generic name is somewhat of a circular
 * definition.  The best way to describe a generic name is "a name
 * that can include wild cards".  
 * <p>  
 * In the successful case, the parse() method will return the original String 
 * value that was entered.  In failure cases, this formatter will throw an 
 * IllegalUserDataException.
 **/
public class AS400CnameFormatter extends AS400Formatter
{
    // The maximum length of this C name.  Default is 256.
    private int m_maxLength = STANDARD_OBJECT_NAME_MAX_LENGTH;

    /**
     * This constructor takes a AS400 system argument.
     * @param system The AS400 system to use for conversion when parsing strings.
     **/
    public AS400CnameFormatter(AS400 system)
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
      String message = MessageFormat.format(m_loader.getString("badAS400Cname"), new Object[] {value});

      // Check for bad string values.
      if (value.length() == 0)
         throw new IllegalUserDataException(m_loader.getString("badMinLength"));

      // The name may not exceed the maximum length.
      if (value.length() > m_maxLength)
      {
         String lengthMessage = MessageFormat.format(m_loader.getString("badMaxLength"), new Object[] {new Integer(m_maxLength)});
         throw new IllegalUserDataException(lengthMessage); 
      }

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
        the first character must be either one of:
          - a letter
          - any of such special characters as:
              - Asperand (@)
              - Number Sign (#)
              - Dollar Sign ($)
         
        The subsequent characters can also be digits.
      */      
         
      // Go through the first character alone.
      {
         byte b = objbytes[0];
         if  ( (b == (byte)EBCDIC_ATSIGN)     ||    // @ sign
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
           //   are always legal in IBM i char names.
           if ( (b == (byte)EBCDIC_ATSIGN) ||  // @ sign
                 (b == (byte)EBCDIC_NUMBERSIGN)||  // # sign
                 (b == (byte)EBCDIC_DOLLARSIGN))  // $ sign
               continue;

             // The user is allowed to use wild cards *.
             if (isAllowedWildCard(b,(i == objbytes.length - 1)) == true) 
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

   /**
    * Sets the maximum length for this C name.
    * @param maxLength The maximum length for this C name.
    * @exception IllegalArgumentException If the value is not between 1 and 256.
    **/
    public void setMaxLength(int maxLength) throws IllegalArgumentException
    {
        if (maxLength < 1 || maxLength > STANDARD_OBJECT_NAME_MAX_LENGTH)
           throw new IllegalArgumentException(m_loader.getString("illegalMaxLength"));
      
        this.m_maxLength = maxLength;
    }

   /**
    * Returns the maximum length for this C name.
    * @return The maximum length for this C name.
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
