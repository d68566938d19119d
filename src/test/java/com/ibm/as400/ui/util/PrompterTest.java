/*
 * Runs CommandPrompter, CommandLineApplication and a few panel classes end to end. Most tests
 * start the prompt with Ui.start, drive the window found by its title through typing, clicks and
 * keys, then check the return code from Ui.result and the command string built. Some read the log
 * captured by Ui.Log, others static ClPanel fields the prompter sets, and tests that assign
 * ClPanel.m_system change state later tests see. Each prompter gets a fresh frame and a default
 * AS400 object.
 */
package com.ibm.as400.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.as400.access.AS400;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/** The prompter's jobs J1 to J5 and J11 to J15, run through CommandPrompter and CommandLineApplication. */
public class PrompterTest
{
    private static CommandPrompter prompter(String command)
    {
        return new CommandPrompter(new ClFrame(), new AS400(), command);
    }

    @Test
    public void promptsByNameAndLogsTheResult() throws Exception
    {
        // The log records the return code 0, the command with its value upper-cased, that no date
        // was used and that it ran as batch.
        try (Ui.Log log = new Ui.Log())
        {
            Future<?> run = Ui.start(() -> { new CommandLineApplication().prompt("CRTLIB"); return null; });
            Window w = Ui.window("(CRTLIB)");
            Ui.type(w, "LIB", "mylib");
            Ui.click(w, "OK");
            Ui.result(run);
            assertTrue(log.toString(), log.toString().contains("CP: Returning 0\nCP: Returning CRTLIB LIB(MYLIB)\n"
                                                               + "CP: no date used\nCP: is batch true"));
        }
    }

    @Test
    public void cancelReturnsCancelAndKeepsTheCommand() throws Exception
    {
        // Cancel returns CANCEL and keeps the command string as given, even though a new value was
        // typed.
        CommandPrompter p = prompter("CRTLIB LIB(A)");
        Future<Integer> run = Ui.start(p::showDialog);
        Window w = Ui.window("(CRTLIB)");
        Ui.type(w, "LIB", "B");
        Ui.click(w, "Cancel");
        assertEquals(CommandPrompter.CANCEL, (int) Ui.result(run));
        assertEquals("CRTLIB LIB(A)", p.getCommandString());
    }

    @Test
    public void okKeepsTheDialogOpenOnAMissingOrBadValue() throws Exception
    {
        CommandPrompter p = prompter("CRTLIB");
        Future<Integer> run = Ui.start(p::showDialog);
        Window w = Ui.window("(CRTLIB)");
        // OK with a missing or bad value shows an error naming the field's prompt and keeps the
        // dialog open.
        Ui.click(w, "OK");
        assertEquals("Library: A value is required.", Ui.error());
        Ui.type(w, "LIB", "1LIB");
        Ui.click(w, "OK");
        assertEquals("Library: 1LIB is not a valid name.", Ui.error());
        Ui.type(w, "LIB", "QGPL");
        Ui.type(w, "ASP", "two");
        Ui.click(w, "OK");
        assertEquals("ASP number: The value is not a valid number of that length.", Ui.error());
        assertTrue(w.isShowing());
        Ui.type(w, "ASP", "2");
        // Selecting the *TEST button sets TYPE, and the apostrophe in TEXT is doubled inside
        // quotes: It''s new.
        Ui.edt(() -> ((AbstractButton) Ui.button(w, "*TEST")).setSelected(true));
        Ui.type(w, "TEXT", "It's new");
        Ui.click(w, "OK");
        assertEquals(CommandPrompter.OK, (int) Ui.result(run));
        assertEquals("CRTLIB LIB(QGPL) TYPE(*TEST) ASP(2) TEXT('It''s new')", p.getCommandString());
    }

    @Test
    public void startsFromTheValuesOfTheCommandString() throws Exception
    {
        CommandPrompter p = prompter("CRTLIB LIB(X) TEXT('abc')");
        Future<Integer> run = Ui.start(p::showDialog);
        Window w = Ui.window("(CRTLIB)");
        assertEquals("X", Ui.text((Container) Ui.field(w, "LIB")).getText());
        assertEquals("abc", Ui.text((Container) Ui.field(w, "TEXT")).getText());
        Ui.click(w, "OK");
        Ui.result(run);
        // Unchanged values give back the same command string.
        assertEquals("CRTLIB LIB(X) TEXT('abc')", p.getCommandString());

        // Positional values take keywords in order: Y becomes LIB and *TEST becomes TYPE.
        p.setCommandString("CRTLIB Y *TEST");
        run = Ui.start(p::showDialog);
        Ui.click(Ui.window("(CRTLIB)"), "OK");
        Ui.result(run);
        assertEquals("CRTLIB LIB(Y) TYPE(*TEST)", p.getCommandString());

        // An unknown keyword shows an error and returns ERROR without a dialog.
        p.setCommandString("CRTLIB NOTE(X)");
        run = Ui.start(p::showDialog);
        assertEquals("Parameter not valid for this command: NOTE(X)", Ui.error());
        assertEquals(CommandPrompter.ERROR, (int) Ui.result(run));
    }

    @Test
    public void promptsADefinitionDocument() throws Exception
    {
        // A .cdml name is prompted from that definition document, and typed values come back
        // upper-cased.
        CommandPrompter p = prompter("crtusrprf.cdml");
        Future<Integer> run = Ui.start(p::showDialog);
        Window w = Ui.window("(CRTUSRPRF)");
        Ui.type(w, "USRPRF", "bob");
        Ui.type(w, "JOBD", "myjobd");
        Ui.click(w, "OK");
        Ui.result(run);
        assertEquals("CRTUSRPRF USRPRF(BOB) JOBD(MYJOBD)", p.getCommandString());

        // By a path: the document's folder is not a library qualifier.
        CommandPrompter byPath = prompter("src/main/resources/crtusrprf.cdml");
        run = Ui.start(byPath::showDialog);
        w = Ui.window("(CRTUSRPRF)");
        Ui.type(w, "USRPRF", "ann");
        Ui.click(w, "OK");
        Ui.result(run);
        assertEquals("CRTUSRPRF USRPRF(ANN)", byPath.getCommandString());
    }

    @Test
    public void picksACommandFromTheSystemsList() throws Exception
    {
        try (Ui.Log log = new Ui.Log())
        {
            // A generic name lists the system's matching commands with their texts; picking the
            // second prompts it, and Cancel logs code 1 with the bare command name.
            Future<?> run = Ui.start(() -> { new CommandLineApplication().prompt("S*"); return null; });
            Window list = Ui.window("Select Command");
            JList<?> commands = Ui.find(list, JList.class, l -> true);
            assertEquals("SNDMSG - Send Message", commands.getModel().getElementAt(0).toString());
            assertEquals("SNDNETMSG - Send Network Message", commands.getModel().getElementAt(1).toString());
            Ui.edt(() -> commands.setSelectedIndex(1));
            Ui.click(list, "OK");
            Window w = Ui.window("(SNDNETMSG)");
            Ui.click(w, "Cancel");
            Ui.result(run);
            assertTrue(log.toString(), log.toString().contains("CP: Returning 1\nCP: Returning SNDNETMSG\n"));
        }
    }

    @Test
    public void commandWindowPromptsOnF4() throws Exception
    {
        // The command window as CommandLineApplication opens it for command.cdml.
        PanelManager pm = ClPanel.loadPanel("CL_PANEL", new com.ibm.as400.ui.framework.java.DataBean[] {}, new ClFrame());
        // The static system is set before the window is shown so F4 can prompt.
        ClPanel.m_system = new AS400();
        JTextComponent text = (JTextComponent) pm.getComponent("CL_TEXT");
        text.addKeyListener(new ClPromptKeyListener());
        Future<?> window = Ui.start(() -> { pm.setVisible(true); return null; });
        Ui.window("Command Entry");
        Ui.key(text, KeyEvent.VK_F4);
        // F4 on empty text shows an error; with a command typed it opens the prompt, and OK writes
        // the result back into the field.
        assertEquals("Type a command before pressing F4.", Ui.error());
        Ui.edt(() -> text.setText("crtlib lib(a)"));
        Ui.key(text, KeyEvent.VK_F4);
        Window w = Ui.window("(CRTLIB)");
        Ui.type(w, "TEXT", "Test data");
        Ui.click(w, "OK");
        // Waits up to about 5 seconds for the result to appear in the field.
        for (int i = 0; i < 100 && !text.getText().contains("TEXT"); i++)
            Thread.sleep(50);
        assertEquals("CRTLIB LIB(A) TEXT('Test data')", text.getText());
        Ui.click(Ui.window("Command Entry"), "Close");
        Ui.result(window);
    }

    @Test
    public void commandTheSystemLacksEndsInError() throws Exception
    {
        CommandPrompter p = prompter("CRTXYZ");
        Future<Integer> run = Ui.start(p::showDialog);
        // A command the system lacks shows its message and ends with ERROR.
        assertEquals("CPD0030 Command CRTXYZ in library *LIBL not found.", Ui.error());
        assertEquals(CommandPrompter.ERROR, (int) Ui.result(run));
    }

    @Test
    public void interactiveCommandIsPromptedOnlyWhenAllowed() throws Exception
    {
        CommandPrompter p = prompter("WRKOBJ OBJ(QGPL/A*)");
        p.setPromptInteractiveCommands(false);
        // Called directly: with interactive prompting off, WRKOBJ returns ERROR without opening a
        // dialog and is not batch.
        assertEquals(CommandPrompter.ERROR, p.showDialog());
        assertFalse(p.isBatch());

        p = prompter("CRTLIB A");
        Future<Integer> run = Ui.start(p::showDialog);
        Ui.click(Ui.window("(CRTLIB)"), "OK");
        Ui.result(run);
        // A batch-capable command such as CRTLIB reports isBatch true; WRKOBJ, prompted under the
        // default setting, reports false.
        assertTrue(p.isBatch());

        p = prompter("WRKOBJ OBJ(QGPL/A*)");
        run = Ui.start(p::showDialog);
        Window w = Ui.window("(WRKOBJ)");
        Ui.click(w, "OK");
        assertEquals(CommandPrompter.OK, (int) Ui.result(run));
        assertEquals("WRKOBJ OBJ(QGPL/A*)", p.getCommandString());
        assertFalse(p.isBatch());
    }

    @Test
    public void dateFormatIsTheSystemsOnceADateWasEntered() throws Exception
    {
        CommandPrompter p = prompter("DSPLOG PERIOD((*AVAIL 121826))");
        Future<Integer> run = Ui.start(p::showDialog);
        Ui.click(Ui.window("(DSPLOG)"), "OK");
        Ui.result(run);
        // The given PERIOD element is kept and the second element gets its default values.
        assertEquals("DSPLOG PERIOD((*AVAIL 121826) (*AVAIL *CURRENT))", p.getCommandString());
        // Once a date was entered the prompter reports the system's date format, while
        // ClPanel.m_dateFormat is null afterwards.
        assertEquals(CommandPrompter.DATE_MONTH_DAY_YEAR, p.getDateFormat());
        assertEquals(null, ClPanel.m_dateFormat);

        p = prompter("DSPLOG OUTPUT(*PRINT)");
        run = Ui.start(p::showDialog);
        Ui.click(Ui.window("(DSPLOG)"), "OK");
        Ui.result(run);
        assertEquals("DSPLOG OUTPUT(*PRINT)", p.getCommandString());
        // With no date entered the format is DATE_NONE.
        assertEquals(CommandPrompter.DATE_NONE, p.getDateFormat());
    }

    @Test
    public void promptControlDisablesAndLeavesOutAParameter() throws Exception
    {
        CommandPrompter p = prompter("SNDMSG 'Hi there' RPYMSGQ(QGPL/Q1)");
        Future<Integer> run = Ui.start(p::showDialog);
        Window w = Ui.window("(SNDMSG)");
        Component reply = Ui.field(w, "RPYMSGQ");
        // RPYMSGQ starts disabled under the default message type; clicking *INQ enables it, and
        // the result then includes both MSGTYPE and RPYMSGQ.
        assertFalse(Ui.text((Container) reply).isEnabled());
        Ui.edt(() -> ((AbstractButton) Ui.button(w, "*INQ")).doClick());
        assertTrue(Ui.text((Container) reply).isEnabled());
        Ui.click(w, "OK");
        Ui.result(run);
        assertEquals("SNDMSG MSG('Hi there') MSGTYPE(*INQ) RPYMSGQ(QGPL/Q1)", p.getCommandString());
    }

    @Test
    public void beanPropertiesAreVetoableAndBound() throws Exception
    {
        CommandPrompter p = new CommandPrompter();
        List<PropertyChangeEvent> changes = new ArrayList<>();
        // Each change fires an event with the old and new values, here TRUE to FALSE.
        p.addPropertyChangeListener(changes::add);
        p.setUsePromptPrograms(false);
        assertEquals("usePromptPrograms", changes.get(0).getPropertyName());
        assertEquals(Boolean.TRUE, changes.get(0).getOldValue());
        assertEquals(Boolean.FALSE, changes.get(0).getNewValue());
        // The veto leaves the property unchanged and fires no change event, which the count of one
        // confirms.
        p.addVetoableChangeListener(e -> { throw new PropertyVetoException("no", e); });
        try
        {
            p.setPromptInteractiveCommands(false);
            fail("not vetoed");
        }
        catch (PropertyVetoException e)
        {
            assertTrue(p.getPromptInteractiveCommands());
        }
        assertEquals(1, changes.size());
        p.setCommandString("CRTLIB X");
        // toString gives the class name followed by the command string in brackets.
        assertEquals("com.ibm.as400.ui.util.CommandPrompter[CRTLIB X]", p.toString());
        try
        {
            p.addPropertyChangeListener(null);
            fail("null listener added");
        }
        catch (NullPointerException e)
        {
            // A null listener is refused with a NullPointerException whose message is "listener".
            assertEquals("listener", e.getMessage());
        }
    }

    @Test
    public void scrollBarStepsOncePerPress() throws Exception
    {
        ClScrollPane pane = new ClScrollPane();
        pane.setViewportView(new JPanel());
        pane.getViewport().getView().setPreferredSize(new Dimension(100, 1000));
        pane.setSize(100, 100);
        pane.doLayout();
        JScrollBar bar = pane.getVerticalScrollBar();
        bar.setUnitIncrement(16);
        // The bar's first child component is pressed and released once with the unit increment at
        // 16.
        Component down = bar.getComponent(0);
        Ui.edt(() -> {
            down.dispatchEvent(new MouseEvent(down, MouseEvent.MOUSE_PRESSED, 0L, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
            down.dispatchEvent(new MouseEvent(down, MouseEvent.MOUSE_RELEASED, 0L, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        });
        // The 500 ms wait lets any repeated stepping show in the value, which must be exactly one
        // step of 16.
        Thread.sleep(500);
        assertEquals(16, bar.getValue());
    }
}
