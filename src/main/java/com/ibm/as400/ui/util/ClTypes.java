package com.ibm.as400.ui.util;

import java.math.BigDecimal;

/**
  The ClTypes class maps the type and relation names of a command definition to codes, and
  compares values for prompt control conditions.
 */
class ClTypes
{
	static final int NAME = 1, SNAME = 2, CNAME = 3, PNAME = 4, GENERIC = 5, CHAR = 6, DEC = 7,
		INT2 = 8, INT4 = 9, UINT2 = 10, UINT4 = 11, HEX = 12, LGL = 13, DATE = 14, TIME = 15,
		EQ = 16, NE = 17, GT = 18, LT = 19, GE = 20, LE = 21, NG = 22, NL = 23;

	// Indexed by code; 0 is no known type.
	private static final String[] NAMES = { "", "NAME", "SNAME", "CNAME", "PNAME", "GENERIC",
		"CHAR", "DEC", "INT2", "INT4", "UINT2", "UINT4", "HEX", "LGL", "DATE", "TIME",
		"EQ", "NE", "GT", "LT", "GE", "LE", "NG", "NL" };

	// Returns the code of a type or relation name, or 0 for a name that is not known.
	static int getType(String name)
	{
		for (int i = 1; i < NAMES.length; i++)
			if (NAMES[i].equalsIgnoreCase(name))
				return i;
		return 0;
	}

	static boolean isNumeric(int type)
	{
		return type >= DEC && type <= UINT4;
	}

	// Compares the current value of a control parameter with the comparison value of a
	// condition by the relation rel. Numeric types compare as numbers; others as text, in any
	// letter case unless cond (the control parameter's Case) is MIXED. Quotes are not compared.
	static boolean compare(int type, int rel, String value, String cmpVal, String cond)
	{
		value = ClSyntax.unquote(value == null ? "" : value.trim());
		cmpVal = ClSyntax.unquote(cmpVal == null ? "" : cmpVal.trim());
		int result;
		try
		{
			result = isNumeric(type) ? new BigDecimal(value).compareTo(new BigDecimal(cmpVal))
			                         : compareText(value, cmpVal, cond);
		}
		catch (NumberFormatException e)
		{
			result = compareText(value, cmpVal, cond);
		}
		switch (rel)
		{
			case EQ: return result == 0;
			case NE: return result != 0;
			case GT: return result > 0;
			case LT: return result < 0;
			case GE: case NL: return result >= 0;
			case LE: case NG: return result <= 0;
		}
		return false;
	}

	private static int compareText(String value, String cmpVal, String cond)
	{
		return "MIXED".equals(cond) ? value.compareTo(cmpVal) : value.compareToIgnoreCase(cmpVal);
	}
}
