/*
 * Stand-in for the maker's ProgramCallDocument: calls host programs as a PCML document describes
 * them (a plain subset: program, struct with count for arrays, data of type char or int). It
 * reads the document from the class path, keeps the values set by full name ("program.struct.
 * data") and hands the program's inputs to the host stand-in, whose outputs it keeps.
 */
package com.ibm.as400.data;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import hostsim.Host;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProgramCallDocument
{
    private final String m_docName;
    private final Map<String, Element> m_programs = new HashMap<String, Element>();
    private final Map<String, Element> m_data = new LinkedHashMap<String, Element>();
    private final Map<String, Object> m_values = new HashMap<String, Object>();
    private final Map<String, AS400Message[]> m_messages = new HashMap<String, AS400Message[]>();

    /**
     * The system argument is never stored or used. Unlike the public class, which runs the program
     * on that system, this stub sends every call to hostsim.Host.
     */
    public ProgramCallDocument(AS400 system, String docName) throws PcmlException
    {
        m_docName = docName;
        Element root;
        try (InputStream in = ProgramCallDocument.class.getClassLoader()
            .getResourceAsStream(docName.replace('.', '/') + ".pcml"))
        {
            if (in == null)
            {
                throw new PcmlException("PCML document " + docName + " not found.");
            }
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        }
        catch (PcmlException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PcmlException("PCML document " + docName + " not readable: " + e.getMessage());
        }
        NodeList programs = root.getElementsByTagName("program");
        for (int i = 0; i < programs.getLength(); i++)
        {
            Element program = (Element) programs.item(i);
            m_programs.put(program.getAttribute("name"), program);
            collect(program, program.getAttribute("name") + ".");
        }
    }

    private void collect(Element parent, String prefix) throws PcmlException
    {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (!(n instanceof Element))
            {
                continue;
            }
            Element e = (Element) n;
            String name = prefix + e.getAttribute("name");
            if (e.getTagName().equals("struct"))
            {
                collect(e, name + ".");
            }
            else if (e.getTagName().equals("data"))
            {
                m_data.put(name, e);
                if (e.hasAttribute("init"))
                {
                    setValue(name, e.getAttribute("init"));
                }
            }
        }
    }

    private Element declared(String name) throws PcmlException
    {
        Element data = m_data.get(name);
        if (data == null)
        {
            throw new PcmlException("Element " + name + " is not defined in PCML document " + m_docName + ".");
        }
        return data;
    }

    /** The data's usage, or that of the struct holding it. */
    private static String usage(Element e)
    {
        for (Node n = e; n instanceof Element; n = n.getParentNode())
        {
            if (((Element) n).hasAttribute("usage"))
            {
                return ((Element) n).getAttribute("usage");
            }
        }
        return "inputoutput";
    }

    public void setValue(String name, Object value) throws PcmlException
    {
        Element data = declared(name);
        if (value != null && data.getAttribute("type").equals("int"))
        {
            value = Integer.valueOf(value instanceof Number ? ((Number) value).intValue()
                : Integer.parseInt(value.toString().trim()));
        }
        else if (value != null)
        {
            value = value.toString();
        }
        m_values.put(name, value);
    }

    public void setIntValue(String name, int value) throws PcmlException
    {
        setValue(name, Integer.valueOf(value));
    }

    public Object getValue(String name) throws PcmlException
    {
        declared(name);
        return m_values.get(name);
    }

    /** The element indices[0] of an array (data in a struct with count); a scalar ignores indices. */
    public Object getValue(String name, int[] indices) throws PcmlException
    {
        Object value = getValue(name);
        return value instanceof Object[] && indices != null && indices.length > 0 ? ((Object[]) value)[indices[0]] : value;
    }

    /** Calls the program: false when the host ended it with an error message (getMessageList). */
    public boolean callProgram(String programName) throws PcmlException
    {
        // A program that is on the host but ends with messages gives false here. A program the
        // host lacks throws a PcmlException built from message CPF9811.
        Element program = m_programs.get(programName);
        if (program == null)
        {
            throw new PcmlException("Program " + programName + " is not defined in PCML document " + m_docName + ".");
        }
        String library = "*LIBL";
        String name = "";
        for (String part : program.getAttribute("path").toUpperCase().split("/"))
        {
            if (part.endsWith(".LIB"))
            {
                library = part.substring(0, part.length() - 4);
            }
            else if (part.endsWith(".PGM"))
            {
                name = part.substring(0, part.length() - 4);
            }
        }
        if (!Host.hasProgram(library, name))
        {
            AS400Message m = Host.message("CPF9811", name, library);
            throw new PcmlException(m.getID() + " " + m.getText());
        }
        String prefix = programName + ".";
        Map<String, Object> inputs = new HashMap<String, Object>();
        for (Map.Entry<String, Element> e : m_data.entrySet())
        {
            if (!e.getKey().startsWith(prefix) || !usage(e.getValue()).startsWith("input"))
            {
                continue;
            }
            Object value = m_values.get(e.getKey());
            String length = e.getValue().getAttribute("length");
            if (value instanceof String && e.getValue().getAttribute("type").equals("char") && length.length() > 0)
            {
                int n = Integer.parseInt(length);
                value = String.format("%-" + n + "s", value).substring(0, n);
            }
            inputs.put(e.getKey().substring(prefix.length()), value);
        }
        Map<String, Object> outputs = new HashMap<String, Object>();
        AS400Message[] messages = Host.callProgram(library, name, inputs, outputs);
        for (String full : m_data.keySet())
        {
            String relative = full.substring(full.indexOf('.') + 1);
            if (full.startsWith(prefix) && usage(m_data.get(full)).endsWith("output") && outputs.containsKey(relative))
            {
                m_values.put(full, outputs.get(relative));
            }
        }
        m_messages.put(programName, messages);
        return messages.length == 0;
    }

    /** The messages of the program's last call; empty when none. */
    public AS400Message[] getMessageList(String programName)
    {
        AS400Message[] messages = m_messages.get(programName);
        return messages == null ? new AS400Message[0] : messages;
    }
}
