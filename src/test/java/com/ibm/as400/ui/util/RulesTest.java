/*
 * Unit tests that fix the rules behind the CL prompt: quoting, case and hex conversion, splitting
 * of command strings, type lookup and prompt-control comparisons, element and qualifier defaults,
 * and the command string rebuilt from starting values. Most tests parse the inline CDML of the
 * command TST and lay out a row for each parameter before they set values, because the later
 * checks read and write the controls of those rows. The defaults test parses only and never lays
 * out.
 */
package com.ibm.as400.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/** The rules under the prompt: CL syntax, prompt control comparisons and the building of values. */
public class RulesTest
{
    /**
     * Four parameters. OBJ is qualified, and its library defaults to *LIBL. PAIR has three
     * elements, and the middle one is a nested list whose first inner element defaults to A. LIST
     * takes up to 3 names. CODE is gated by prompt control P1, which tests LIST with NE against
     * the same hex value that convertHex is expected to turn into *ALL.
     */
    private static final String CDML = "<QcdCLCmd><Cmd CmdName=\"TST\" Prompt=\"Test\">"
        + "<Parm Kwd=\"OBJ\" Dft=\"*NONE\" Prompt=\"Object\"><SngVal><Value Val=\"*NONE\"/></SngVal>"
        + "<Qual Type=\"NAME\" Len=\"10\" Prompt=\"Object\"/><Qual Type=\"NAME\" Len=\"10\" Dft=\"*LIBL\" Prompt=\"Library\"/></Parm>"
        + "<Parm Kwd=\"PAIR\" Prompt=\"Pair\"><Elem Type=\"CHAR\" Len=\"10\" Dft=\"*ALL\" Prompt=\"First\"><SpcVal><Value Val=\"*ALL\"/></SpcVal></Elem>"
        + "<Elem Prompt=\"Inner\"><Elem Type=\"NAME\" Len=\"10\" Dft=\"A\" Prompt=\"I1\"/><Elem Type=\"NAME\" Len=\"10\" Prompt=\"I2\"/></Elem>"
        + "<Elem Type=\"INT4\" Len=\"5\" Prompt=\"Last\"/></Parm>"
        + "<Parm Kwd=\"LIST\" Type=\"NAME\" Len=\"10\" Max=\"3\" Dft=\"*ALL\" Prompt=\"List\"><SpcVal><Value Val=\"*ALL\"/></SpcVal></Parm>"
        + "<Parm Kwd=\"CODE\" Type=\"CHAR\" Len=\"4\" Prompt=\"Code\" PmtCtl=\"P1\"/>"
        + "<PmtCtl Label=\"P1\" CtlKwd=\"LIST\"><PmtCtlCond Rel=\"NE\" CmpVal=\"X'5CC1D3D3'\"/></PmtCtl>"
        + "</Cmd></QcdCLCmd>";

    /**
     * Parses the CDML, then gives every parameter a row on a fresh panel, using its keyword as the
     * row's label.
     */
    private static ClCommand layout() throws Exception
    {
        ClCommand command = ClCommand.parse(new ByteArrayInputStream(CDML.getBytes("UTF-8")));
        ClLayoutPanel panel = new ClLayoutPanel();
        for (Enumeration<?> e = command.getParms().elements(); e.hasMoreElements(); )
        {
            ClParm parm = (ClParm) e.nextElement();
            // Without this call the parameters have no GUI controls, and the tests that read
            // m_guiControls or set values would find nothing to work on.
            parm.layoutRow(panel, parm.getKeyword());
        }
        return command;
    }

    /**
     * Skips index children and returns the next one. An index past the last child makes
     * nextElement throw NoSuchElementException. For OBJ, index 2 is the library qualifier, because
     * the SngVal counts as child 0.
     */
    private static Object child(ClCommand command, String kwd, int index)
    {
        Enumeration<?> e = command.getParm(kwd).getChildren();
        for (int i = 0; i < index; i++)
            e.nextElement();
        return e.nextElement();
    }

    /**
     * Lays out a fresh command, loads a command string into its controls and returns the string
     * the command builds back.
     */
    private static String build(String start) throws Exception
    {
        ClCommand command = layout();
        command.setStartingValues(start);
        return command.getCommandString();
    }

    @Test
    public void syntaxQuotesCasesAndConvertsValues()
    {
        assertEquals("'abc'", ClSyntax.quote(ClTypes.CHAR, "abc"));
        // An embedded apostrophe is doubled inside the added quotes.
        assertEquals("'it''s'", ClSyntax.quote(ClTypes.CHAR, "it's"));
        // A value that stands as a bare token, such as a special value or a hex literal, is left
        // unquoted, and a NAME is never quoted.
        assertEquals("ABC.1", ClSyntax.quote(ClTypes.CHAR, "ABC.1"));
        assertEquals("*BLANK", ClSyntax.quote(ClTypes.CHAR, "*BLANK"));
        assertEquals("X'C1'", ClSyntax.quote(ClTypes.CHAR, "X'C1'"));
        assertEquals("a b", ClSyntax.quote(ClTypes.NAME, "a b"));
        // Only an unquoted value is upper-cased. Text in apostrophes or double quotes keeps its
        // case.
        assertEquals("MYLIB", ClSyntax.upperCase(ClTypes.NAME, "mylib"));
        assertEquals("'my lib'", ClSyntax.upperCase(ClTypes.CHAR, "'my lib'"));
        assertEquals("\"MyLib\"", ClSyntax.upperCase(ClTypes.NAME, "\"MyLib\""));
        assertEquals("it's", ClSyntax.unquote("'it''s'"));
        assertEquals("*ALL", ClSyntax.convertHex("X'5CC1D3D3'"));
        // Text that is not a hex literal, or that has an odd number of hex digits as in X'5C1',
        // gives an empty string.
        assertEquals("", ClSyntax.convertHex("*ALL"));
        assertEquals("", ClSyntax.convertHex("X'5C1'"));
    }

    @Test
    public void syntaxSplitsCommandStrings()
    {
        // The string splits on blanks outside quotes and parentheses, and a run of blanks counts
        // as a single separator.
        assertEquals(Arrays.asList("CRTLIB", "LIB(X)", "TEXT('a (b) c')", "(A B)"),
                     ClSyntax.split("CRTLIB  LIB(X) TEXT('a (b) c') (A B)"));
        assertEquals(Arrays.asList("'a b'", "\"My Lib\""), ClSyntax.split("'a b' \"My Lib\""));
        assertEquals("LIB", ClSyntax.getKeyword("lib(X)"));
        assertEquals("X Y", ClSyntax.getKeywordValue("LIB( X Y )"));
        // A token that is quoted or starts with a parenthesis has no keyword. A value without a
        // keyword comes back whole from getKeywordValue.
        assertNull(ClSyntax.getKeyword("'A(B)'"));
        assertNull(ClSyntax.getKeyword("(A B)"));
        assertEquals("QGPL/A", ClSyntax.getKeywordValue("QGPL/A"));
        // Only one enclosing pair of parentheses is removed, and only when that pair spans the
        // whole string.
        assertEquals("A (B C)", ClSyntax.unwrap("(A (B C))"));
        assertEquals("(A) (B)", ClSyntax.unwrap("(A) (B)"));
    }

    @Test
    public void typesCompareForPromptControl()
    {
        // The lookup ignores case, and an unknown type name gives 0.
        assertEquals(12, ClTypes.getType("HEX"));
        assertEquals(ClTypes.EQ, ClTypes.getType("eq"));
        assertEquals(0, ClTypes.getType("QUAL"));
        // INT4 compares by number, so 10 is greater than 9. CHAR compares text, where "10" sorts
        // before "9".
        assertTrue(ClTypes.compare(ClTypes.INT4, ClTypes.GT, "10", "9", null));
        assertFalse(ClTypes.compare(ClTypes.CHAR, ClTypes.GT, "10", "9", null));
        assertTrue(ClTypes.compare(ClTypes.DEC, ClTypes.EQ, "1.50", "1.5", null));
        // MONO folds case before comparing. MIXED keeps case but drops the quotes, so 'abc'
        // differs from ABC while 'ABC' matches it.
        assertTrue(ClTypes.compare(ClTypes.NAME, ClTypes.EQ, "*inq", "*INQ", "MONO"));
        assertFalse(ClTypes.compare(ClTypes.CHAR, ClTypes.EQ, "'abc'", "ABC", "MIXED"));
        assertTrue(ClTypes.compare(ClTypes.CHAR, ClTypes.EQ, "'ABC'", "ABC", "MIXED"));
        // NL means not less and NG means not greater: 5 NL 5 holds, and 6 NG 5 fails.
        assertTrue(ClTypes.compare(ClTypes.INT4, ClTypes.NL, "5", "5", null));
        assertFalse(ClTypes.compare(ClTypes.INT4, ClTypes.NG, "6", "5", null));
        assertTrue(ClTypes.compare(ClTypes.INT4, ClTypes.NE, "6", "5", null));
        assertTrue(ClTypes.compare(ClTypes.NAME, ClTypes.LE, "A", "B", null));
    }

    @Test
    public void defaultsOfElementsAndQualifiers() throws Exception
    {
        ClCommand command = ClCommand.parse(new ByteArrayInputStream(CDML.getBytes("UTF-8")));
        assertEquals("*NONE", command.getParm("OBJ").getDefaultText());
        // The default text wraps the elements in parentheses and includes the inner list's default
        // (A). I2 has no default, so it is left out. getDefaultValue omits the outer pair.
        assertEquals("(*ALL (A))", command.getParm("PAIR").getDefaultText());
        assertEquals("*ALL (A)", command.getParm("PAIR").getDefaultValue());
        // Child 2 of PAIR is Last, which declares no Dft.
        assertNull(((ClElem) child(command, "PAIR", 2)).getDefaultText());
    }

    @Test
    public void commandStringLeavesOutDefaultsAndNestsElements() throws Exception
    {
        assertEquals("TST", build("TST"));
        // Names are upper-cased, quoted CHAR text keeps its case, and the nested list stays in
        // parentheses.
        assertEquals("TST OBJ(QGPL/X) PAIR('a b' (C D) 5) LIST(B C)", build("TST OBJ(QGPL/x) PAIR('a b' (C D) 5) LIST(b c)"));
        // Every value here equals its default, so only OBJ(X) remains, with the default library
        // *LIBL dropped.
        assertEquals("TST OBJ(X)", build("TST OBJ(*LIBL/X) PAIR(*ALL (A)) LIST(*ALL)"));
        // The empty inner list is filled with its default A, because a later element (7) still has
        // to be written.
        assertEquals("TST PAIR(*ALL (A) 7)", build("TST PAIR(*ALL () 7)"));
        // OBJ(*NONE) is the default and is dropped, and *N keeps the place of the skipped inner
        // element.
        assertEquals("TST PAIR(B (*N F))", build("TST OBJ(*NONE) PAIR(B (*N F))"));
    }

    @Test
    public void disabledControlsGiveTheirDefaults() throws Exception
    {
        ClCommand command = layout();
        command.setStartingValues("TST PAIR(ZZ)");
        ClElem first = (ClElem) child(command, "PAIR", 0);
        assertEquals("ZZ", first.getCLString());
        first.setEnabled(false);
        // Once disabled, the element reports its default instead of the text typed into its
        // control.
        assertEquals("*ALL", first.getCLString());
        ClQual library = (ClQual) child(command, "OBJ", 2);
        assertEquals("*LIBL", library.getText());
        ((JTextComponent) library.m_guiControls.elementAt(0)).setText("qtemp");
        // A library typed in lower case comes back upper-cased.
        assertEquals("QTEMP", library.getText());
        library.setEnabled(false);
        assertEquals("*LIBL", library.getText());
        first.blankControls();
        // blankControls empties the combo box editor rather than restoring the default.
        assertEquals("", ((JComboBox<?>) first.m_guiControls.elementAt(0)).getEditor().getItem());
    }

    @Test
    public void promptControlComparesAHexValue() throws Exception
    {
        ClCommand command = layout();
        // With LIST unset, its default *ALL equals the compared value, so the NE condition fails
        // and CODE stays disabled.
        command.applyPromptControls();
        assertFalse(command.getParm("CODE").isEnabled());
        command.setStartingValues("TST LIST(XY)");
        // XY differs from *ALL, so the NE condition holds and CODE becomes enabled.
        command.applyPromptControls();
        assertTrue(command.getParm("CODE").isEnabled());
    }
}
