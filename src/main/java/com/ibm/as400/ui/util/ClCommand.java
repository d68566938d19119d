package com.ibm.as400.ui.util;

import java.awt.Component;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
  The ClCommand class is the root of a command definition tree: the Cmd element of the CDML
  document and its parameters. It sets the parameters from a command string, applies prompt
  control, and builds the command string and the help text.
 */
class ClCommand extends ClDocNode
{
	ClCommand(ClAttributeList attrs)
	{
		super(attrs);
		setNodeType(1);
		setName(getAttributeValue("CmdName"));
	}

	// Reads a CDML document into a tree of nodes.
	static ClCommand parse(InputStream in) throws ClParseException
	{
		try
		{
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			Element cmd = (Element)root.getElementsByTagName("Cmd").item(0);
			if (cmd == null)
				throw new ClParseException("The command definition holds no Cmd element.");
			ClCommand command = new ClCommand(new ClAttributeList(cmd));
			addChildren(command, cmd);
			return command;
		}
		catch (ClParseException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new ClParseException("The command definition cannot be read: " + e);
		}
	}

	private static void addChildren(ClNode node, Element element)
	{
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (!(n instanceof Element))
				continue;
			Element e = (Element)n;
			ClAttributeList attrs = new ClAttributeList(e);
			String tag = e.getTagName();
			ClNode child;
			if (tag.equals("Parm"))
				child = new ClParm(attrs);
			else if (tag.equals("Elem"))
				child = new ClElem(attrs);
			else if (tag.equals("Qual"))
				child = new ClQual(attrs);
			else if (tag.equals("PmtCtl"))
				child = new ClPmtCtl(attrs);
			else if (tag.equals("PmtCtlCond"))
				child = new ClPmtCtlCond(attrs);
			else if (tag.equals("SpcVal") || tag.equals("SngVal") || tag.equals("Values"))
			{
				ClValues values = new ClValues(attrs);
				for (Node v = e.getFirstChild(); v != null; v = v.getNextSibling())
					if (v instanceof Element && ((Element)v).getTagName().equals("Value"))
						values.addValue(((Element)v).getAttribute("Val"));
				node.addChild(values);
				continue;
			}
			else
				continue;
			node.addChild(child);
			addChildren(child, e);
		}
	}

	// The command of the tree that a node belongs to, or null.
	static ClCommand of(ClNode node)
	{
		while (node != null && !(node instanceof ClCommand))
			node = node.getParent();
		return (ClCommand)node;
	}

	Vector getParms()
	{
		Vector parms = new Vector();
		for (Enumeration e = getChildren(); e.hasMoreElements(); )
		{
			Object child = e.nextElement();
			if (child instanceof ClParm)
				parms.addElement(child);
		}
		return parms;
	}

	ClParm getParm(String kwd)
	{
		for (Enumeration e = getParms().elements(); e.hasMoreElements(); )
		{
			ClParm parm = (ClParm)e.nextElement();
			if (parm.getKeyword().equalsIgnoreCase(kwd))
				return parm;
		}
		return null;
	}

	private ClParm getParmAt(int position)
	{
		for (Enumeration e = getParms().elements(); e.hasMoreElements(); )
		{
			ClParm parm = (ClParm)e.nextElement();
			if (parm.getPosition() == position)
				return parm;
		}
		return null;
	}

	// Enables the parameters whose prompt control holds and disables the others.
	void applyPromptControls()
	{
		for (Enumeration e = getParms().elements(); e.hasMoreElements(); )
		{
			ClParm parm = (ClParm)e.nextElement();
			String label = parm.getAttributeValue("PmtCtl");
			for (Enumeration c = getChildren(); label != null && c.hasMoreElements(); )
			{
				Object child = c.nextElement();
				if (child instanceof ClPmtCtl && label.equals(((ClPmtCtl)child).getName()))
				{
					boolean enabled = ((ClPmtCtl)child).isTrue(this);
					if (enabled != parm.isEnabled())
						parm.setEnabled(enabled);
				}
			}
		}
	}

	// Sets the parameters from a command string: a value written as KWD(value) goes to that
	// keyword, any other value, out of its parentheses, to the parameter at its position. The marks of selective
	// prompting (?? and ?*) before a keyword are dropped.
	void setStartingValues(String command) throws ClParseException
	{
		Vector tokens = ClSyntax.split(command);
		int position = 0;
		for (int i = 1; i < tokens.size(); i++)
		{
			String token = (String)tokens.elementAt(i);
			if (token.startsWith("??") || token.startsWith("?*"))
				token = token.substring(2);
			String kwd = ClSyntax.getKeyword(token);
			ClParm parm = (kwd != null) ? getParm(kwd) : getParmAt(++position);
			if (parm == null)
				throw new ClParseException(ClPanel.loadString("IDS_ERROR_8") + " " + token);
			parm.setStartingValue((kwd != null) ? ClSyntax.getKeywordValue(token) : ClSyntax.unwrap(token));
		}
	}

	// Tells whether the command string gives a value for every key parameter.
	boolean hasKeyValues(String command) throws ClParseException
	{
		Vector parms = getParms();
		for (int i = 0; i < parms.size(); i++)
		{
			ClParm parm = (ClParm)parms.elementAt(i);
			if (!parm.isKeyParm())
				continue;
			boolean given = false;
			Vector tokens = ClSyntax.split(command);
			for (int t = 1; t < tokens.size(); t++)
			{
				String kwd = ClSyntax.getKeyword((String)tokens.elementAt(t));
				given |= parm.getKeyword().equalsIgnoreCase(kwd) || (kwd == null && t == parm.getPosition());
			}
			if (!given)
				return false;
		}
		return true;
	}

	// The command string: the command name, then KWD(value) for each enabled parameter whose
	// value is not its default.
	String getCommandString()
	{
		StringBuffer command = new StringBuffer(getName());
		for (Enumeration e = getParms().elements(); e.hasMoreElements(); )
		{
			ClParm parm = (ClParm)e.nextElement();
			if (!parm.isEnabled())
				continue;
			String value = parm.getCLValue();
			if (!value.equals("") && !value.equals(parm.getDefaultValue()))
				command.append(' ').append(parm.getKeyword()).append('(').append(value).append(')');
		}
		return command.toString();
	}

	// Checks every enabled parameter. Returns the first error's message, with its control in
	// errorAt[0], or null when all values fit.
	String verify(Component[] errorAt)
	{
		for (Enumeration e = getParms().elements(); e.hasMoreElements(); )
		{
			ClParm parm = (ClParm)e.nextElement();
			String error = parm.isEnabled() ? parm.verify(errorAt) : null;
			if (error != null)
				return error;
		}
		return null;
	}

	// The help of the command as HTML: its prompt, then for each parameter, under an anchor
	// named by its keyword, its prompt, type, length, choices and default, with those of its
	// qualifiers and elements.
	String getHelpHTML()
	{
		StringBuffer html = new StringBuffer("<html><body><h2>");
		html.append(escape(getAttributeValue("Prompt"))).append(" (").append(getName()).append(")</h2>");
		for (Enumeration e = getParms().elements(); e.hasMoreElements(); )
		{
			ClParm parm = (ClParm)e.nextElement();
			html.append("<a name=\"").append(parm.getKeyword()).append("\"></a><h3>")
			    .append(escape(parm.getPrompt())).append(" (").append(parm.getKeyword()).append(")</h3>");
			appendHelp(html, parm);
		}
		return html.append("</body></html>").toString();
	}

	private static void appendHelp(StringBuffer html, ClCommonLayout node)
	{
		html.append("<ul>");
		appendItem(html, "Type", node.getAttributeValue("Type"));
		appendItem(html, "Length", node.getAttributeValue("Len"));
		appendItem(html, "Choices", node.getChoice());
		ClValues values = node.getValues();
		if (values != null)
			appendItem(html, "Values", values.getStrings().toString().replaceAll("[\\[\\]]", ""));
		appendItem(html, "Default", node.getDft());
		if (node.getMin() > 0)
			appendItem(html, "Required", "a value must be given");
		for (Enumeration e = node.getChildren(); e.hasMoreElements(); )
		{
			Object child = e.nextElement();
			if (child instanceof ClCommonLayout)
			{
				html.append("<li>").append(escape(((ClCommonLayout)child).getPrompt()));
				appendHelp(html, (ClCommonLayout)child);
				html.append("</li>");
			}
		}
		html.append("</ul>");
	}

	private static void appendItem(StringBuffer html, String name, String value)
	{
		if (value != null && !value.equals(""))
			html.append("<li>").append(name).append(": ").append(escape(value)).append("</li>");
	}

	private static String escape(String text)
	{
		return (text == null) ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
