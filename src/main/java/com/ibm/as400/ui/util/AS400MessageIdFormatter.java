package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.CharConverter;
import com.ibm.as400.ui.framework.java.IllegalUserDataException;
import com.ibm.as400.ui.framework.java.MessageLog;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;

/**
 * The AS400MessageIdFormatter is used to do parsing on an IBM i message
 * identifier.
 * @see DataFormatter
 **/
public class AS400MessageIdFormatter extends AS400Formatter
{

	// Define some extra alpha values.
	static final int EBCDIC_F = -58;
	static final int EBCDIC_f = -122;
	static final int EBCDIC_f_KAT = 0x67; // 103


    // The required length of a complete message id.
    private int m_stringLength = 7;

	/**
	 * This constructor takes a AS400 system argument.
	 * @param system The AS400 system to use for conversion when parsing strings.
	 **/
	public AS400MessageIdFormatter(AS400 system)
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
      String message = MessageFormat.format(m_loader.getString("badAS400MessageId"), new Object[] {value});

      // Check for bad string values.
      if (value.length() == 0 || value.length() > m_stringLength)
         throw new IllegalUserDataException(message);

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

      // Get how large the string is.
      int length = value.length();

      // If the length is less than the string length,
      // then it must contain an asterisk * character.
      if (length < m_stringLength)
      {
         // Embedded wild cards must be allowed.
         if (this.m_iWildCardMode != ALLOW_EMBEDDED_WILD_CARDS)
            throw new IllegalUserDataException(message);

         // Find out whether or not the asterick character exists in the name.
         if (containsAsterisk(objbytes) == false)
            throw new IllegalUserDataException(message);
      }

      /*
        the first character must be one of:
          - a letter
          - wildcard
      	*/

      byte b = objbytes[0]; // Any errors should have thrown an exception earlier.

      if (isAllowedWildCard(b, (1 == objbytes.length)) == true)  // Wildcards are allowed first.
         ; // Fall through.
      else
      if (isValidEbcdicAlpha(b, m_iCCSID) == true )  // A regular Alpha is also allowed after the wildcard check.
         ; // Fall through
      else
         throw new IllegalUserDataException(message);

		// The subsequent characters can be letters or digits up to the third
		//  character, then hex digits, and wild cards.
        for (int i = 1; i < objbytes.length; i++)  // Start with 1.
        {
           b = objbytes[i];

           // The second and third characters may be alpha or digits.
           if (i < 3)
           {
              // Wild cards are allowed before the end.
              if (isAllowedWildCard(b, (i == objbytes.length - 1)) == true)
                 ; // fall through
              else
              if (isValidEbcdicAlpha(b, m_iCCSID) == true )  // A regular Alpha is also allowed after the wildcard check.
                 ; // Fall through
              else
              if ( (b >= (byte)EBCDIC_0) && (b <= (byte)EBCDIC_9)) // A regular number in hex also is OK.
                 ; // fall through
              else
                 // If we got here, then we have an invalid IBM i name.
                 throw new IllegalUserDataException(message);
           }
           else
           {
              // Wild cards are allowed before the end.
              if (isAllowedWildCard(b, (i == objbytes.length - 1)) == true)
              {
                 ; // fall through;
              }
                 else
              if ( isValidHexCharacter(b, this.m_iCCSID) )
                 ; // Fall through
              else
              if ( (b >= (byte)EBCDIC_0) && (b <= (byte)EBCDIC_9) ) // A regular number in hex also is OK.
                 ; // fall through
              else
                    throw new IllegalUserDataException(message);
           }
        }

		// The value provided did match.
		return value;
   }

    private boolean containsAsterisk(byte [] objbytes)
    {
       // Quick search for asterick.
       for (int i = 0; i < objbytes.length; i++)
           {
          // Quick return if we have found an asterisk.
          if (objbytes[i] == (byte)EBCDIC_ASTERISK)
              return true;
       }

       // We did not find the asterisk.
       return false;
    }

    // This method determines whether an EBCDIC character is a hex letter (A-F)
    // for both upper and lower case values.
    private boolean isValidHexCharacter (byte b, int ccsid)
    {
       // The alpha character passes at first.
       boolean passedTest = false;

       // This special EBCDIC alphabet will contain the
       // extra characters.
       if (ccsid == 5026 ||
           ccsid == 930  ||
           ccsid == 290 )
       {
          // All of your normal alphabet
          if ( (b >= (byte)EBCDIC_A && b <= (byte)EBCDIC_F) ||
              
               // All of your lower case alphabet
               (b >= (byte)EBCDIC_a_KAT && b <= (byte)EBCDIC_f_KAT) )
          {
             passedTest = true;
          }
       }
       else
        {
          if ( (b >= (byte)EBCDIC_A && b <= (byte)EBCDIC_F) ||
              
               (b >= (byte)EBCDIC_a && b <= (byte)EBCDIC_f) )
          {
             passedTest = true;
          }
       }

       return passedTest;
    }

   private static String getCopyright()
   {
      return "(C)Copyright Example Corp. 1998, 1999";
   }
}
