package com.ibm.as400.ui.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
  The ClTextFieldLimit class is the document of a field that takes no more characters than the
  value's length. Quotes around a character value, the special values of the field and, where
  variables are allowed, a variable name are not held to that length.
 */
class ClTextFieldLimit extends PlainDocument
{
	private int m_maxLength;
	private ClComboBox m_combo;
	private boolean m_alwVar;
	private ClCommonLayout m_layout;

	ClTextFieldLimit(int maxLength, ClComboBox combo, boolean alwVar, ClCommonLayout layout)
	{
		m_maxLength = maxLength;
		m_combo = combo;
		m_alwVar = alwVar;
		m_layout = layout;
	}

	public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException
	{
		if (str == null)
			return;
		String text = getText(0, getLength());
		text = text.substring(0, offset) + str + text.substring(offset);
		if (m_maxLength <= 0 || text.length() <= m_maxLength
		    || (text.startsWith("'") && m_layout.getType() == ClTypes.CHAR && text.length() <= m_maxLength + 2)
		    || (m_alwVar && text.startsWith("&")) || isSpecialValue(text))
			super.insertString(offset, str, attr);
	}

	// Tells whether the text begins one of the field's special values.
	private boolean isSpecialValue(String text)
	{
		if (m_combo == null)
			return false;
		for (int i = 0; i < m_combo.getItemCount(); i++)
			if (String.valueOf(m_combo.getItemAt(i)).toUpperCase().startsWith(text.toUpperCase()))
				return true;
		return false;
	}
}
