package com.ibm.as400.ui.util;

import com.ibm.as400.ui.framework.java.IllegalUserDataException;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
  The ClCommonLayout class is the base of the prompted nodes of a command definition (parameters,
  elements and qualifiers): it reads their attributes, lays out their controls, checks what the
  user typed and sets their starting values.
 */
class ClCommonLayout extends ClDocNode
{
	Vector m_guiControls = new Vector();	// the controls of this node
	Vector m_labels = new Vector();		// the labels of this node
	// Remembers the node last in focus, for help, and applies prompt control when focus leaves.
	FocusListener m_focus = new FocusAdapter()
	{
		public void focusGained(FocusEvent e)
		{
			ClPanel.m_helpNode = ClCommonLayout.this;
		}

		public void focusLost(FocusEvent e)
		{
			applyPromptControls();
		}
	};

	private String m_dft;
	private int m_type;
	private int m_max = 1;

	ClCommonLayout()
	{
	}

	ClCommonLayout(ClAttributeList attrs)
	{
		super(attrs);
		m_type = ClTypes.getType(getAttributeValue("Type"));
		m_dft = getAttributeValue("Dft");
	}

	String getDft()
	{
		return m_dft;
	}

	void setDft(String dft)
	{
		m_dft = dft;
	}

	int getType()
	{
		return m_type;
	}

	void setMax(String max)
	{
		m_max = toInt(max, 1);
	}

	int getMax()
	{
		return m_max;
	}

	int getMin()
	{
		return toInt(getAttributeValue("Min"), 0);
	}

	// The first number of the Len attribute: "7 2" gives 7.
	int getLen1()
	{
		String len = getAttributeValue("Len");
		return (len == null) ? 0 : toInt(len.trim().split(" ")[0], 0);
	}

	boolean getAlwVar()
	{
		return "YES".equals(getAttributeValue("AlwVar"));
	}

	boolean isRestricted()
	{
		return "YES".equals(getAttributeValue("Rstd"));
	}

	String getChoice()
	{
		String choice = getAttributeValue("Choice");
		return (choice == null) ? "" : choice;
	}

	String getPrompt()
	{
		return getAttributeValue("Prompt");
	}

	// Values that a choice program maps the shown text to. The definitions name no choice
	// program that this prompter runs, so there are none and the shown text is the value.
	Hashtable getChoicePgmValues()
	{
		return null;
	}

	// The special, single and restricted values of this node together, or null when it has none.
	ClValues getValues()
	{
		ClValues all = null;
		for (Enumeration e = getChildren(); e.hasMoreElements(); )
		{
			Object child = e.nextElement();
			if (child instanceof ClValues)
			{
				if (all == null)
					all = new ClValues();
				for (Enumeration v = ((ClValues)child).getStrings().elements(); v.hasMoreElements(); )
					all.addValue((String)v.nextElement());
			}
		}
		return all;
	}

	boolean hasChild(Class type)
	{
		for (Enumeration e = getChildren(); e.hasMoreElements(); )
			if (type.isInstance(e.nextElement()))
				return true;
		return false;
	}

	// Lays out a row of the panel for this node: its prompt, its keyword and its field.
	void layoutRow(ClPanel panel, String kwd) throws ClParseException
	{
		m_guiControls.removeAllElements();
		m_labels.removeAllElements();
		GridBagConstraints cons = ClPanel.createGridBagConstraints();
		cons.insets = new Insets(3, (getParent() instanceof ClElem) ? 21 : 7, 0, 7);
		JLabel label = new JLabel(((getPrompt() == null) ? "" : getPrompt()) + ":");
		label.setFont(ClPanel.m_scaledFont);
		panel.add(label, cons);
		m_labels.addElement(label);
		addKwdName(panel, kwd, false);
		displayField(panel, 0);
	}

	// Adds the keyword column of a row; endRow ends the row there.
	void addKwdName(ClPanel panel, String kwd, boolean endRow)
	{
		GridBagConstraints cons = ClPanel.createGridBagConstraints();
		cons.insets = new Insets(3, 7, 0, 7);
		if (endRow)
			cons.gridwidth = GridBagConstraints.REMAINDER;
		JLabel label = new JLabel(kwd);
		label.setFont(ClPanel.m_scaledFont);
		panel.add(label, cons);
		m_labels.addElement(label);
	}

	// Adds the field of this node to the row: a panel of qualifiers, of elements or of a list of
	// values; radio buttons for a short restricted list; a combo box for other values; a text
	// area for long text; else a text field. The field starts with the default.
	void displayField(ClPanel panel, int width) throws ClParseException
	{
		GridBagConstraints cons = ClPanel.createGridBagConstraints();
		cons.insets = new Insets(3, 7, 0, 7);
		cons.gridwidth = GridBagConstraints.REMAINDER;
		ClValues values = getValues();
		JComponent field;
		if (getMax() > 1)
			field = new ClParmListPanel(this);
		else if (hasChild(ClQual.class))
			field = new ClQualListPanel(this);
		else if (hasChild(ClElem.class))
			field = new ClElemListPanel((ClLayoutPanel)panel, getChildren(), this, false, true, true);
		else if (values != null && isRestricted() && values.getStrings().size() <= 4)
		{
			ClButtonGroup group = new ClButtonGroup();
			field = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			for (Enumeration e = values.getStrings().elements(); e.hasMoreElements(); )
			{
				String value = (String)e.nextElement();
				JRadioButton button = new JRadioButton(value, value.equalsIgnoreCase(getDft()));
				button.setActionCommand(value);
				button.setFont(ClPanel.m_scaledFont);
				group.add(button);
				field.add(button);
				addListenersToControl(button);
			}
			panel.add(field, cons);
			m_guiControls.addElement(group);
			return;
		}
		else if (values != null)
		{
			ClComboBox combo = new ClComboBox(values.getStrings());
			combo.setEditable(!isRestricted());
			combo.setFont(ClPanel.m_scaledFont);
			combo.setPrototypeDisplayValue(new String(new char[ClPanel.getColumns(getLen1())]).replace('\0', 'n'));
			if (combo.isEditable())
				((JTextField)combo.getEditor().getEditorComponent()).setDocument(
					new ClTextFieldLimit(getLen1(), combo, getAlwVar(), this));
			ClPanel.setComboText(combo, getDft());
			addComboBox(panel, combo, width, true);
			return;
		}
		else if (getType() == ClTypes.CHAR && getLen1() > 80)
		{
			ClTextArea area = new ClTextArea(getLen1());
			area.getTextComponent().setDocument(new ClTextFieldLimit(getLen1(), null, getAlwVar(), this));
			area.getTextComponent().setText(getDft());
			field = area;
		}
		else
		{
			field = createTextField();
			((JTextComponent)field).setText(getDft());
			cons.gridwidth = (width == 0) ? ClPanel.getGridWidth(ClPanel.getColumns(getLen1())) : width;
		}
		if (field instanceof ClPanel)
			cons.fill = GridBagConstraints.NONE;
		panel.add(field, cons);
		m_guiControls.addElement(field);
		addListenersToControl(field);
		if (cons.gridwidth != GridBagConstraints.REMAINDER)
			addChoice(panel);
	}

	JComponent createTextField()
	{
		JTextField text = new JTextField(ClPanel.getColumns(getLen1()));
		text.setDocument(new ClTextFieldLimit(getLen1(), null, getAlwVar(), this));
		text.setFont(ClPanel.m_scaledFont);
		return text;
	}

	// Adds a combo box and the choice text to the row; addControl also makes it a control of
	// this node.
	void addComboBox(ClPanel panel, ClComboBox combo, int width, boolean addControl)
	{
		if (addControl)
		{
			m_guiControls.addElement(combo);
			addListenersToControl(combo);
		}
		GridBagConstraints cons = ClPanel.createGridBagConstraints();
		cons.insets = new Insets(3, 7, 0, 7);
		cons.gridwidth = (width == 0) ? ClPanel.getGridWidth(ClPanel.getColumns(getLen1())) : width;
		panel.add(combo, cons);
		addChoice(panel);
	}

	private void addChoice(ClPanel panel)
	{
		GridBagConstraints cons = ClPanel.createGridBagConstraints();
		cons.insets = new Insets(3, 7, 0, 7);
		cons.gridwidth = GridBagConstraints.REMAINDER;
		JLabel label = new JLabel(getChoice());
		label.setFont(ClPanel.m_scaledFont);
		panel.add(label, cons);
		m_labels.addElement(label);
	}

	// Makes a control report focus for help, show help on F1, open the context menu and apply
	// prompt control when its value is picked.
	void addListenersToControl(Component control)
	{
		Component target = control;
		if (control instanceof JComboBox && ((JComboBox)control).isEditable())
			target = ((JComboBox)control).getEditor().getEditorComponent();
		else if (control instanceof ClTextArea)
			target = ((ClTextArea)control).getTextComponent();
		target.addFocusListener(m_focus);
		target.addMouseListener(ClContextMenuManager.POPUP);
		target.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_F1)
				{
					ClCommandLineDialog.showHelp(e.getComponent(), ClCommonLayout.this);
					e.consume();
					return;
				}
				// Other keys go on to the key listeners of the window, such as the element
				// dialog's Escape and F3.
				Window window = SwingUtilities.getWindowAncestor(e.getComponent());
				KeyListener[] listeners = (window == null) ? new KeyListener[0] : window.getKeyListeners();
				for (int i = 0; i < listeners.length; i++)
					listeners[i].keyPressed(e);
			}
		});
		ActionListener apply = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				applyPromptControls();
			}
		};
		if (control instanceof AbstractButton)
			((AbstractButton)control).addActionListener(apply);
		else if (control instanceof JComboBox)
			((JComboBox)control).addActionListener(apply);
	}

	private void applyPromptControls()
	{
		ClCommand command = ClCommand.of(this);
		if (command != null)
			command.applyPromptControls();
	}

	// Sets the controls from a value of the command string.
	void setStartingValue(String value) throws ClParseException
	{
		if (m_guiControls.size() == 0 || value == null)
			return;
		Object obj = m_guiControls.elementAt(0);
		if (obj instanceof ClQualListPanel)
			((ClQualListPanel)obj).setStartingValue(value);
		else if (obj instanceof ClElemListPanel)
			((ClElemListPanel)obj).setStartingValue(value);
		else if (obj instanceof ClParmListPanel)
			((ClParmListPanel)obj).setStartingValue(value);
		else if (obj instanceof ClButtonGroup)
		{
			for (Enumeration e = ((ClButtonGroup)obj).getElements(); e.hasMoreElements(); )
			{
				AbstractButton button = (AbstractButton)e.nextElement();
				if (button.getActionCommand().equalsIgnoreCase(value))
					button.setSelected(true);
			}
		}
		else if (obj instanceof ClTextArea)
			((ClTextArea)obj).getTextComponent().setText(ClSyntax.unquote(value));
		else
			ClPanel.setText((Component)obj, getType() == ClTypes.CHAR ? ClSyntax.unquote(value) : value);
	}

	// Checks the controls of this node. Returns the message of the first error, with the
	// control at fault in errorAt[0], or null when all values fit.
	String verify(Component[] errorAt)
	{
		for (int i = 0; i < m_guiControls.size(); i++)
		{
			Object obj = m_guiControls.elementAt(i);
			String error;
			errorAt[0] = (obj instanceof Component) ? (Component)obj : null;
			if (obj instanceof ClQualListPanel)
				error = ((ClQualListPanel)obj).verify(errorAt);
			else if (obj instanceof ClElemListPanel)
				error = ((ClElemListPanel)obj).verify(errorAt);
			else if (obj instanceof ClParmListPanel)
				error = ((ClParmListPanel)obj).verify(errorAt);
			else if (obj instanceof ClButtonGroup)
			{
				ButtonModel selected = ((ClButtonGroup)obj).getSelection();
				error = checkValue((selected == null) ? "" : selected.getActionCommand());
			}
			else if (obj instanceof ClTextArea)
				error = checkValue(((ClTextArea)obj).getTextComponent().getText());
			else
				error = checkValue(ClPanel.getText((Component)obj));
			if (error != null)
				return error;
		}
		return null;
	}

	// Checks one value by the rules of this node: a value is required when the minimum is above
	// 0 and there is no default; special values pass; restricted nodes take only their values;
	// other values must fit the type.
	String checkValue(String value)
	{
		value = value.trim();
		String prompt = ((getPrompt() == null) ? "" : getPrompt() + ": ");
		if (value.equals(""))
			return (getMin() > 0 && getDft() == null) ? prompt + ClPanel.loadString("IDS_ERROR_1") : null;
		ClValues values = getValues();
		if (values != null && values.contains(value))
			return null;
		if (isRestricted())
			return prompt + ClPanel.loadString("IDS_ERROR_2");
		if (getAlwVar() && value.startsWith("&"))
			return null;
		int len = getLen1();
		try
		{
			switch (getType())
			{
				case ClTypes.NAME:
				case ClTypes.SNAME:
				case ClTypes.CNAME:
					AS400NameFormatter name = new AS400NameFormatter(ClPanel.m_system);
					name.setMaxLength((len > 0) ? len : AS400Formatter.STANDARD_OBJECT_NAME_MAX_LENGTH);
					name.parse(value);
					break;
				case ClTypes.GENERIC:
					AS400CnameFormatter generic = new AS400CnameFormatter(ClPanel.m_system);
					generic.setWildCardMode(AS400Formatter.ALLOW_TRAILING_WILD_CARD);
					generic.setMaxLength((len > 0) ? len : AS400Formatter.STANDARD_OBJECT_NAME_MAX_LENGTH);
					generic.parse(value);
					break;
				case ClTypes.CHAR:
					String quoted = value.startsWith("'") ? value : "'" + value.replace("'", "''") + "'";
					if (len > 0 && ClSyntax.unquote(quoted).length() > len)
						return prompt + ClPanel.loadString("IDS_ERROR_7");
					new AS400CharFormatter(ClPanel.m_system).parse(quoted);
					break;
				case ClTypes.DATE:
					if (!value.matches("[0-9]{5,8}"))
						return prompt + ClPanel.loadString("IDS_ERROR_4");
					// A date is entered in the system's date format.
					ClPanel.m_dateFormat = ClPanel.getSystemValue("QDATFMT");
					break;
				case ClTypes.TIME:
					if (!value.matches("[0-9]{6}|[0-9]{2}:[0-9]{2}:[0-9]{2}"))
						return prompt + ClPanel.loadString("IDS_ERROR_5");
					break;
				case ClTypes.HEX:
					if (!value.matches("([0-9a-fA-F]{2})+") || (len > 0 && value.length() > 2 * len))
						return prompt + ClPanel.loadString("IDS_ERROR_6");
					break;
				default:
					if (ClTypes.isNumeric(getType()) && !isNumber(value))
						return prompt + ClPanel.loadString("IDS_ERROR_3");
			}
		}
		catch (IllegalUserDataException e)
		{
			return prompt + e.getMessage();
		}
		return null;
	}

	// Tells whether a value fits the numeric type and length: INT and UINT whole numbers, DEC
	// with at most Len digits of which the second number of Len are decimals.
	private boolean isNumber(String value)
	{
		try
		{
			BigDecimal number = new BigDecimal(value);
			if (getType() != ClTypes.DEC)
				return number.scale() <= 0 && (getType() < ClTypes.UINT2 || number.signum() >= 0);
			String[] len = String.valueOf(getAttributeValue("Len")).trim().split(" ");
			int scale = (len.length > 1) ? toInt(len[1], 0) : 0;
			return number.scale() <= scale && number.precision() - number.scale() <= getLen1() - scale;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	static int toInt(String value, int dft)
	{
		try
		{
			return Integer.parseInt(value.trim());
		}
		catch (RuntimeException e)
		{
			return dft;
		}
	}
}
