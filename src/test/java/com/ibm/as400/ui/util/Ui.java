package com.ibm.as400.ui.util;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Drives the real dialogs from the test thread while the program waits in them. */
final class Ui
{
    private static final ExecutorService PROGRAM = Executors.newCachedThreadPool();

    /** Runs a call of the program on a thread of its own, as a user's program would. */
    static <T> Future<T> start(Callable<T> call)
    {
        return PROGRAM.submit(call);
    }

    static <T> T result(Future<T> future) throws Exception
    {
        return future.get(20, TimeUnit.SECONDS);
    }

    /** Waits for a showing window whose title contains the text. */
    static Window window(String title) throws InterruptedException
    {
        for (int i = 0; i < 200; i++)
        {
            for (Window w : Window.getWindows())
            {
                String t = (w instanceof Dialog) ? ((Dialog) w).getTitle() : (w instanceof Frame) ? ((Frame) w).getTitle() : "";
                if (w.isShowing() && t != null && t.contains(title))
                    return w;
            }
            Thread.sleep(50);
        }
        fail("no window " + title);
        return null;
    }

    static void gone(Window w) throws InterruptedException
    {
        for (int i = 0; i < 100 && w.isShowing(); i++)
            Thread.sleep(50);
    }


    /** Waits for the error message box, returns its text and closes it. */
    static String error() throws Exception
    {
        return message("Error");
    }

    /** Waits for a message box of that title, returns its text and closes it. */
    static String message(String title) throws Exception
    {
        Window box = window(title);
        String text = String.valueOf(find((Container) box, JOptionPane.class, p -> true).getMessage());
        later(box::dispose);
        return text;
    }

    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test)
    {
        for (Component c : root.getComponents())
        {
            if (type.isInstance(c) && test.test(type.cast(c)))
                return type.cast(c);
            if (c instanceof Container)
            {
                T found = find((Container) c, type, test);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    static AbstractButton button(Window w, String text)
    {
        return find(w, AbstractButton.class, b -> text.equals(b.getText()));
    }

    /** The field of a parameter: the component after its keyword label in the prompt. */
    static Component field(Window w, String kwd)
    {
        JLabel label = find(w, JLabel.class, l -> kwd.equals(l.getText()));
        Container row = label.getParent();
        for (int i = 0; i < row.getComponentCount() - 1; i++)
            if (row.getComponent(i) == label)
                return row.getComponent(i + 1);
        return null;
    }

    static JTextComponent text(Container c)
    {
        return (c instanceof JTextComponent) ? (JTextComponent) c : find(c, JTextComponent.class, t -> true);
    }

    static void type(Window w, String kwd, String value) throws Exception
    {
        edt(() -> text((Container) field(w, kwd)).setText(value));
    }

    /** Clicks a button later on the event thread, so a window it opens does not block the test. */
    static void click(Window w, String text)
    {
        AbstractButton b = button(w, text);
        later(b::doClick);
    }

    static void key(Component c, int keyCode)
    {
        later(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0L, 0, keyCode, KeyEvent.CHAR_UNDEFINED)));
    }

    /** The text on the clipboard once it holds the expected text, or what it holds then. */
    static String clipboard(String expected) throws InterruptedException
    {
        String text = "";
        for (int i = 0; i < 100 && !text.equals(expected); i++)
        {
            try
            {
                text = String.valueOf(Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
            }
            catch (Exception e)
            {
                Thread.sleep(50);
            }
        }
        return text;
    }

    static void edt(Runnable r) throws Exception
    {
        SwingUtilities.invokeAndWait(r);
    }

    static void later(Runnable r)
    {
        SwingUtilities.invokeLater(r);
    }

    /** Collects what the program writes to standard error (its message log) while it runs. */
    static final class Log implements AutoCloseable
    {
        private final PrintStream m_old = System.err;
        private final ByteArrayOutputStream m_bytes = new ByteArrayOutputStream();

        Log()
        {
            System.setErr(new PrintStream(m_bytes, true));
        }

        public String toString()
        {
            return m_bytes.toString();
        }

        public void close()
        {
            System.setErr(m_old);
        }
    }
}
