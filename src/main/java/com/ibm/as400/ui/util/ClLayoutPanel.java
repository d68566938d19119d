package com.ibm.as400.ui.util;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
  The ClLayoutPanel class is a panel that holds prompt controls. Its fields handle their own keys
  (F1 for help, F4 in the command window), so key events that reach the panel itself are left to
  the other listeners of its window.
 */
class ClLayoutPanel extends ClPanel implements KeyListener
{
	ClLayoutPanel()
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}

	public void keyPressed(KeyEvent e)
	{
	}

	public void keyReleased(KeyEvent e)
	{
	}
}
