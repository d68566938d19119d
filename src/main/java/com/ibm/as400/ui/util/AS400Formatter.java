package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.ui.framework.java.DataFormatter;

/**
 * The AS400Formatter is used to do parsing on a IBM i name.  
 * The name might be a name of a file, program, user profile, or any other IBM i object.
 * The parse methods take the incoming String value and return an Object.  This
 * Object is typically the same as the incoming String, but it does represent different
 * things depending on the event.  For the success case, the incoming String value is returned.
 * For the error case, an IllegalUserDataException is thrown.
 * @see DataFormatter
 **/
public abstract class AS400Formatter extends DataFormatter
{
    static ResourceLoader m_loader = new ResourceLoader();

    static
    {
        m_loader.setResourceName("com.ibm.as400.ui.util.UTMRI");
    }

	// The maximum length of a IBM i object name with the formatter.
	public final static int IBM_OBJECT_NAME_MAX_LENGTH = 10;

	// The maximum length of a standard object name with the formatter.
	public final static int STANDARD_OBJECT_NAME_MAX_LENGTH = 256;

    // No wild cards.
    public final static int NO_WILD_CARDS = 0;

    // Wild cards.
    // Allow a trailing wild card character such as SJ*.
    public final static int ALLOW_TRAILING_WILD_CARD = 1;

    // Wild cards.
    // Allow embedded wild cards such as S*FTWARE.
    public final static int ALLOW_EMBEDDED_WILD_CARDS = 2;

    // The mode that we are in for wild cards.
    int m_iWildCardMode = NO_WILD_CARDS;

	// The system object is used for conversion when parsing strings.
	AS400 m_system = null;

	// The CCSID used when converting strings to EBCDIC.
	int m_iCCSID = 37;

   // The EBCDIC alphabet is defined as follows:
   // a (0x81) through i (0x89)
   // j (0x91) though r (0x99)
   // s (0xA2) through z (0xA9)

   // A (0xC1) through I (0xC9)
   // J (0xD1) though R (0xD9)
   // S (0xE2) through Z (0xE9)

   // These EBCDIC values range from 0x00 to 0xFF.
   // Java bytes are always signed and range between -128 and 127.  Therefore,
   // these start and end points need to be in the negative numbering scheme.
   // For example, you can use an EBCDIC_x notation with EBCDIC_y as such:
   // If (b >= (byte)EBCDIC_a && (b <= (byte)EBCDIC_z))...

    // This is the lower case alphabet for all Katakana CCSIDs.
    // a (0x62) through h (0x69)
    // i (0x71) through p (0x78)
    // q (0x8B), r (0x9B)
    // s (0xAB) & t (0xB3) though z (0xB9)
    
	static final int EBCDIC_A = -63;
	static final int EBCDIC_I = -55;
	static final int EBCDIC_J = -47;
	static final int EBCDIC_R = -39;
	static final int EBCDIC_S = -30;
	static final int EBCDIC_Z = -23;

	static final int EBCDIC_a = -127;
	static final int EBCDIC_i = -119;
	static final int EBCDIC_j = -111;
	static final int EBCDIC_r = -103;
	static final int EBCDIC_s = -94;
	static final int EBCDIC_z = -87;
	
	static final int EBCDIC_a_KAT = 0x62;
	static final int EBCDIC_h_KAT = 0x69;
	
	static final int EBCDIC_i_KAT = 0x71;
	static final int EBCDIC_p_KAT = 0x78;
	
	static final int EBCDIC_q_KAT = -117; // hex 8B
	static final int EBCDIC_r_KAT = -101; // Hex 9B
	
	static final int EBCDIC_s_KAT = -85;  // Hex AB
	static final int EBCDIC_t_KAT = -77;  // Hex B3
	static final int EBCDIC_z_KAT = -71; // Hex B9
	
   static final int EBCDIC_0 = -16;
   static final int EBCDIC_9 = -7;

   static final int EBCDIC_ATSIGN = 0x7C; // 124
   static final int EBCDIC_NUMBERSIGN = 0x7B; // 123
   static final int EBCDIC_DOLLARSIGN = 0x5B; // 91
   static final int EBCDIC_UNDERSCORE = 0x6D; // 109
   static final int EBCDIC_BLANK = 0x40; // 64
   static final int EBCDIC_ASTERISK = 0x5C; // 92
   static final int EBCDIC_PERIOD = 0x4B; // 75
   static final int EBCDIC_QUESTIONMARK = 0x6F; // 111
   static final int EBCDIC_SQUOTE = 0x7D; // 125
   static final int EBCDIC_DQUOTE = 0x7F; // 127

   static final int EBCDIC_X00 = 0x00; // 0
   static final int EBCDIC_X3f = 0x3f; // 63
   static final int EBCDIC_Xff = -1; // 0xFF

	/**
	 * This constructor takes a AS400 system argument.
	 * @param system The AS400 system to use for conversion when parsing strings.
	 **/
	public AS400Formatter(AS400 system)
	{
		m_system = system;
		if (m_system != null)
			m_iCCSID = system.getCcsid();
	}

    // This method determines whether an EBCDIC character is an alphabetic value
    // and if that alpha passes for both upper and lower case values.
    protected boolean isValidEbcdicAlpha (byte b, int ccsid)
    {
       // The alpha character passes at first.
       boolean passedAlphaTest = false;

       // This special EBCDIC alphabet will contain the
       // extra characters.
       if (ccsid == 5026 ||
           ccsid == 930  ||
           ccsid == 290 )
       {
          // All of your normal alphabet
          if ( (b >= (byte)EBCDIC_A && b <= (byte)EBCDIC_I) ||
               (b >= (byte)EBCDIC_J && b <= (byte)EBCDIC_R) ||
               (b >= (byte)EBCDIC_S && b <= (byte)EBCDIC_Z) ||
               
               // All of your lower case alphabet
               (b >= (byte)EBCDIC_a_KAT && b <= (byte)EBCDIC_h_KAT) ||
               (b >= (byte)EBCDIC_i_KAT && b <= (byte)EBCDIC_p_KAT) ||
               (b == (byte)EBCDIC_q_KAT) ||
               (b == (byte)EBCDIC_r_KAT) ||
               (b == (byte)EBCDIC_s_KAT) ||
               (b >= (byte)EBCDIC_t_KAT && b <= (byte)EBCDIC_z_KAT) )
          {
             passedAlphaTest = true;
          }
       }
       else
       {
          if ( (b >= (byte)EBCDIC_A && b <= (byte)EBCDIC_I) ||
               (b >= (byte)EBCDIC_J && b <= (byte)EBCDIC_R) ||
               (b >= (byte)EBCDIC_S && b <= (byte)EBCDIC_Z) ||
               
               (b >= (byte)EBCDIC_a && b <= (byte)EBCDIC_i) ||
               (b >= (byte)EBCDIC_j && b <= (byte)EBCDIC_r) ||
               (b >= (byte)EBCDIC_s && b <= (byte)EBCDIC_z) )
          {
             passedAlphaTest = true;
          }
       }

       return passedAlphaTest;
    }

	/**
	* Returns the CCSID.  The parse method uses the CCSID when converting strings
	* to bytes.
	* @return This formatter's CCSID.
	**/
	public int getCCSID()
	{
		return m_iCCSID;
	}

	/**
	* Sets the CCSID.  The parse method uses the CCSID when converting strings
	* to bytes.
	* @param ccsid The CCSID to be used.
	**/
	public void setCCSID(int ccsid)
	{
		this.m_iCCSID = ccsid;
	}

	/**
	 * Sets the WildCard Mode.  The only legal values are defined by this class as constants.
	 * @param wildCardMode Defines legal values being used.
	 * @see #NO_WILD_CARDS
	 * @see #ALLOW_TRAILING_WILD_CARD
	 * @see #ALLOW_EMBEDDED_WILD_CARDS
	 * @exception IllegalArgumentException If the wildCardMode is not a legal value.
	 **/
	public void setWildCardMode(int wildCardMode) throws IllegalArgumentException
	{
		if (wildCardMode != NO_WILD_CARDS && wildCardMode != ALLOW_TRAILING_WILD_CARD && wildCardMode != ALLOW_EMBEDDED_WILD_CARDS) 
		
			throw new IllegalArgumentException(this.m_loader.getString("illegalWildCardMode"));
		
		this.m_iWildCardMode = wildCardMode;
	}

	/**
	 * Returns the wild card mode.
	 * @return The wild card mode.
	 * @see #NO_WILD_CARDS
	 * @see #ALLOW_TRAILING_WILD_CARD
	 * @see #ALLOW_EMBEDDED_WILD_CARDS
	 **/
	public int getWildCardMode()
	{
		return m_iWildCardMode;
	}

	/**
	 * Returns whether or not a character is an allowed IBM i wild card character.
	 * @param b The byte to test for.
	 * @param isLast Indicates if the byte is the last byte of the string.
	 * @return Whether or not the character is an allowed IBM i wild card character.
	**/
	protected boolean isAllowedWildCard(byte b, boolean isLast) 
	{
		boolean allowed = false;

		if (isLast == true && b == (byte)EBCDIC_ASTERISK && this.m_iWildCardMode != NO_WILD_CARDS)
			allowed = true;		
		else if (b == (byte)EBCDIC_ASTERISK && this.m_iWildCardMode == ALLOW_EMBEDDED_WILD_CARDS)
			allowed = true;
			
		return allowed;
	}

	/**
	 * This package protected method is only used where a system object
	 * is not readily available at the time the formatter is needed.
	 **/
	void setSystem(AS400 system)
	{
		m_system = system;
		if (m_system != null)
			m_iCCSID = system.getCcsid();
	}

	/**
	 * This is a package protected method so that the AS400 system can be fetched
	 * by classes that need it.  Use this for convenience more than anything else.
	 * @return The system object that was passed in at object construction.
	 **/
	 AS400 getSystem()
	 {
		 return m_system;
	 }
	
   private static String getCopyright()
   {
      return "(C)Copyright Example Corp. 1998, 1999";
   }
}
