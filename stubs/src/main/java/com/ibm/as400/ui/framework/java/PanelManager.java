/*
 * Stand-in for the maker's PanelManager: builds a panel from its definition in
 * <baseName as a path>.pdml on the class path, either as a modal dialog or into a given
 * container, and binds its components to data beans by attribute name (getX, getXList,
 * setXSelection).
 */
package com.ibm.as400.ui.framework.java;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PanelManager
{
    private DataBean[] m_beans;
    private Container m_container;
    private JDialog m_dialog;
    private Window m_relativeTo;
    private Map<String, Component> m_components = new HashMap<String, Component>();
    /** Bound components and their attribute names, in definition order. */
    private List<Object[]> m_bound = new ArrayList<Object[]>();

    public PanelManager(String baseName, String panelName, DataBean[] beans)
        throws DisplayManagerException
    {
        this(baseName, panelName, beans, (Frame) null);
    }

    public PanelManager(String baseName, String panelName, DataBean[] beans, Frame owner)
        throws DisplayManagerException
    {
        Element panel = findElement(baseName, "panel", panelName);
        m_beans = beans;
        m_dialog = new JDialog(owner, panel.getAttribute("title"), true);
        String cls = panel.getAttribute("class");
        m_container = cls.length() == 0 ? new JPanel() : (Container) create(cls, null, null);
        m_dialog.setContentPane(m_container);
        build(panel);
    }

    public PanelManager(String baseName, String panelName, DataBean[] beans, Container container)
        throws DisplayManagerException
    {
        Element panel = findElement(baseName, "panel", panelName);
        m_beans = beans;
        m_container = container;
        build(panel);
    }

    /** The component of the element of that name (a list's JList itself), or null. */
    public Component getComponent(String name)
    {
        return m_components.get(name);
    }

    /** The given container, or the dialog's content panel. */
    public Container getContainer()
    {
        return m_container;
    }

    public DataBean[] getDataBeans()
    {
        return m_beans;
    }

    /** True fills the bound components from the beans and shows the (modal) dialog. */
    public void setVisible(boolean visible)
    {
        if (visible)
        {
            // The Graphical Toolbox PanelManager calls each bean's load() before it fills the
            // panel. This stub only calls the getters, so a bean must already hold its data when
            // setVisible(true) is called.
            fill();
        }
        if (m_dialog == null)
        {
            m_container.setVisible(visible);
        }
        else if (visible)
        {
            m_dialog.pack();
            m_dialog.setLocationRelativeTo(m_relativeTo != null ? m_relativeTo : m_dialog.getOwner());
            m_dialog.setVisible(true);
        }
        else
        {
            m_dialog.setVisible(false);
        }
    }

    public void setModalRelativeTo(PanelManager other)
    {
        m_relativeTo = other.getWindow();
    }

    public void setWaitCursor(boolean wait)
    {
        Component c = m_dialog != null ? m_dialog : m_container;
        c.setCursor(Cursor.getPredefinedCursor(wait ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
    }

    /** The dialog, or the container's window ancestor. */
    public Window getWindow()
    {
        if (m_dialog != null)
        {
            return m_dialog;
        }
        return m_container instanceof Window ? (Window) m_container
            : SwingUtilities.getWindowAncestor(m_container);
    }

    private void build(Element panel) throws DisplayManagerException
    {
        m_container.setLayout(new GridBagLayout());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.insets = new Insets(4, 4, 4, 4);
        NodeList nodes = panel.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            if (!(nodes.item(i) instanceof Element))
            {
                continue;
            }
            Element e = (Element) nodes.item(i);
            String tag = e.getTagName();
            String name = e.getAttribute("name");
            Component c;
            Component shown;
            if (tag.equals("button"))
            {
                c = button(e);
                buttons.add(c);
                shown = null;
            }
            else if (tag.equals("label"))
            {
                c = shown = new JLabel(e.getAttribute("text"));
            }
            else if (tag.equals("text"))
            {
                c = shown = new JTextField(number(e, "columns"));
            }
            else if (tag.equals("textarea"))
            {
                JTextArea area = new JTextArea(number(e, "rows"), number(e, "columns"));
                area.setEditable(false);
                area.setLineWrap(true);
                area.setWrapStyleWord(true);
                c = area;
                shown = new JScrollPane(area);
            }
            else if (tag.equals("list"))
            {
                JList<Object> list = new JList<Object>();
                list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
                list.setVisibleRowCount(number(e, "rows"));
                c = list;
                shown = new JScrollPane(list);
            }
            else
            {
                throw new DisplayManagerException("Unknown element " + tag + " in panel "
                    + panel.getAttribute("name"));
            }
            c.setName(name);
            m_components.put(name, c);
            if (e.getAttribute("attribute").length() > 0)
            {
                m_bound.add(new Object[] {c, e.getAttribute("attribute")});
            }
            if (shown != null)
            {
                boolean scrolls = shown instanceof JScrollPane;
                gbc.fill = scrolls ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
                gbc.weighty = scrolls ? 1 : 0;
                m_container.add(shown, gbc);
                gbc.gridy++;
            }
        }
        if (buttons.getComponentCount() > 0)
        {
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weighty = 0;
            m_container.add(buttons, gbc);
        }
    }

    private JButton button(Element e) throws DisplayManagerException
    {
        JButton b = new JButton(e.getAttribute("text"));
        b.setActionCommand(e.getAttribute("name"));
        String handler = e.getAttribute("handler");
        if (handler.length() > 0)
        {
            b.addActionListener((ActionListener) create(handler, PanelManager.class, this));
        }
        final String close = e.getAttribute("close");
        if (close.length() > 0)
        {
            b.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ev)
                {
                    if (close.equals("ok"))
                    {
                        // On commit the Graphical Toolbox also calls each bean's verifyChanges()
                        // and save() and the setters of editable fields. This stub passes back
                        // only the list selections, through setXSelection.
                        store();
                    }
                    setVisible(false);
                }
            });
        }
        return b;
    }

    /** Fills the bound components from the beans. */
    private void fill()
    {
        for (Object[] b : m_bound)
        {
            String attr = (String) b[1];
            if (b[0] instanceof JList)
            {
                @SuppressWarnings("unchecked")
                JList<Object> list = (JList<Object>) b[0];
                Object[] items = (Object[]) call("get" + attr + "List", null, null);
                list.setListData(items == null ? new Object[0] : items);
                if (list.getModel().getSize() > 0)
                {
                    list.setSelectedIndex(0);
                }
            }
            else
            {
                String text = (String) call("get" + attr, null, null);
                if (b[0] instanceof JLabel)
                {
                    ((JLabel) b[0]).setText(text);
                }
                else
                {
                    ((JTextComponent) b[0]).setText(text);
                    ((JTextComponent) b[0]).setCaretPosition(0);
                }
            }
        }
    }

    /** Stores the lists' selected items' names into the beans. */
    private void store()
    {
        for (Object[] b : m_bound)
        {
            if (b[0] instanceof JList)
            {
                List<?> selected = ((JList<?>) b[0]).getSelectedValuesList();
                String[] names = new String[selected.size()];
                for (int i = 0; i < names.length; i++)
                {
                    Object item = selected.get(i);
                    names[i] = item instanceof ItemDescriptor ? ((ItemDescriptor) item).getName()
                        : String.valueOf(item);
                }
                call("set" + b[1] + "Selection", String[].class, names);
            }
        }
    }

    /** Calls the public method of the first bean that has it; null when none has it. */
    private Object call(String method, Class<?> argType, Object arg)
    {
        for (int i = 0; m_beans != null && i < m_beans.length; i++)
        {
            Method m;
            try
            {
                m = argType == null ? m_beans[i].getClass().getMethod(method)
                    : m_beans[i].getClass().getMethod(method, argType);
            }
            catch (NoSuchMethodException e)
            {
                continue;
            }
            try
            {
                // The bean's class may be package-private.
                m.setAccessible(true);
                return argType == null ? m.invoke(m_beans[i]) : m.invoke(m_beans[i], arg);
            }
            catch (InvocationTargetException e)
            {
                throw new RuntimeException(e.getCause());
            }
            catch (IllegalAccessException e)
            {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    private static int number(Element e, String attribute)
    {
        String value = e.getAttribute(attribute);
        return value.length() == 0 ? 0 : Integer.parseInt(value);
    }

    /** An instance of the named class, made with its constructor taking argType (or none). */
    static Object create(String className, Class<?> argType, Object arg)
        throws DisplayManagerException
    {
        try
        {
            Class<?> cls = Class.forName(className);
            Constructor<?> c = argType == null ? cls.getDeclaredConstructor()
                : cls.getDeclaredConstructor(argType);
            c.setAccessible(true);
            return argType == null ? c.newInstance() : c.newInstance(arg);
        }
        catch (InvocationTargetException e)
        {
            throw new DisplayManagerException("Cannot create " + className + ": " + e.getCause());
        }
        catch (ReflectiveOperationException e)
        {
            throw new DisplayManagerException("Cannot create " + className + ": " + e);
        }
    }

    /** The element with that tag and name in the definition file of baseName. */
    static Element findElement(String baseName, String tag, String name)
        throws DisplayManagerException
    {
        String path = baseName.replace('.', '/') + ".pdml";
        InputStream in = PanelManager.class.getClassLoader().getResourceAsStream(path);
        if (in == null)
        {
            throw new DisplayManagerException("Definition file " + path + " not found");
        }
        try
        {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                .getElementsByTagName(tag);
            for (int i = 0; i < nodes.getLength(); i++)
            {
                Element e = (Element) nodes.item(i);
                if (e.getAttribute("name").equals(name))
                {
                    return e;
                }
            }
        }
        catch (Exception e)
        {
            throw new DisplayManagerException("Cannot read " + path + ": " + e);
        }
        finally
        {
            try
            {
                in.close();
            }
            catch (Exception e)
            {
            }
        }
        throw new DisplayManagerException("No " + tag + " " + name + " in " + path);
    }
}
