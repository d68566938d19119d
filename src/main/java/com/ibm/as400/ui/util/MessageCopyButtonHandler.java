/*
 * Copies the titles of all messages selected in a message viewer list to the system clipboard, one
 * title per line. It searches the panel's data beans for a MessagesBean only to confirm that one
 * is present, then checks for a selection and builds the text. Memory errors, other errors, an
 * empty selection or a missing bean are reported in dialogs whose text comes from the shared
 * resource loader. Selections of more than 10000 items show a wait cursor while the text is built.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.ItemDescriptor;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;

/**
Event handler class for the Copy button event on the Message Viewer.
Copies the selected messages to the system clipboard.
**/
public class MessageCopyButtonHandler
    extends EventHandler
    implements ActionListener
{
    /**
     * True when the event came from something other than a JButton.
     */
    private boolean m_initialActivation;
    MessagesBean msgBean;
    /**
     * Static, named once by the static block, and shared by all instances.
     */
    static ResourceLoader m_loader = new ResourceLoader();

    static
    {
        m_loader.setResourceName("com.ibm.as400.ui.util.UTMRI");
    }

    /**
    Constructs the MessageCopyButtonHandler. Method used for customizing the handling of
    native UI events.
    @param pm PanelManager associated with this event handler.
    **/
    public MessageCopyButtonHandler( PanelManager pm )
    {
        super( pm );
    }

    /**
    Invoked when the user interface generates an action event.
    @param ae Action Event to be handled.
    **/
    public void actionPerformed( ActionEvent ae )
    {
        m_initialActivation = !( ae.getSource() instanceof JButton );

        DataBean[] dataBeans = super.panelManager.getDataBeans();

        // A null bean array ends the action silently; an array without a MessagesBean leads to the
        // warning at the end.
        if( dataBeans != null )
        {
            msgBean = null;
            for( int ii = 0; ii < dataBeans.length; ++ii )
            {
                DataBean db = dataBeans[ ii ];
                if( db instanceof MessagesBean )
                {
                    msgBean = (MessagesBean) db;
                    break;
                }
            }
        }
        else
            return;

        if( msgBean != null )
        {
            JList msgList = (JList) super.panelManager.getComponent( "IDC_CM_MESSAGE_DISPLAY" );

            //make sure user has selected a message first.
            if ( msgList.isSelectionEmpty() )
            {
                String title = m_loader.getString("detailButtonError_Title");
                String msgText = m_loader.getString("detailButtonError_SelectMessageFirst");
                JOptionPane.showMessageDialog(super.panelManager.getContainer(), msgText, title, JOptionPane.WARNING_MESSAGE);
                return;
            }

            // Set the wait cursor if necessary
            Object[] selected = msgList.getSelectedValues();
            // getSelectedValues returns items in index order, so the copied lines follow the list
            // order; the wait cursor is used only above 10000 items, and the same test turns it
            // off below.
            int numItems = selected.length;
            if( numItems > 10000 )
            {
                super.panelManager.setWaitCursor( true );
            }
            // The buffer reserves 80 characters per item, e.g. 250 items reserve 2000; longer
            // titles only make the buffer grow.
            try
            {
                // Allocate the buffer up front, about 80 characters per selected item.
                StringBuffer items = new StringBuffer( numItems * 80 );
                System.out.println("allocated the memory OK");
                for (int i = 0; i < numItems; ++i)
                {
                    // Every selected value must be an ItemDescriptor; each title is followed by a
                    // newline, so the text ends with one too.
                    items.append( ((ItemDescriptor)selected[i]).getTitle() );
                    items.append( '\n' );
                }
                StringSelection contents = new StringSelection( items.toString() );
                // A null owner means no callback is made when another program later takes over the
                // clipboard.
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents( contents, null );
            }
            catch( OutOfMemoryError memErr )
            {
                // OutOfMemoryError must be caught before its superclass Error, or the compiler
                // rejects the second catch; it gets a warning, while any other Error or a runtime
                // exception gets an error dialog.
                System.out.println( memErr );
                String title = m_loader.getString("detailButtonError_Title");
                String msgText = m_loader.getString("copyButtonError_Memory");
                JOptionPane.showMessageDialog(super.panelManager.getContainer(), msgText, title, JOptionPane.WARNING_MESSAGE);
            }
            catch( RuntimeException | Error err )
            {
                System.out.println( err );
                String title = m_loader.getString("detailButtonError_Title");
                String msgText = m_loader.getString("copyButtonError_Failed");
                JOptionPane.showMessageDialog(super.panelManager.getContainer(), msgText, title, JOptionPane.ERROR_MESSAGE);
            }
            //Stop Wait Cursor
            if( numItems > 10000 )
            {
                // Restores the normal cursor after either outcome of the copy, using the same
                // threshold that set it.
                super.panelManager.setWaitCursor( false );
            }
            return;
        } //end if (msgBean != null)

        String title = m_loader.getString("detailButtonError_Title");
        String msgText = m_loader.getString("detailButtonError_DataBeanNotAvailable");
        JOptionPane.showMessageDialog(super.panelManager.getContainer(), msgText, title, JOptionPane.WARNING_MESSAGE);
    }

    private static String getCopyright()
    {
        return Copyright.copyright;
    }
}
