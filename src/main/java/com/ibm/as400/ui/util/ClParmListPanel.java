package com.ibm.as400.ui.util;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
  The ClParmListPanel class shows a list of more than one value. A value is typed into the entry
  field and added; a value made of elements is added and changed in an element dialog.
 */
class ClParmListPanel extends ClPanel implements ActionListener
{
	private ClCommonLayout m_layout;	// the node of the list
	private boolean m_elements;		// the values are made of elements
	private DefaultListModel m_entries = new DefaultListModel();
	private JList m_list = new JList(m_entries);
	private JComponent m_entry;		// the entry field of a value that is not made of elements

	ClParmListPanel(ClCommonLayout layout)
	{
		m_layout = layout;
		m_elements = layout.hasChild(ClElem.class);
		GridBagConstraints cons = ClPanel.createGridBagConstraints();
		cons.insets = new Insets(0, 0, 3, 3);
		cons.gridx = 0;
		if (!m_elements)
		{
			ClValues values = layout.getValues();
			m_entry = (values == null) ? layout.createTextField() : new ClComboBox(values.getStrings());
			if (values != null)
				((ClComboBox)m_entry).setEditable(!layout.isRestricted());
			ClPanel.setText(m_entry, "");
			layout.addListenersToControl(m_entry);
			add(m_entry, cons);
		}
		m_list.setVisibleRowCount(4);
		m_list.setFont(ClPanel.m_scaledFont);
		cons.gridy = 1;
		cons.gridheight = 3;
		cons.weightx = 1;
		add(new JScrollPane(m_list), cons);
		cons.gridx = 1;
		cons.gridheight = 1;
		cons.weightx = 0;
		String[] buttons = m_elements ? new String[] { "Add", "Change", "Remove" } : new String[] { "Add", "Remove" };
		for (int i = 0; i < buttons.length; i++)
		{
			JButton button = new JButton(ClPanel.loadString("IDS_BUTTON_" + buttons[i].toUpperCase()));
			button.setActionCommand(buttons[i]);
			button.addActionListener(this);
			cons.gridy = m_elements ? i + 1 : i;
			add(button, cons);
		}
	}

	public void actionPerformed(ActionEvent event)
	{
		String command = event.getActionCommand();
		int selected = m_list.getSelectedIndex();
		if (command.equals("Remove") && selected != -1)
			m_entries.removeElementAt(selected);
		else if (command.equals("Change") && selected != -1)
		{
			String value = promptElements((String)m_entries.elementAt(selected));
			if (value != null)
				m_entries.setElementAt(value, selected);
		}
		else if (command.equals("Add") && m_entries.size() < m_layout.getMax())
		{
			String value = m_elements ? promptElements("") : ClPanel.getText(m_entry).trim();
			if (value == null || value.equals(""))
				return;
			String error = m_elements ? null : m_layout.checkValue(value);
			if (error != null)
				ClPanel.reportError(m_entry, error, true, true);
			else
			{
				m_entries.addElement(value);
				if (!m_elements)
					ClPanel.setText(m_entry, "");
			}
		}
	}

	// Prompts the elements of one value in an element dialog; null when it was canceled.
	private String promptElements(String value)
	{
		Window window = SwingUtilities.getWindowAncestor(this);
		try
		{
			ClElemDialog dialog = new ClElemDialog((window instanceof ClCommandLineDialog) ? (ClCommandLineDialog)window : null,
			                                       m_layout.getChildren(), m_layout, m_layout.getPrompt());
			return dialog.prompt(value);
		}
		catch (ClParseException e)
		{
			ClPanel.showError(this, e.getMessage());
			return null;
		}
	}

	// The values in order, each as CL takes it: "*ALLOBJ *JOBCTL" or "(A B) (C D)".
	String getCLString()
	{
		String text = "";
		for (Enumeration e = m_entries.elements(); e.hasMoreElements(); )
		{
			String value = (String)e.nextElement();
			if (!m_elements)
				value = ClSyntax.upperCase(m_layout.getType(), ClSyntax.quote(m_layout.getType(), value));
			text += (text.equals("") ? "" : " ") + value;
		}
		return text;
	}

	void setStartingValue(String value)
	{
		m_entries.removeAllElements();
		for (Enumeration e = ClSyntax.split(ClSyntax.unwrap(value)).elements(); e.hasMoreElements(); )
			m_entries.addElement(m_layout.getType() == ClTypes.CHAR ? ClSyntax.unquote((String)e.nextElement()) : e.nextElement());
	}

	String verify(Component[] errorAt)
	{
		errorAt[0] = m_list;
		if (m_entries.size() == 0 && m_layout.getDft() == null)
			return m_layout.checkValue("");
		return null;
	}

	void blankControls()
	{
		m_entries.removeAllElements();
		if (m_entry != null)
			ClPanel.setText(m_entry, "");
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		for (int i = 0; i < getComponentCount(); i++)
			getComponent(i).setEnabled(enabled);
		m_list.setEnabled(enabled);
	}
}
