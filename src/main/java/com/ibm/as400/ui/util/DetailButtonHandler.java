/*
 * Handles the details action of a message viewer panel. It finds the MessagesBean among the
 * panel's data beans, checks that a message is selected in the message list, and shows that
 * message's details in a way chosen by the bean's detail type. Types 1 and 4 open a details panel
 * bound to the same bean, type 2 opens a help page and type 3 renders HTML text; other types show
 * nothing. A missing selection or a missing bean produces a warning dialog with text from the
 * shared resource loader.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.HelpViewer;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;

/**
Event handler class for Message Detail button event on the Message Viewer.
Method used for customizing the handling of native UI events.
**/
public class DetailButtonHandler
    extends EventHandler
    implements ActionListener
{
    /**
     * True when the event came from something other than a JButton.
     */
    private boolean m_initialActivation;
    /**
     * The first MessagesBean found during the latest action; reset to null before each search.
     */
    MessagesBean msgBean;
    /**
     * Shared by all instances; the static block sets its resource name once, when the class loads,
     * before any handler looks up strings.
     */
    static ResourceLoader m_loader = new ResourceLoader();
    private PanelManager m_pm = null;

    static
    {
        m_loader.setResourceName("com.ibm.as400.ui.util.UTMRI");
    }

    /**
    Constructs the DetailButtonHandler. Method used for customizing the handling of
    native UI events.
    @param pm PanelManager associated with this event handler.
    **/
    public DetailButtonHandler(PanelManager pm)
    {
        super(pm);
        // Kept separately so the details panel can be made modal relative to the owning panel.
        m_pm = pm;
    }

    /**
    Invoked when the user interface generates an action event.
    @param ae Action Event to be handled.
    **/
    public void actionPerformed(ActionEvent ae)
    {
        m_initialActivation = !(ae.getSource() instanceof JButton);

        DataBean[] dataBeans = super.panelManager.getDataBeans();

        // A null bean array ends the action with no message, while an array without a MessagesBean
        // falls through to the warning at the end.
        if (dataBeans != null)
        {
            msgBean = null;
            for (int ii = 0; ii < dataBeans.length; ++ii)
            {
                DataBean db = dataBeans[ii];
                if (db instanceof MessagesBean)
                {
                    msgBean = (MessagesBean)db;
                    break;
                }
            }
        }
        else
        {
            return;
        }
        if (msgBean != null)
        {
            // The component registered under this ID on the panel must be a JList.
            JList msgList = (JList)super.panelManager.getComponent("IDC_CM_MESSAGE_DISPLAY");

            //make sure user has selected a message first.
            if (msgList.isSelectionEmpty())
            {
                String title = m_loader.getString("detailButtonError_Title");
                String msgText = m_loader.getString("detailButtonError_SelectMessageFirst");
                JOptionPane.showMessageDialog(super.panelManager.getContainer(),
                                              msgText, title, JOptionPane.WARNING_MESSAGE);
                return;
            }
            // The bean's selection is set to the list's selected index, the lowest one if several
            // are selected, before the Selected getters below are read.
            msgBean.setSelection(msgList.getSelectedIndex());
            if (msgList.getSelectedValue() != null)
            {
                // Types 1 and 4 share the text viewer; a type not listed here shows nothing and
                // the method returns.
                int behavior = msgBean.getSelectedMessageDetailType();
                if (behavior == 1 ||
                    behavior == 4)
                {
                    //use default text viewer

                    DataBean[] dataBeansInScope = new DataBean[] { msgBean };

                    JFrame frame = new JFrame();
                    PanelManager m = null;
                    try
                    {
                        // The details panel gets only the message bean as data and a new JFrame as
                        // owner; if it cannot be built, the user sees the exception's message and
                        // the action ends.
                        m = new PanelManager("com.ibm.as400.ui.util.MessageViewerPanels",
                                             "IDD_CM_MESSAGE_DETAILS", dataBeansInScope, frame);
                    }
                    catch (DisplayManagerException dme)
                    {
                        dme.displayUserMessage(null);
                        return;
                    }
                    ((JLabel)m.getComponent("IDC_CM_DETAILS_MESSAGE_ID")).setText(msgBean.getSelectedMessageID());

                    // The panel is made modal relative to its owner only when a PanelManager was
                    // given to the constructor.
                    if (m_pm != null)
                    {
                        m.setModalRelativeTo(m_pm);
                    }
                    m.setVisible(true);
                }
                else if (behavior == 2)
                {
                    //show help
                    if (msgBean.getHelpSet() == null)
                    {
                        // Without a help set, the selected URL both creates the viewer and names
                        // the page; with a help set, the page is shown through that help set.
                        HelpViewer hv = new HelpViewer(msgBean.getSelectedMessageURL());
                        hv.setParentWindow(super.panelManager.getWindow());
                        hv.showPage(msgBean.getSelectedMessageURL());
                    }
                    else
                    {
                        HelpViewer hv = new HelpViewer();
                        hv.setParentWindow(super.panelManager.getWindow());
                        hv.showPage(msgBean.getSelectedMessageURL(), msgBean.getHelpSet());
                    }
                }
                else if (behavior == 3)
                {
                    HelpViewer hv = new HelpViewer();
                    hv.setParentWindow(super.panelManager.getWindow());
                    // Type 3 shows the selected detail text itself as HTML, positioned at the
                    // selected anchor.
                    hv.showHTML(msgBean.getSelectedMessageDetail(), msgBean.getSelectedMessageAnchor());
                }
            } //end if (List selection not null)
            return;
        } //end if (msgBean != null)

        String title = m_loader.getString("detailButtonError_Title");
        String msgText = m_loader.getString("detailButtonError_DataBeanNotAvailable");
        JOptionPane.showMessageDialog(super.panelManager.getContainer(),
                                      msgText, title, JOptionPane.WARNING_MESSAGE);
    }

    private static String getCopyright()
    {
        return Copyright.copyright;
    }
}
