/*
 * Keeps one element of a CL command parameter prompt and turns the Swing controls it owns into CL
 * text. The controls sit in m_guiControls, inherited from ClCommonLayout, and every method walks
 * that list and acts on each control's runtime type: text fields, ClTextArea wrappers, combo
 * boxes, radio button groups, and nested qualifier, parameter-list or element-list panels, which
 * are handled by calling the nested panel. getCLString joins the per-control strings from
 * getObjectString, which falls back to the element default when a control is empty or disabled.
 * getDefaultText builds the same kind of string from the defaults of the child nodes, without
 * reading any control.
 */
package com.ibm.as400.ui.util;

import java.awt.Component;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

/*
 Representation of an elem syntax element.
 */
class ClElem extends ClCommonLayout
{

    // Constructor with no arguments used to create root node in tree.
    ClElem()
    {
    }


    /**
     * Builds a node from parsed attributes: node type 3, the maximum from the "Max" attribute, and
     * a name made by putting "elem." in front of the value of the "max" attribute.
     */
    ClElem(ClAttributeList attr)
    {
        super(attr);

        setNodeType(3);
        setMax(getAttributeValue("Max"));
        setName("elem." + getAttributeValue("max"));

    }


    // Clear all the widgets on the panel; button groups are set to the default value.
    void blankControls()
    {
        int i;

        // Each control is reset by its runtime type. A control of any other type keeps its value.
        for (i = 0; i < m_guiControls.size(); i++)
        {
            Object obj = m_guiControls.elementAt(i);

            if (obj instanceof JTextComponent)
            {
                JTextComponent text = (JTextComponent)obj;
                text.setText("");
            }
            else if (obj instanceof ClTextArea)
            {
                ClTextArea ta = (ClTextArea)obj;
                JTextComponent text = ta.getTextComponent();
                text.setText("");
            }
            else if (obj instanceof JComboBox)
            {
                JComboBox combo = (JComboBox) obj;
                // Combo boxes are cleared through ClPanel.setComboText rather than by changing the
                // selection directly.
                ClPanel.setComboText(combo, "");
            }
            else if (obj instanceof ClButtonGroup)
            {
                // The default is read for each button group, because a group is reset to its
                // default rather than cleared.
                String ctrlDft = getDft();
                ClButtonGroup buttonGroup = (ClButtonGroup)obj;

                // Loop through all of the buttons in the button group
                // to find the button with default value.
                Enumeration elements = buttonGroup.getElements();

                JRadioButton button = null;
                // Buttons are matched by exact, case-sensitive comparison of their action command
                // with the default. A null default matches no button.
                while (elements.hasMoreElements())
                {
                    button = (JRadioButton)elements.nextElement();
                    if (button.getActionCommand().equals(ctrlDft))
                    {
                        buttonGroup.setSelected(button.getModel(), true);
                        button.setSelected(true);
                        break;
                    }
                }

                // With no matching button, the buttons are cleared only when the element has no
                // default. A non-null default that names no button leaves the current selection as
                // it is.
                if ( ctrlDft == null )
                {
                    buttonGroup.deselectButtons();
                }
            }
            else if (obj instanceof ClParmListPanel)
            {
                ClParmListPanel panel = (ClParmListPanel) obj;
                // Nested panels blank their own controls, so the reset reaches every level of the
                // element tree.
                panel.blankControls();
            }
            else if (obj instanceof ClQualListPanel)
            {
                ClQualListPanel panel = (ClQualListPanel) obj;
                panel.blankControls();
            }
            else if (obj instanceof ClElemListPanel)
            {
                ClElemListPanel panel = (ClElemListPanel) obj;
                panel.blankControls();
            }
        }


    }


    // Set all the gui widgets to be enabled or disabled.
    void setEnabled(boolean enabled)
    {
        int i;
        Enumeration radioButtons = null;

        // Each control is enabled by its type, so that nested panels and button groups pass the
        // state on to the widgets they hold.
        for (i = 0; i < m_guiControls.size(); i++)
        {
            Object obj = m_guiControls.elementAt(i);

            if (obj instanceof ClTextArea)
            {
                ClTextArea ta = (ClTextArea)obj;
                Component component = ta.getTextComponent();
                // The inner text component of the wrapper is the one enabled.
                ClPanel.setEnabled(component, enabled);
            }
            else if (obj instanceof ClButtonGroup)
            {
                ClButtonGroup rbGroup = (ClButtonGroup) obj;
                radioButtons = rbGroup.getElements();

                // The group's own enabled flag is set first, because getObjectString reads it to
                // decide whether to use the default. A ButtonGroup is not a Component, so each
                // radio button is then enabled one by one.
                rbGroup.setEnabled(enabled);

                JRadioButton button = null;
                while (radioButtons.hasMoreElements())
                {
                    button = (JRadioButton)radioButtons.nextElement();
                    button.setEnabled(enabled);
                }
            }
            else if (obj instanceof ClQualListPanel)
            {
                ClQualListPanel pnlQualList = (ClQualListPanel) obj;
                pnlQualList.setEnabled(enabled);
            }
            else if (obj instanceof ClParmListPanel)
            {
                ClParmListPanel pnlParmList = (ClParmListPanel) obj;
                pnlParmList.setEnabled(enabled);
            }
            else if (obj instanceof ClElemListPanel)
            {
                ClElemListPanel pnlElemList = (ClElemListPanel) obj;
                pnlElemList.setEnabled(enabled);
            }
            else
            {
                // Any control not matched above must be a Component, or this cast throws
                // ClassCastException.
                Component component = (Component)obj;
                ClPanel.setEnabled(component, enabled);
            }
        }



    }


    // Retrieve the contents of the gui entry fields and build the CL string
    // for the element.
    String getCLString()
    {
        // Builds the text from the per-control strings in list order. For example, controls giving
        // "A", "" and "B" yield "A B".
        String retStr = "";
        String entryStr = "";
        int i = 0;
        boolean addSeparator;

            // Loop through all controls and append the value of each.
            for (i = 0; i < m_guiControls.size(); i++)
            {
                Object obj = m_guiControls.elementAt(i);
                // A space goes before an entry only when something has already been appended, so
                // an empty first control leaves no leading space.
                addSeparator = i != 0 && !retStr.equals("");
                entryStr = getObjectString(obj);

                // Add the string for the current object to return string.
                if (!entryStr.equals(""))
                {
                    if (obj instanceof ClElemListPanel)
                    {
                        // A nested element list is wrapped in its own parentheses, so "X Y"
                        // becomes "(X Y)" inside the outer string.
                        entryStr = "(" + entryStr + ")";
                    }
                    if (addSeparator)
                    {
                        retStr += " ";
                    }
                    retStr += entryStr;
                }
            }

        return retStr;
    }

    // Returns the text of the first control of this element.
    String getText()
    {
        // An element with no controls yields the empty string.
        if ( m_guiControls.size() == 0 )
        {
            return "";
        }

        Object object = m_guiControls.elementAt(0);

        // Only the first control is read, and its raw value is returned without the default
        // fallback, quoting or uppercasing that getObjectString applies.
        if (object instanceof JTextComponent)
        {
            return ((JTextComponent)object).getText();
        }
        else if (object instanceof ClTextArea)
        {
            ClTextArea textArea = (ClTextArea) object;
            JTextComponent textComponent = textArea.getTextComponent();
            return textComponent.getText();
        }
        else if (object instanceof ButtonGroup)
        {
            // A group with no selected button falls through to the empty string at the end.
            ButtonModel model = ((ButtonGroup)object).getSelection();
            if (model != null)
                return model.getActionCommand();
        }
        else if (object instanceof JComboBox)
        {
            // The text shown in the combo box is mapped through the element's choice program
            // values before it is returned.
            return ClSyntax.getChoicePgmValue(ClPanel.getComboText((JComboBox)object),
                                              getChoicePgmValues());
        }
        else if (object instanceof ClQualListPanel)
        {
            ClQualListPanel pnlQualList = (ClQualListPanel) object;
            return pnlQualList.getQualifiedName();
        }
        else if (object instanceof ClElemListPanel)
        {
            ClElemListPanel pnlElemList = (ClElemListPanel) object;
            return pnlElemList.getElementText();
        }

        // Reached for a button group with no selection and for control types not handled above,
        // such as a parameter list panel.
        return "";
    }


    // Returns the CL string of a single control, or the default value if the
    // control is empty or disabled.
    private String getObjectString(Object obj)
    {
        // Stays null when no branch matches or a group has no selection, and the default is then
        // used.
        String entryStr = null;
        String ctrlDft = getDft();
        boolean quoteValue = false;

        // Only text fields, text areas and combo boxes set quoteValue. Button group commands and
        // strings from nested panels are returned without being quoted or uppercased here.
        if (obj instanceof JTextComponent)
        {
            entryStr = ((JTextComponent)obj).getText();
            quoteValue = true;
        }
        else if (obj instanceof ClTextArea)
        {
            ClTextArea textArea = (ClTextArea) obj;
            JTextComponent textComponent = textArea.getTextComponent();
            entryStr = textComponent.getText();
            quoteValue = true;
        }
        else if (obj instanceof ButtonGroup)
        {
            ButtonModel model = ((ButtonGroup)obj).getSelection();

            if (model != null)
            {
                entryStr = model.getActionCommand();
            }
        }
        else if (obj instanceof JComboBox)
        {
            entryStr =  ClSyntax.getChoicePgmValue(ClPanel.getComboText((JComboBox)obj),
                                                   getChoicePgmValues());
            quoteValue = true;
        }
        else if (obj instanceof ClQualListPanel)
        {
            ClQualListPanel pnlQualList = (ClQualListPanel) obj;
            entryStr = pnlQualList.getCLString();
        }
        else if (obj instanceof ClParmListPanel)
        {
            ClParmListPanel pnlParmList = (ClParmListPanel) obj;
            entryStr = pnlParmList.getCLString();
        }
        else if (obj instanceof ClElemListPanel)
        {
            ClElemListPanel pnlElemList = (ClElemListPanel) obj;
            entryStr = pnlElemList.getCLString();
        }

        // A ClButtonGroup is checked through its own enabled flag because a ButtonGroup is not a
        // JComponent. Every other control is cast to JComponent below.
        if ( obj instanceof ClButtonGroup )
        {
            ClButtonGroup group = (ClButtonGroup) obj;
            if (!group.isEnabled() )
            { // If the button group is disabled then return default value.
                // A disabled control yields the default even if it holds typed text.
                entryStr = ctrlDft;
            }
        }

        else if (!((JComponent)obj).isEnabled())
        { // If the component is disabled then return the default value.
            entryStr = ctrlDft;
        }

        // Control value is empty so return default value if one exists.
        if (entryStr == null || entryStr.equals(""))
        {
            // An empty or missing value is replaced by the default, which may itself be null.
            entryStr = ctrlDft;
        }
        // With no value and no default the control adds nothing, and getCLString then skips it.
        if (entryStr == null)
            return "";

        if (quoteValue)
        {
            // Quote and uppercase the value according to the element type.
            entryStr = ClSyntax.quote(getType(), entryStr);
            entryStr =  ClSyntax.upperCase(getType(), entryStr);
        }

        if (obj instanceof ClParmListPanel)
        {
            // A parameter list string that contains a space is wrapped so it stays one value. For
            // example, "A B" becomes "(A B)", while "A" stays bare.
            if (entryStr.indexOf(' ') != -1)
            { // Add "()" around string.
                entryStr = "(" + entryStr + ")";
            }
        }

        return entryStr;
    }


    // Returns the default text of the element: the default of the first
    // qualifier child, the defaults of the element children in parentheses,
    // or else the default of this element itself.
    String getDefaultText()
    {
        // Reads only the defaults of the node tree, never the controls.
        String retStr = "";
        String elementStr = "";
        boolean addSeparator;

        Enumeration children = getChildren();

        // With no children, the element's own default is used.
        if (children.hasMoreElements())
        {
            while (children.hasMoreElements())
            {
                ClNode child = (ClNode)children.nextElement();

                if (child instanceof ClQual)
                {             // Return default for qualifier.
                    // The first qualifier child settles the result: its default is returned at
                    // once, and any element defaults gathered before it are dropped.
                    ClQual qual = (ClQual)child;
                    String dftVal = qual.getDft();

                    // Quote and uppercase the value according to the qualifier type.
                    if (dftVal != null && !dftVal.equals(""))
                    {
                        dftVal = ClSyntax.quote(qual.getType(), dftVal);
                        dftVal =  ClSyntax.upperCase(qual.getType(), dftVal);
                    }

                    // A non-null default is returned even when it is empty. A null default ends
                    // the scan and falls through to the parenthesized string or the element's own
                    // default.
                    if (dftVal != null)
                    {
                        return dftVal;
                    }

                    // A qualifier without a default ends the scan.
                    break;
                }
                else if (child instanceof ClElem)
                {
                    // A space is added only between defaults that are not empty, so children with
                    // no default leave no gap.
                    addSeparator = child != null && !retStr.equals("");
                    // The recursion returns a child's own parenthesized string when that child has
                    // element children of its own.
                    elementStr = ((ClElem)child).getDefaultText();

                    if (elementStr != null && !elementStr.equals(""))
                    {
                        // Quote and uppercase the value according to the element type.
                        elementStr = ClSyntax.quote(getType(), elementStr);
                        elementStr =  ClSyntax.upperCase(getType(), elementStr);

                        if (addSeparator)
                            retStr += " ";
                        retStr += elementStr;

                        elementStr = "";
                    }
                }
            }

            // For example, children with defaults "A" and "B" give "(A B)". When every child
            // default is empty, the element's own default is used instead.
            if (!retStr.equals(""))
            { // Add "()" around string.
                return "(" + retStr + ")";
            }
        }

        // The element's own default is used when there are no children or no child default was
        // found.
        String dftVal = getDft();

        // Quote and uppercase the value according to the element type.
        if (dftVal != null && !dftVal.equals(""))
        {
            dftVal = ClSyntax.quote(getType(), dftVal);
            dftVal =  ClSyntax.upperCase(getType(), dftVal);
        }

         // May be null when the element has no default.
         return dftVal;
    }
}
