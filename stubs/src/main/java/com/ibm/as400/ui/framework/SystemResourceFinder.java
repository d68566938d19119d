/*
 * Stand-in for the maker's SystemResourceFinder: finds images on the class path.
 */
package com.ibm.as400.ui.framework;

import java.net.URL;

import javax.swing.ImageIcon;

public class SystemResourceFinder
{
    /** The image at that class-path path, or null when there is none. */
    public static ImageIcon getImageResource(String path)
    {
        URL url = SystemResourceFinder.class.getClassLoader().getResource(path);
        return url == null ? null : new ImageIcon(url);
    }
}
