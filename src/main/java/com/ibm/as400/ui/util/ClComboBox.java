package com.ibm.as400.ui.util;

import java.util.Vector;

import javax.swing.JComboBox;

/**
  The ClComboBox class is a combo box of the special and single values of a field.
 */
class ClComboBox extends JComboBox
{
	ClComboBox(Vector values)
	{
		super(values);
	}
}
