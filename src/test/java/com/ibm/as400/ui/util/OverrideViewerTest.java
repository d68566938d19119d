/*
 * Checks CHGUSRPRF prompting with and without prompt override programs, the message viewer shown
 * when the system reports errors, and ClPanel's library list helpers. prompt opens the prompter,
 * reads the TEXT field as shown, presses OK and returns the command string and that text joined by
 * " / ". onLibraryList probes the list by adding and then removing, so it relies on
 * addToLibraryList returning false when it changes nothing. A library that does not exist also
 * makes addToLibraryList return false, so the probe reports it as present.
 */
package com.ibm.as400.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.as400.access.AS400;
import com.ibm.as400.data.PcmlException;

import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Future;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;

import org.junit.Test;

/** J9 prompt override programs and J10 the message viewer, with the library list beneath them. */
public class OverrideViewerTest
{
    private static String prompt(String command, boolean usePromptPrograms) throws Exception
    {
        // The boolean passed here chooses whether override programs supply current values.
        CommandPrompter p = new CommandPrompter(new ClFrame(), new AS400(), command, usePromptPrograms, true);
        Future<Integer> run = Ui.start(p::showDialog);
        Window w = Ui.window("(CHGUSRPRF)");
        String text = Ui.text((Container) Ui.field(w, "TEXT")).getText();
        Ui.click(w, "OK");
        assertEquals(CommandPrompter.OK, (int) Ui.result(run));
        return p.getCommandString() + " / " + text;
    }

    /** Tells whether the library was on the library list, leaving the list as it was. */
    private static boolean onLibraryList(String library)
    {
        // false means the list was left unchanged, so the library counts as listed; otherwise the
        // library just added is removed to restore the list.
        if (!ClPanel.addToLibraryList(library))
            return true;
        ClPanel.removeFromLibraryList(library);
        return false;
    }

    @Test
    public void overrideProgramGivesTheCurrentValues() throws Exception
    {
        // With override programs the profile's current values fill the prompt and TEXT shows
        // unquoted in its field; afterwards the product library the prompting added is gone again.
        assertEquals("CHGUSRPRF USRPRF(JSMITH) USRCLS(*PGMR) INLPGM(QGPL/STARTUP) TEXT('John Smith') / John Smith",
                     prompt("CHGUSRPRF USRPRF(JSMITH)", true));
        assertFalse("product library removed again", onLibraryList("QPRDLIB"));
        assertEquals("CHGUSRPRF USRPRF(KJONES) USRCLS(*SECOFR) INLPGM(QGPL/SECSTART) TEXT('Karen Jones, payroll security officer')"
                     + " / Karen Jones, payroll security officer", prompt("CHGUSRPRF KJONES", true));
        // Without override programs only the given parameter is returned and TEXT keeps its
        // default *SAME.
        assertEquals("CHGUSRPRF USRPRF(JSMITH) / *SAME", prompt("CHGUSRPRF USRPRF(JSMITH)", false));
        // When the product library was added before prompting, the prompt leaves it there, so the
        // test removes it itself.
        assertTrue(ClPanel.addToLibraryList("QPRDLIB"));
        prompt("CHGUSRPRF USRPRF(JSMITH)", true);
        assertTrue("a library it did not add stays", onLibraryList("QPRDLIB"));
        ClPanel.removeFromLibraryList("QPRDLIB");
    }

    @Test
    public void failureShowsTheSystemsMessagesInTheViewer() throws Exception
    {
        // For a profile that does not exist the viewer, titled Error, lists each message as its ID
        // and text.
        CommandPrompter p = new CommandPrompter(new ClFrame(), new AS400(), "CHGUSRPRF USRPRF(NOBODY)");
        Future<Integer> run = Ui.start(p::showDialog);
        Window viewer = Ui.window("Error");
        JList<?> list = Ui.find(viewer, JList.class, l -> true);
        assertEquals("CPF2204 User profile NOBODY not found.", list.getModel().getElementAt(0).toString());

        // With nothing selected, Details and Copy each answer with the same "Select a message
        // first." message.
        Ui.edt(list::clearSelection);
        Ui.click(viewer, "Details...");
        assertEquals("Select a message first.", Ui.message("Messages"));
        Ui.click(viewer, "Copy");
        assertEquals("Select a message first.", Ui.message("Messages"));

        Ui.edt(() -> list.setSelectedIndex(0));
        Ui.click(viewer, "Details...");
        // The details window shows the ID in a label, the text in the first text area and the
        // message help in another.
        Window details = Ui.window("Message Details");
        assertEquals("CPF2204", Ui.find(details, JLabel.class, l -> "IDC_CM_DETAILS_MESSAGE_ID".equals(l.getName())).getText());
        assertEquals("User profile NOBODY not found.", Ui.find(details, JTextArea.class, t -> true).getText());
        assertTrue(Ui.find(details, JTextArea.class, t -> t.getText().contains("NOBODY exists")) != null);
        Ui.click(details, "Close");
        Ui.gone(details);

        Ui.click(viewer, "Copy");
        // Copy puts the selected message's ID, text and a newline on the clipboard.
        assertEquals("CPF2204 User profile NOBODY not found.\n", Ui.clipboard("CPF2204 User profile NOBODY not found.\n"));
        Ui.click(viewer, "Close");
        assertEquals(CommandPrompter.ERROR, (int) Ui.result(run));
        assertFalse(onLibraryList("QPRDLIB"));
    }

    @Test
    public void overrideProgramMissingFromTheLibraryList() throws Exception
    {
        // The static system is set first for the override to use; callProgram runs through
        // Ui.start because the viewer waits until it is closed, and no command is kept afterwards.
        ClPanel.m_system = new AS400();
        ClPromptOverride override = new ClPromptOverride("CHGUSRPRF USRPRF(JSMITH)", new ClLayoutPanel(), null);
        Future<?> run = Ui.start(() -> { override.callProgram(); return null; });
        Window viewer = Ui.window("Error");
        assertEquals("CPF9811 Program QSYCHGPO in library *LIBL not found.",
                     Ui.find(viewer, JList.class, l -> true).getModel().getElementAt(0).toString());
        Ui.click(viewer, "Close");
        Ui.result(run);
        assertNull(override.getCommand());
    }

    @Test
    public void missingApiProgramMeansAPromptingProgramIsRequired() throws Exception
    {
        try
        {
            // A PcmlException naming the missing QPTRTVPO program becomes a ClCommandException of
            // type PTF_REQUIRED; the other message returns without throwing.
            new ClLayoutPanel().inspectPCMLException(new PcmlException("CPF9811 Program QPTRTVPO in library QSYS not found."));
            fail("no ClCommandException");
        }
        catch (ClCommandException e)
        {
            assertEquals(CommandPrompter.PTF_REQUIRED, e.getType());
        }
        new ClLayoutPanel().inspectPCMLException(new PcmlException("qptrtvpo.nothing is not in the document."));
    }

    @Test
    public void libraryListAddsOnlyWhatIsMissing()
    {
        // false both for a library already listed and for one that does not exist; true only when
        // the library was added.
        assertFalse("already there", ClPanel.addToLibraryList("QGPL"));
        assertFalse("no such library", ClPanel.addToLibraryList("NOSUCHLIB"));
        assertTrue(ClPanel.addToLibraryList("MYLIB"));
        assertTrue(onLibraryList("MYLIB"));
        ClPanel.removeFromLibraryList("MYLIB");
        assertFalse(onLibraryList("MYLIB"));
    }
}
