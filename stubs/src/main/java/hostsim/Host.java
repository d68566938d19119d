/*
 * Stand-in for the host system (an IBM i) that the program asks for what it needs. It serves its
 * answers from the data files under stubs/src/main/resources/hostsim: system values
 * (sysval.properties), the libraries, library list and programs (host.properties), the message
 * texts (messages.properties), the command definitions (cmd/<command>.cdml, all in library QSYS)
 * and the data of each prompt override program (<program>.properties). Its programs: QCDRCMDD,
 * QGYOLOBJ (commands only), QCMDEXC (ADDLIBLE and RMVLIBLE only) and QPTRTVPO. One host per JVM.
 */
package hostsim;

import com.ibm.as400.access.AS400Message;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Host
{
    private static final String COMMAND_LIBRARY = "QSYS";
    private static final Properties s_systemValues = load("sysval.properties");
    private static final Properties s_host = load("host.properties");
    private static final Properties s_messages = load("messages.properties");
    private static final List<String> s_systemLibraryList = words("systemLibraryList");
    private static final List<String> s_userLibraryList = words("userLibraryList");
    private static final List<String> s_libraries = words("libraries");
    private static final List<String> s_programs = words("programs");

    /** An escape message: ends a program with an error. */
    private static class Escape extends Exception
    {
        final AS400Message m_message;

        Escape(String id, String... values)
        {
            m_message = message(id, values);
        }
    }

    static Properties load(String name)
    {
        Properties props = new Properties();
        try (InputStream in = Host.class.getResourceAsStream(name))
        {
            props.load(in);
        }
        catch (IOException e)
        {
            throw new IllegalStateException("host data file " + name + " unreadable", e);
        }
        return props;
    }

    private static List<String> words(String key)
    {
        return new ArrayList<String>(Arrays.asList(s_host.getProperty(key).trim().split("\\s+")));
    }

    /** The value of a system value, such as QCCSID or QDATFMT. */
    public static String getSystemValue(String name)
    {
        return s_systemValues.getProperty(name);
    }

    private static List<String> libraryList()
    {
        List<String> list = new ArrayList<String>(s_systemLibraryList);
        list.addAll(s_userLibraryList);
        return list;
    }

    /** Whether the program exists in the library; library "*LIBL" searches the library list. */
    public static synchronized boolean hasProgram(String library, String name)
    {
        for (String lib : library.equals("*LIBL") ? libraryList() : Collections.singletonList(library))
        {
            if (s_programs.contains(lib + "/" + name))
            {
                return true;
            }
        }
        return false;
    }

    /** The host message of that ID, its values (&1, &2) filled into its text and help. */
    public static AS400Message message(String id, String... values)
    {
        String text = s_messages.getProperty(id);
        String help = s_messages.getProperty(id + ".help");
        for (int i = values.length; i > 0; i--)
        {
            text = text.replace("&" + i, values[i - 1]);
            help = help.replace("&" + i, values[i - 1]);
        }
        return new AS400Message(id, text, help);
    }

    /**
     * Calls a program that exists (hasProgram). Its parameters go by names relative to the
     * program ("length", "receiver.bytesReturned"): it reads inputs and puts its outputs (int
     * as Integer, char as String, the fields of a list as arrays) into outputs. Gives the error
     * messages that ended it, none when it ended normally.
     */
    public static synchronized AS400Message[] callProgram(String library, String name,
        Map<String, Object> inputs, Map<String, Object> outputs)
    {
        try
        {
            if (name.equals("QCDRCMDD"))
            {
                retrieveCommandDefinition(inputs, outputs);
            }
            else if (name.equals("QGYOLOBJ"))
            {
                listObjects(inputs, outputs);
            }
            else if (name.equals("QCMDEXC"))
            {
                executeCommand(inputs);
            }
            else if (name.equals("QPTRTVPO"))
            {
                retrievePromptOverride(inputs, outputs);
            }
            else
            {
                throw new UnsupportedOperationException("the host stand-in cannot call " + library + "/" + name);
            }
            return new AS400Message[0];
        }
        catch (Escape e)
        {
            return new AS400Message[] { e.m_message };
        }
    }

    private static String string(Object value)
    {
        return value == null ? "" : value.toString();
    }

    /** The input string, cut to the input length when one is given. */
    private static String cut(Object value, Object length)
    {
        String s = string(value);
        return length == null ? s : s.substring(0, Math.min(s.length(), ((Number) length).intValue()));
    }

    /** Answers into receiver.bytesReturned, receiver.bytesAvailable and receiver.<field>. */
    private static void receive(String answer, Map<String, Object> inputs, Map<String, Object> outputs, String field)
    {
        int returned = Math.min(((Number) inputs.get("length")).intValue(), answer.length());
        outputs.put("receiver.bytesReturned", Integer.valueOf(returned));
        outputs.put("receiver.bytesAvailable", Integer.valueOf(answer.length()));
        outputs.put("receiver." + field, answer.substring(0, returned));
    }

    /** The CDML text of a command; library "*LIBL" or QSYS. */
    private static String commandDefinition(String command, String library) throws Escape
    {
        InputStream in = Host.class.getResourceAsStream("cmd/" + command + ".cdml");
        if (in == null || !library.equals("*LIBL") && !library.equals(COMMAND_LIBRARY))
        {
            throw new Escape("CPD0030", command, library);
        }
        try (Scanner scanner = new Scanner(in, "UTF-8"))
        {
            return scanner.useDelimiter("\\A").next();
        }
    }

    /** The Cmd element of a command's definition. */
    private static Element commandElement(String command) throws Escape
    {
        try
        {
            return (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(commandDefinition(command, "*LIBL"))))
                .getElementsByTagName("Cmd").item(0);
        }
        catch (Escape e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new IllegalStateException("command definition " + command + " unreadable", e);
        }
    }

    /** QCDRCMDD: commandName (command, then library, 10 characters each) and length. */
    private static void retrieveCommandDefinition(Map<String, Object> inputs, Map<String, Object> outputs)
        throws Escape
    {
        String qualified = String.format("%-20s", string(inputs.get("commandName"))).toUpperCase();
        String library = qualified.substring(10).trim();
        String cdml = commandDefinition(qualified.substring(0, 10).trim(), library.isEmpty() ? "*LIBL" : library);
        receive(cdml, inputs, outputs, "cdml");
    }

    /** QGYOLOBJ: the commands matching objectName (generic* or a full name) of libraryName. */
    private static void listObjects(Map<String, Object> inputs, Map<String, Object> outputs) throws Escape
    {
        String generic = string(inputs.get("objectName")).trim().toUpperCase();
        String library = string(inputs.get("libraryName")).trim().toUpperCase();
        List<String> names = new ArrayList<String>();
        if (string(inputs.get("objectType")).trim().equalsIgnoreCase("*CMD")
            && (library.equals(COMMAND_LIBRARY) || library.startsWith("*")))
        {
            File folder;
            try
            {
                folder = new File(Host.class.getResource("cmd").toURI());
            }
            catch (Exception e)
            {
                throw new IllegalStateException("command folder unreadable", e);
            }
            for (String file : folder.list())
            {
                String name = file.replaceFirst("\\.cdml$", "");
                if (file.endsWith(".cdml") && (generic.endsWith("*")
                    ? name.startsWith(generic.substring(0, generic.length() - 1)) : name.equals(generic)))
                {
                    names.add(name);
                }
            }
        }
        Collections.sort(names);
        String[] libraries = new String[names.size()];
        String[] texts = new String[names.size()];
        for (int i = 0; i < names.size(); i++)
        {
            libraries[i] = COMMAND_LIBRARY;
            texts[i] = commandElement(names.get(i)).getAttribute("Prompt");
        }
        outputs.put("listInfo.recordsReturned", Integer.valueOf(names.size()));
        outputs.put("receiver.name", names.toArray(new String[names.size()]));
        outputs.put("receiver.library", libraries);
        outputs.put("receiver.text", texts);
    }

    /** QCMDEXC: command (cut to commandLength); runs ADDLIBLE and RMVLIBLE. */
    private static void executeCommand(Map<String, Object> inputs) throws Escape
    {
        List<String[]> parts = parse(cut(inputs.get("command"), inputs.get("commandLength")));
        String given = parts.isEmpty() ? "" : parts.get(0)[1];
        String command = given.substring(given.indexOf('/') + 1).toUpperCase();
        String library = string(parameter(parts, "LIB", 1)).toUpperCase();
        if (command.equals("ADDLIBLE"))
        {
            if (!s_libraries.contains(library))
            {
                throw new Escape("CPF2110", library);
            }
            if (libraryList().contains(library))
            {
                throw new Escape("CPF2103", library);
            }
            s_userLibraryList.add(0, library);
        }
        else if (command.equals("RMVLIBLE"))
        {
            if (!s_userLibraryList.remove(library))
            {
                throw new Escape("CPF2104", library);
            }
        }
        else
        {
            throw new Escape("CPD0030", given, "*LIBL");
        }
    }

    /**
     * QPTRTVPO: commandString (cut to commandLength) and length. Calls the command's prompt
     * override program, which answers with the command name, the key parameters and ??KWD(value)
     * for each current value of the object they name.
     */
    private static void retrievePromptOverride(Map<String, Object> inputs, Map<String, Object> outputs)
        throws Escape
    {
        String commandString = cut(inputs.get("commandString"), inputs.get("commandLength"));
        List<String[]> parts = parse(commandString);
        String given = parts.isEmpty() ? "" : parts.get(0)[1];
        Element cmd = commandElement(given.substring(given.indexOf('/') + 1).toUpperCase());
        String program = cmd.getAttribute("PmtOvrPgm");
        String answer = commandString;
        if (!program.isEmpty())
        {
            String library = cmd.hasAttribute("PmtOvrPgmLib") ? cmd.getAttribute("PmtOvrPgmLib") : "*LIBL";
            if (!hasProgram(library, program))
            {
                throw new Escape("CPF9811", program, library);
            }
            StringBuilder text = new StringBuilder(given);
            String key = "";
            NodeList parms = cmd.getElementsByTagName("Parm");
            for (int i = 0; i < parms.getLength(); i++)
            {
                Element parm = (Element) parms.item(i);
                String kwd = parm.getAttribute("Kwd");
                String value = parameter(parts, kwd,
                    parm.hasAttribute("PosNbr") ? Integer.parseInt(parm.getAttribute("PosNbr")) : 0);
                if (parm.getAttribute("KeyParm").equals("YES") && value != null)
                {
                    text.append(' ').append(kwd).append('(').append(value).append(')');
                    key = (key + " " + value.toUpperCase()).trim();
                }
            }
            Properties objects = load(program + ".properties");
            String values = objects.getProperty(key);
            if (values == null)
            {
                throw new Escape(objects.getProperty("notFound"), key);
            }
            for (String[] value : parse(values))
            {
                text.append(" ??").append(value[0]).append('(').append(value[1]).append(')');
            }
            answer = text.toString();
        }
        receive(answer, inputs, outputs, "commandString");
    }

    /**
     * The parts of a command string, each {keyword, value} for KWD(value) or {null, value} for a
     * positional value (the command name first).
     */
    private static List<String[]> parse(String command)
    {
        List<String[]> parts = new ArrayList<String[]>();
        int depth = 0;
        int start = -1;
        boolean quoted = false;
        for (int i = 0; i <= command.length(); i++)
        {
            char c = i < command.length() ? command.charAt(i) : ' ';
            if (i == command.length() || c == ' ' && depth <= 0 && !quoted)
            {
                if (start >= 0)
                {
                    String token = command.substring(start, i);
                    int open = token.indexOf('(');
                    boolean keyword = open > 0 && token.endsWith(")") && token.substring(0, open).matches("[A-Za-z]\\w*");
                    parts.add(keyword ? new String[] { token.substring(0, open).toUpperCase(),
                        token.substring(open + 1, token.length() - 1) } : new String[] { null, token });
                }
                start = -1;
                continue;
            }
            start = start < 0 ? i : start;
            if (c == '\'')
            {
                quoted = !quoted;
            }
            else if (!quoted)
            {
                depth += c == '(' ? 1 : c == ')' ? -1 : 0;
            }
        }
        return parts;
    }

    /** The value of a parameter given by keyword or at the position (from 1; 0: none); null when absent. */
    private static String parameter(List<String[]> parts, String kwd, int position)
    {
        int positional = 0;
        for (String[] part : parts.subList(Math.min(1, parts.size()), parts.size()))
        {
            if (part[0] == null ? ++positional == position : part[0].equals(kwd))
            {
                return part[1];
            }
        }
        return null;
    }
}
