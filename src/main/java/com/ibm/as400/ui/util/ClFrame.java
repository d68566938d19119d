/*
 * Supplies the frame that owns the prompt dialogs and sets only its window icon.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.ui.framework.SystemResourceFinder;

import javax.swing.JFrame;

/**
 The ClFrame class implements a simple frame to contain
 a CL command prompt dialog.
 */
class ClFrame extends JFrame
{

    // Constructor.
    ClFrame()
    {
       setIconImage((SystemResourceFinder.getImageResource("com/ibm/as400/ui/util/clframe.gif")).getImage());
    }


    // Constructor.
    ClFrame(boolean frameType)
    {
       super();
       // true takes the icon from ClPanel.m_icon, while false loads it from the clframe.gif
       // resource, as the no-argument constructor also does.
       if (frameType)
       {
          setIconImage(ClPanel.m_icon);
       }
       else
       {
          setIconImage((SystemResourceFinder.getImageResource("com/ibm/as400/ui/util/clframe.gif")).getImage());
       }
    }
}
