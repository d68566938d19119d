/*
 * Overrides both scroll-bar factory methods so the pane gets ClScrollBar instances. Each bar
 * installs a new ClScrollBarUI in its constructor and keeps a reference to its owning pane.
 */
package com.ibm.as400.ui.util;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
  Scroll pane whose scroll bars use ClScrollBarUI.
 */
public class ClScrollPane extends JScrollPane {

	public JScrollBar createHorizontalScrollBar() {
		return new ClScrollBar(this, JScrollBar.HORIZONTAL);
	}

	public JScrollBar createVerticalScrollBar() {
		return new ClScrollBar(this, JScrollBar.VERTICAL);
	}

	protected static class ClScrollBar extends JScrollBar {
		private final ClScrollPane scrollPane;

		public ClScrollBar(ClScrollPane scrollPane, int orientation) {
			super(orientation);
			this.scrollPane = scrollPane;
			// This runs after the JScrollBar constructor and replaces the UI it installed.
			setUI(new ClScrollBarUI());
		}
	}
	private static String getCopyright() {
		return "(C)Copyright Example Vendor 1998, 1999";
	}
}
