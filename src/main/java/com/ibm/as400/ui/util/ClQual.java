/*
 * Lays out and drives the control for one qualifier on a ClPanel: either a prompt label with a
 * field, an editable combo of allowed values, or a text field followed by a choice label. Each
 * layoutPanel clears m_guiControls first. The getters and setters act only when exactly one
 * control is held and log an error otherwise. getText reads that control, falls back to the
 * default when the control is disabled, and then applies quoting and upper-casing chosen by type.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.ui.framework.java.MessageLog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

class ClQual extends ClCommonLayout {
	ClQual() {
	}

	ClQual(ClAttributeList attrs) {
		super(attrs);
		this.setNodeType(4);
	}

	void layoutPanel(ClPanel panel) throws ClParseException {
		layoutPanel(panel, 0);
	}

	void layoutPanel(ClPanel panel, int width) throws ClParseException {
		m_guiControls.removeAllElements();

		JComponent label;
		GridBagConstraints cons = ClPanel.createGridBagConstraints();
		int marginWidth = 21;
		// A qualifier inside an element is indented 42 pixels instead of 21.
		if (getParent() instanceof ClElem)
            marginWidth = 42;
		cons.insets = new Insets(3, marginWidth, 0, 7);

		// Without a prompt, a single-space label still fills the label column.
		if (this.getPrompt() != null)
			label = new JLabel(getPrompt() + ":");
		else
			label = new JLabel(" ");
		label.setFont(ClPanel.m_scaledFont);

		panel.add(label, cons);

		m_labels.addElement(label);

		addKwdName(panel, " ", false);	// Add blank to keep things consistent

		displayField(panel, width);
	}

	void layoutPanel(ClPanel panel, ClValues value, String dft) throws ClParseException {
		layoutPanel(panel, value, dft, 0);
	}

	/**
	 * A non-null value list produces an editable combo, and a null list produces a text field.
	 */
	void layoutPanel(ClPanel panel, ClValues value, String dft, int width) throws ClParseException {
		m_guiControls.removeAllElements();

		if (value != null) {
			ClComboBox combo = new ClComboBox(value.getStrings());
			combo.getEditor().getEditorComponent().setFont(ClPanel.m_scaledFont);
			combo.setFont(ClPanel.m_scaledFont);
			combo.setEditable(true);

			// The input is limited to the qualifier length, doubled for hex, so a length of 4
			// allows 8 characters.
			if (getLen1() > 0) {
				Component editor = combo.getEditor().getEditorComponent();
				int len = getLen1();
				if (getType() == ClTypes.HEX)
					len *= 2;
				((JTextField)editor).setDocument(new ClTextFieldLimit(len, combo, getAlwVar(), this));
			}

			// An explicit dft overrides the node default, and the value chosen then becomes the
			// node default through setDft.
			String setValue = dft;
			if (dft == null)
				setValue = getDft();
			ClPanel.setComboText(combo, setValue);
			setDft(setValue);
			combo.getEditor().getEditorComponent().addFocusListener(m_focus);
			m_guiControls.addElement(combo);
			addListenersToControl(combo);

			Dimension dim = combo.getPreferredSize();
			// The combo width is fixed at 120 pixels while its preferred height is kept.
			dim.width = 120;
			combo.setPreferredSize(dim);
			addComboBox(panel, combo, width, false);
		} else {
			GridBagConstraints cons =
				ClPanel.createGridBagConstraints();
			cons.insets = new Insets(7,
					7, 0, 7);

			JLabel label = null;
			// A width of 0 means the caller gave none. The width is then derived from getLen1
			// through getColumns and getGridWidth, and the choice label is added after the field;
			// with a caller width there is no label.
			if (width == 0) {
				width = ClPanel.getGridWidth(
						ClPanel.getColumns(getLen1()));

				label = new JLabel(getChoice());
				label.setFont(ClPanel.m_scaledFont);
			}
			cons.gridwidth = width;
			JComponent text = createTextField();
			Dimension dim = text.getPreferredSize();
			dim.width -= 7;
			text.setPreferredSize(dim);
			panel.add(text, cons);
			m_guiControls.addElement(text);
			addListenersToControl(text);

			if (dft == null)
				dft = getDft();
			setText(dft);
			setDft(dft);

			if (label != null) {
				cons.insets = new Insets(7 +
						3, 7, 0, 0);
				// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label ends the row.
				cons.gridwidth = 0;
				panel.add(label, cons);
				m_labels.addElement(label);
			}
		}
	}

	String getText() {		// disabled controls report the default value
		return(getText(true));
	}

	/**
	 * With defaultValue true, a disabled control reports getDft instead of its contents. A combo's
	 * shown text is mapped to its program value through getChoicePgmValues.
	 */
	String getText(boolean defaultValue) {
		String text = "";

		if (m_guiControls.size() == 1) {
			Object item = m_guiControls.firstElement();
			if (item instanceof JTextComponent)
				text = ((JTextComponent)item).getText();
			else if (item instanceof ClTextArea)
				text = ((ClTextArea)item).getTextComponent().getText();
			else if (item instanceof ButtonGroup) {
				ButtonModel selModel = ((ButtonGroup)item).getSelection();
				// If no button is selected, the text stays empty.
				if (selModel != null)
					text = selModel.getActionCommand();
			} else if (item instanceof JComboBox)
				text = ClSyntax.getChoicePgmValue(
								ClPanel.getComboText(
								(JComboBox)item),
								getChoicePgmValues());

			// use the default value when the control is disabled
			if (item instanceof ClButtonGroup) {
				// ClButtonGroup is checked on its own because a ButtonGroup is not a JComponent.
				if (!((ClButtonGroup)item).isEnabled() && defaultValue == true)
					text = getDft();
			} else {
				if (!((JComponent)item).isEnabled() && defaultValue == true) {
					text = getDft();
				}
			}
		} else {
			MessageLog.logError("CP: Bad object number in ClQual " + m_guiControls.size());
		}
		// Quoting runs before upper-casing, and both depend on getType.
		text = ClSyntax.quote(this.getType(), text);
		text = ClSyntax.upperCase(this.getType(), text);
		return text;
	}

	/**
	 * Control kinds other than the three listed are left unchanged.
	 */
	void setText(String text) {
		if (m_guiControls.size() == 1)
		{
			Object item = m_guiControls.firstElement();
			if (item instanceof JTextComponent)
				((JTextComponent)item).setText(text);
				else if (item instanceof ClTextArea)
				((ClTextArea)item).getTextComponent().setText(text);
			else if (item instanceof JComboBox)
				ClPanel.setComboText((JComboBox)item, text);
		} else {
			MessageLog.logError("CP: Bad object number in ClQual " + m_guiControls.size());
		}
	}

	void blankControls() {
		if (m_guiControls.size() == 1) {
			Object item = m_guiControls.firstElement();
			if (item instanceof JTextComponent)
				((JTextComponent)item).setText("");
			else if (item instanceof ClTextArea)
				((ClTextArea)item).getTextComponent().setText("");
			else if (item instanceof JComboBox)
				ClPanel.setComboText((JComboBox)item, "");
			else if (item instanceof ClButtonGroup) {
				// A button group is reset by selecting the button whose action command equals the
				// default, and a null default deselects every button.
				String dft = getDft();
				Enumeration buttons = ((ButtonGroup)item).getElements();
				JRadioButton b = null;
				while (buttons.hasMoreElements()) {
					b = (JRadioButton)buttons.nextElement();
					String buttonAction = b.getActionCommand();
					if (buttonAction.equals(dft)) {
						((ButtonGroup)item).setSelected(b.getModel(), true);
							b.setSelected(true);
						break;
					}
				}
				if (dft == null) {
					((ClButtonGroup)item).deselectButtons();
				}
			}
		} else {
			MessageLog.logError("CP: Bad object number in ClQual " + m_guiControls.size());
		}
	}

	void setEnabled (boolean status) {
		if (m_guiControls.size() == 1) {
			Object item = m_guiControls.firstElement();
			if (item instanceof ClTextArea) {
				ClPanel.setEnabled(((ClTextArea)item).getTextComponent(), status);
			} else {
				// For a button group, both the group's own flag and each radio button are set, and
				// a control count other than one does nothing here.
				if (item instanceof ButtonGroup) {
					Enumeration buttons = ((ButtonGroup)item).getElements();
					((ClButtonGroup)item).setEnabled(status);
					JRadioButton b = null;
					while (buttons.hasMoreElements()) {
						b = (JRadioButton)buttons.nextElement();
						b.setEnabled(status);
					}
				} else {
					ClPanel.setEnabled((Component)item, status);
				}
			}
		}
	}

	private static String getCopyright() {
		return "(C)Copyright Example Vendor 1998, 1999";
	}
}
