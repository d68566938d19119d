package com.ibm.as400.ui.util;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
  The ClTextArea class is a scrolling text area for long character values.
 */
class ClTextArea extends JScrollPane
{
	private JTextArea m_text;

	ClTextArea(int length)
	{
		m_text = new JTextArea(Math.min(5, (length + 49) / 50), 50);
		m_text.setLineWrap(true);
		m_text.setFont(ClPanel.m_scaledFont);
		setViewportView(m_text);
	}

	JTextComponent getTextComponent()
	{
		return m_text;
	}
}
