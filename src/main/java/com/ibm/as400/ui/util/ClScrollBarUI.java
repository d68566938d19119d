package com.ibm.as400.ui.util;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.RepaintManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

// Scroll bar UI that repaints right after each scroll step and lets the
// scroll timer fire only once per start instead of repeating.

public class ClScrollBarUI extends BasicScrollBarUI
{
	public static ComponentUI createUI(JComponent c)
	{
		return new ClScrollBarUI();
	}

	protected void installListeners()
	{
		super.installListeners();
		scrollTimer.setRepeats(false);
	}

	protected void scrollByUnit(int direction)
	{
		super.scrollByUnit(direction);
		RepaintManager.currentManager(scrollbar).paintDirtyRegions();
		scrollTimer.start();
	}

	protected void scrollByBlock(int direction)
	{
		if (scrollbar.getOrientation() == JScrollBar.VERTICAL)
			scrollbar.setBlockIncrement(scrollbar.getHeight());
		else
			scrollbar.setBlockIncrement(scrollbar.getWidth());
		super.scrollByBlock(direction);
		RepaintManager.currentManager(scrollbar).paintDirtyRegions();
		scrollTimer.start();
	}
	private static String getCopyright() {
		return "(C)Copyright Example Vendor 1998, 1999";
	}
}
