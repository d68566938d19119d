/*
 * Stand-in for the maker's DataBean: marks the classes whose values a PanelManager binds to its
 * components.
 */
package com.ibm.as400.ui.framework.java;

public interface DataBean
{
}
