/*
 * Drives the real prompter dialogs to check the list element dialog, the help windows and a
 * field's context menu. Each test builds a CommandPrompter for a command string, starts showDialog
 * or showHelp with Ui.start, finds windows by title, clicks or keys into them, and checks the
 * return code and command string at the end. Help is checked through the shared helpShown count:
 * prompter records how many HelpViewer windows are already showing, and each newHelp call expects
 * exactly one more. So every action that opens help must be followed by its own newHelp call, in
 * the same order.
 */
package com.ibm.as400.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.as400.access.AS400;
import com.ibm.as400.ui.framework.java.HelpViewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Future;

import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/** J6 element dialog, J7 help and J8 field context menu, through the real dialogs. */
public class ElementHelpMenuTest
{
    /**
     * Count of showing HelpViewer windows accounted for so far; prompter sets it and each
     * successful newHelp raises it by one, so it carries over between tests.
     */
    private static int helpShown;

    /** Waits until one more help window than before has been shown, and returns its text. */
    private static String newHelp() throws Exception
    {
        // Polls up to 100 times, 50 ms apart (about 5 seconds), counting the showing HelpViewer
        // windows and keeping the last one in window order.
        int seen = 0;
        for (int i = 0; i < 100; i++)
        {
            seen = 0;
            HelpViewer last = null;
            for (Window w : Window.getWindows())
                if (w instanceof HelpViewer && w.isShowing())
                {
                    seen++;
                    last = (HelpViewer) w;
                }
            if (seen > helpShown)
            {
                // The 300 ms wait and recount catch an action that opened help twice: the count
                // would then be helpShown + 2 and the assertion fails.
                Thread.sleep(300);
                assertEquals("help shown once", helpShown + 1, countHelp());
                helpShown++;
                // The first JEditorPane in the viewer holds the help text that the tests search.
                return Ui.find(last, JEditorPane.class, p -> true).getText();
            }
            Thread.sleep(50);
        }
        // Reached only when about 5 seconds pass with no extra help window.
        throw new AssertionError("no help shown");
    }

    private static int countHelp()
    {
        int n = 0;
        for (Window w : Window.getWindows())
            n += (w instanceof HelpViewer && w.isShowing()) ? 1 : 0;
        return n;
    }

    private static CommandPrompter prompter(String command)
    {
        // Taking the baseline here keeps help windows left open by earlier tests from counting as
        // new ones.
        helpShown = countHelp();
        return new CommandPrompter(new ClFrame(), new AS400(), command);
    }

    @Test
    public void elementDialogAddsChangesAndCancels() throws Exception
    {
        // The positional values fill the message and one TOUSRID element, which becomes the first
        // list entry.
        CommandPrompter p = prompter("SNDNETMSG 'Hello' ((JOE SYS1))");
        Future<Integer> run = Ui.start(p::showDialog);
        Window w = Ui.window("(SNDNETMSG)");
        JList<?> list = Ui.find(w, JList.class, l -> true);
        Ui.click(w, "Add");
        Window d = Ui.window("User ID");
        // OK on an empty element and then on a user ID alone both keep the dialog open, since the
        // element's address is needed too.
        Ui.click(d, "OK");
        Thread.sleep(300);
        assertTrue("a missing element keeps the dialog open", d.isShowing());
        Ui.edt(() -> Ui.find(d, JTextComponent.class, t -> true).setText("ann"));
        Ui.click(d, "OK");
        Thread.sleep(300);
        assertTrue(d.isShowing());
        // The address field is picked as the text component whose text is not "ann", that is, the
        // one other than the user ID just filled.
        Component address = Ui.find(d, JTextComponent.class, t -> !t.getText().equals("ann"));
        Ui.edt(() -> ((JTextComponent) address).setText("sys2"));
        Ui.click(d, "OK");
        // Waits up to about 5 seconds for a second entry; the new element goes after the existing
        // one and is shown upper-cased.
        for (int i = 0; i < 100 && list.getModel().getSize() < 2; i++)
            Thread.sleep(50);
        assertEquals("(ANN SYS2)", list.getModel().getElementAt(1));

        Ui.edt(() -> list.setSelectedIndex(0));
        Ui.click(w, "Change...");
        Window c = Ui.window("User ID");
        // Change on the first entry opens the dialog filled with that element's user ID; Escape
        // closes it and leaves the list as it was.
        assertEquals("JOE", Ui.find(c, JTextComponent.class, t -> true).getText());
        Ui.key(Ui.find(c, JTextComponent.class, t -> true), KeyEvent.VK_ESCAPE);
        Ui.gone(c);
        assertFalse("Escape closes the dialog", c.isShowing());
        // Closes an Add dialog once with F3 and once with its Cancel button (key 0 stands for the
        // button); the final command string shows that neither added an element.
        for (int key : new int[] { KeyEvent.VK_F3, 0 })
        {
            Ui.click(w, "Add");
            Window a = Ui.window("User ID");
            if (key == 0)
                Ui.click(a, "Cancel");
            else
                Ui.key(Ui.find(a, JTextComponent.class, t -> true), key);
            Ui.gone(a);
            assertFalse(a.isShowing());
        }
        Ui.click(Ui.window("(SNDNETMSG)"), "OK");
        assertEquals(CommandPrompter.OK, (int) Ui.result(run));
        // The result is in keyword form, the message quoted and both elements kept in list order.
        assertEquals("SNDNETMSG MSG('Hello') TOUSRID((JOE SYS1) (ANN SYS2))", p.getCommandString());
    }

    @Test
    public void helpShowsTheCommandsDefinition() throws Exception
    {
        CommandPrompter p = prompter("CRTLIB LIB(X)");
        // showHelp returns OK directly here; the help lists each parameter with its allowed values
        // and default.
        assertEquals(CommandPrompter.OK, p.showHelp());
        String help = newHelp();
        assertTrue(help, help.contains("Create Library (CRTLIB)"));
        assertTrue(help, help.contains("Library type (TYPE)") && help.contains("*PROD, *TEST") && help.contains("Default: *PROD"));
        p.setCommandString("CRTXYZ");
        // For a command the system lacks, showHelp shows the system's message and returns ERROR.
        Future<Integer> run = Ui.start(p::showHelp);
        assertEquals("CPD0030 Command CRTXYZ in library *LIBL not found.", Ui.error());
        assertEquals(CommandPrompter.ERROR, (int) Ui.result(run));
    }

    @Test
    public void helpButtonAndF1ShowHelpOnceEach() throws Exception
    {
        CommandPrompter p = prompter("SNDNETMSG 'Hi'");
        Future<Integer> run = Ui.start(p::showDialog);
        Window w = Ui.window("(SNDNETMSG)");
        Ui.click(w, "Help");
        // Help button, F1 in a field, Help in the element dialog, F1 in its field and F1 on the
        // dialog itself each open exactly one help window, which newHelp asserts.
        assertTrue(newHelp().contains("Send Network Message (SNDNETMSG)"));
        Ui.key(Ui.text((Container) Ui.field(w, "MSG")), KeyEvent.VK_F1);
        assertTrue(newHelp().contains("Message"));
        Ui.click(w, "Add");
        Window d = Ui.window("User ID");
        Ui.click(d, "Help");
        assertTrue(newHelp().contains("User ID (TOUSRID)"));
        Ui.key(Ui.find(d, JTextComponent.class, t -> true), KeyEvent.VK_F1);
        assertTrue(newHelp().contains("Address"));
        Ui.key(d, KeyEvent.VK_F1);
        assertTrue(newHelp().contains("Address"));
        Ui.click(d, "Cancel");
        Ui.click(Ui.window("(SNDNETMSG)"), "Cancel");
        assertEquals(CommandPrompter.CANCEL, (int) Ui.result(run));
    }

    @Test
    public void contextMenuActsOnItsField() throws Exception
    {
        CommandPrompter p = prompter("CRTLIB LIB(abc)");
        Future<Integer> run = Ui.start(p::showDialog);
        Window w = Ui.window("(CRTLIB)");
        JTextComponent lib = Ui.text((Container) Ui.field(w, "LIB"));
        // A right-button press marked as a popup trigger at (5, 5) opens the field's context menu.
        Ui.edt(() -> lib.dispatchEvent(new MouseEvent(lib, MouseEvent.MOUSE_PRESSED, 0L, 0, 5, 5, 1, true, MouseEvent.BUTTON3)));
        JPopupMenu menu = null;
        // Keeps the first visible popup menu found among all windows.
        for (Window o : Window.getWindows())
            menu = (menu != null) ? menu : Ui.find(o, JPopupMenu.class, JPopupMenu::isVisible);
        assertTrue("menu shown", menu != null);
        JPopupMenu items = menu;
        // Select All, Copy and Delete empty the field while the clipboard keeps "abc".
        for (String item : new String[] { "Select All", "Copy", "Delete" })
            Ui.edt(() -> Ui.find(items, JMenuItem.class, m -> item.equals(m.getText())).doClick());
        assertEquals("", lib.getText());
        assertEquals("abc", Ui.clipboard("abc"));
        // Two pastes make "abcabc"; Select All and Cut then empty the field and put "abcabc" on
        // the clipboard.
        for (String item : new String[] { "Paste", "Paste", "Select All", "Cut" })
            Ui.edt(() -> Ui.find(items, JMenuItem.class, m -> item.equals(m.getText())).doClick());
        assertEquals("", lib.getText());
        assertEquals("abcabc", Ui.clipboard("abcabc"));
        // The menu's Help item opens the help of the field it was shown on.
        Ui.edt(() -> Ui.find(items, JMenuItem.class, m -> "Help".equals(m.getText())).doClick());
        assertTrue(newHelp().contains("Library (LIB)"));
        Ui.click(w, "Cancel");
        Ui.result(run);
    }
}
