package com.ibm.as400.ui.util;

// This class is not exposed to public API.
class Copyright
{
   final static String copyright = "(C)Copyright IBM Corp. 1998, 1999";
}
