/*
 * Checks the parse rules of the AS400*Formatter classes through two helpers: good expects parse to
 * return the value unchanged, and bad expects an IllegalUserDataException whose message is a UTMRI
 * bundle text formatted with one argument. Each test builds one formatter on a shared default
 * AS400 object and changes its wild card mode, maximum length or CCSID between checks. Those
 * settings stay on the formatter for the checks after them, so the order of calls within a test
 * decides each outcome. The last test checks that the setters reject illegal values with
 * IllegalArgumentException and the bundle's text.
 */
package com.ibm.as400.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.as400.access.AS400;
import com.ibm.as400.ui.framework.java.DataFormatter;
import com.ibm.as400.ui.framework.java.IllegalUserDataException;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.junit.Test;

/** J14: the name checks of the AS400*Formatter classes. */
public class FormatterTest
{
    /**
     * Expected messages come from this bundle, so the tests follow its texts rather than fixed
     * strings.
     */
    private static final ResourceBundle UTMRI = ResourceBundle.getBundle("com.ibm.as400.ui.util.UTMRI");
    private static final AS400 SYSTEM = new AS400();

    private static void good(DataFormatter f, String value) throws Exception
    {
        assertEquals(value, f.parse(value));
    }

    private static void bad(DataFormatter f, String value, String key, Object arg)
    {
        try
        {
            f.parse(value);
            fail("accepted " + value);
        }
        catch (IllegalUserDataException e)
        {
            // The argument fills the {0}-style placeholder of the bundle text; for the
            // minimum-length key it is null.
            assertEquals(MessageFormat.format(UTMRI.getString(key), new Object[] {arg}), e.getMessage());
        }
    }

    /**
     * Sets the mode and returns the same formatter so a check can switch mode inline; the mode
     * stays set for every later check on it.
     */
    private static <T extends AS400Formatter> T mode(T f, int wildCardMode)
    {
        f.setWildCardMode(wildCardMode);
        return f;
    }

    @Test
    public void nameFormatter() throws Exception
    {
        AS400NameFormatter f = new AS400NameFormatter(SYSTEM);
        // Plain names, quoted mixed-case names and names with $, _ and . pass; an empty value
        // fails on minimum length, and a star, leading digit, blank or unclosed quote fails as a
        // bad name.
        good(f, "QGPL");
        good(f, "\"MyLib\"");
        bad(f, "\"My Lib\"", "badAS400Name", "\"My Lib\"");
        good(f, "$A_1.B");
        bad(f, "", "badMinLength", null);
        bad(f, "CRT*", "badAS400Name", "CRT*");
        bad(f, "1ABC", "badAS400Name", "1ABC");
        bad(f, "\"A*B\"", "badAS400Name", "\"A*B\"");
        bad(f, "\"AB", "badAS400Name", "\"AB");
        // Trailing mode stays set, so the next check still rejects a star that is not last.
        good(mode(f, AS400Formatter.ALLOW_TRAILING_WILD_CARD), "CRT*");
        bad(f, "S*FTWARE", "badAS400Name", "S*FTWARE");
        good(mode(f, AS400Formatter.ALLOW_EMBEDDED_WILD_CARDS), "S*FTWARE");
        // With a maximum of 10, an 11-character value fails with badMaxLength and 10 as its
        // argument.
        f.setMaxLength(10);
        bad(f, "ABCDEFGHIJK", "badMaxLength", 10);
        // With CCSIDs 930 and 290 lower-case "abc" is accepted, and with 29 even "QGPL" is
        // rejected.
        f.setCCSID(930);
        good(f, "abc");
        f.setCCSID(290);
        good(f, "abc");
        f.setCCSID(29);
        bad(f, "QGPL", "badAS400Name", "QGPL");
    }

    @Test
    public void nameIBMFormatter() throws Exception
    {
        AS400NameIBMFormatter f = new AS400NameIBMFormatter(SYSTEM);
        // Too long a value fails with its own key, not badMaxLength, and the default mode rejects
        // a trailing star.
        good(f, "QSYS");
        bad(f, "ABCDEFGHIJK", "badAS400NameIBM", "ABCDEFGHIJK");
        bad(f, "CRT*", "badAS400Name", "CRT*");
        good(mode(f, AS400Formatter.ALLOW_TRAILING_WILD_CARD), "CRT*");
    }

    @Test
    public void charFormatter() throws Exception
    {
        AS400CharFormatter f = new AS400CharFormatter(SYSTEM);
        // A quoted text or an unquoted name-like value passes; empty, unquoted text with blanks,
        // empty quotes and an unclosed quote fail.
        good(f, "'any text'");
        good(f, "ABC_12");
        bad(f, "", "badAS400Char", "");
        bad(f, "any text", "badAS400Char", "any text");
        bad(f, "''", "badAS400Char", "''");
        bad(f, "'abc", "badAS400Char", "'abc");
        bad(f, "AB*", "badAS400Char", "AB*");
        good(mode(f, AS400Formatter.ALLOW_TRAILING_WILD_CARD), "AB*");
    }

    @Test
    public void cnameFormatter() throws Exception
    {
        // Trailing mode is set once for the whole test, so "CRT*" passes while an embedded star
        // and a leading digit fail.
        AS400CnameFormatter f = mode(new AS400CnameFormatter(SYSTEM), AS400Formatter.ALLOW_TRAILING_WILD_CARD);
        good(f, "CRT*");
        good(f, "#LIB1");
        bad(f, "", "badMinLength", null);
        bad(f, "C*T", "badAS400Cname", "C*T");
        bad(f, "9LIB", "badAS400Cname", "9LIB");
        // The maximum length set here holds for the last check: 4 characters against 3.
        f.setMaxLength(3);
        bad(f, "ABCD", "badMaxLength", 3);
    }

    @Test
    public void cnameIBMFormatter() throws Exception
    {
        AS400CnameIBMFormatter f = mode(new AS400CnameIBMFormatter(SYSTEM), AS400Formatter.ALLOW_TRAILING_WILD_CARD);
        good(f, "CRT*");
        // An 11-character value with a trailing star fails on this class's key, while the period
        // fails on the plain Cname key.
        bad(f, "ABCDEFGHIJ*", "badAS400CnameIBM", "ABCDEFGHIJ*");
        bad(f, "A.B", "badAS400Cname", "A.B");
    }

    @Test
    public void messageIdFormatter() throws Exception
    {
        AS400MessageIdFormatter f = new AS400MessageIdFormatter(SYSTEM);
        // Seven characters in either case pass; five, eight, a letter in the digit part or a
        // leading digit fail.
        good(f, "CPF2105");
        good(f, "cpf2105");
        bad(f, "CPF21", "badAS400MessageId", "CPF21");
        bad(f, "CPF21G5", "badAS400MessageId", "CPF21G5");
        bad(f, "1PF2105", "badAS400MessageId", "1PF2105");
        bad(f, "CPF21050", "badAS400MessageId", "CPF21050");
        // Trailing mode still rejects "CPF21*" and only embedded mode accepts it; a short ID
        // without a star fails in any mode.
        bad(mode(f, AS400Formatter.ALLOW_TRAILING_WILD_CARD), "CPF21*", "badAS400MessageId", "CPF21*");
        good(mode(f, AS400Formatter.ALLOW_EMBEDDED_WILD_CARDS), "CPF21*");
        bad(f, "CPF21", "badAS400MessageId", "CPF21");
    }

    @Test
    public void sqlNameFormatter() throws Exception
    {
        AS400SQLNameFormatter f = new AS400SQLNameFormatter(SYSTEM);
        // Unquoted $, # and _ pass, as does a quoted name with a blank; empty quotes, a period and
        // 131 characters fail.
        good(f, "A$C5#_X");
        good(f, "\"Acst #\"");
        bad(f, "\"\"", "badAS400SQLName", "\"\"");
        bad(f, "A.B", "badAS400SQLName", "A.B");
        // A new char array is all '\0', so the replace gives 131 letters A.
        String long131 = new String(new char[131]).replace('\0', 'A');
        bad(f, long131, "badAS400SQLName", long131);
    }

    @Test
    public void sqlNameColumnFormatter() throws Exception
    {
        AS400SQLNameColumnFormatter f = new AS400SQLNameColumnFormatter(SYSTEM);
        // 30 characters pass plain or quoted while 31 fail with the column key; "#A-B" fails with
        // the general SQL name key instead.
        String name30 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234";
        good(f, name30);
        good(f, "\"" + name30 + "\"");
        bad(f, name30 + "5", "badAS400SQLNameColumn", name30 + "5");
        bad(f, "\"" + name30 + "5\"", "badAS400SQLNameColumn", "\"" + name30 + "5\"");
        bad(f, "\"AB", "badAS400SQLNameColumn", "\"AB");
        bad(f, "#A-B", "badAS400SQLName", "#A-B");
    }

    @Test
    public void settersRejectIllegalValues()
    {
        try
        {
            // Wild card mode 3, a maximum length of 257 and one of 0 are each refused.
            new AS400CharFormatter(SYSTEM).setWildCardMode(3);
            fail("wild card mode 3 accepted");
        }
        catch (IllegalArgumentException e)
        {
            assertEquals(UTMRI.getString("illegalWildCardMode"), e.getMessage());
        }
        try
        {
            new AS400NameFormatter(SYSTEM).setMaxLength(257);
            fail("maximum length 257 accepted");
        }
        catch (IllegalArgumentException e)
        {
            assertEquals(UTMRI.getString("illegalMaxLength"), e.getMessage());
        }
        try
        {
            new AS400CnameFormatter(SYSTEM).setMaxLength(0);
            fail("maximum length 0 accepted");
        }
        catch (IllegalArgumentException e)
        {
            assertEquals(UTMRI.getString("illegalMaxLength"), e.getMessage());
        }
    }
}
