package com.ibm.as400.ui.util;

import java.util.ResourceBundle;

/**
 The ResourceLoader class reads the strings of one resource bundle, named by setResourceName.
 */
class ResourceLoader
{
	private String m_resourceName;

	void setResourceName(String resourceName)
	{
		m_resourceName = resourceName;
	}

	String getString(String key)
	{
		return ResourceBundle.getBundle(m_resourceName).getString(key);
	}
}
