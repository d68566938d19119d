/*
 * Wraps a ClCommandLineDialog as a reusable bean. Callers set a parent window, a target system and
 * a starting command, then call showDialog or showHelp, and each call builds a fresh dialog from
 * those fields. After OK, the edited command line, its date format and its batch flag are copied
 * back for the getters. CANCEL and errors leave them as they were. The two boolean options are
 * bound and constrained: vetoable listeners run before a change and property listeners after it.
 * Every exit path of showDialog and showHelp also clears the static ClPanel.m_dateFormat field.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.ui.framework.java.UIFramework;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

/**
The CommandPrompter class shows a dialog that prompts for a command and
generates the command string with the parameters populated.
*/
public class CommandPrompter
{
  /**
  * Indicates that the user clicked OK in the dialog.
  */
  public final static int OK = 0; 

  /**
  * Indicates that the user clicked Cancel in the dialog.
  */
  public final static int CANCEL = 1; 

  /**
  * Indicates that an unexpected error occurred. 
  * @see ClCommandException
  */
  public final static int ERROR = 2; 

  /**
  * Indicates that the command cannot be prompted because an IBM provided
  * prompting program is not available.
  * @see ClCommandException
  */
  public final static int PTF_REQUIRED = 3;

  /**
  * Indicates that the command does not require any single date field and no
  * associated date text field is needed.
  */
  public final static int DATE_NONE = 0; // No date used.

  /**
  * Indicates that the text field is a single date field that prompts for a
  * date in ddMMyy format.
  */
  public final static int DATE_DAY_MONTH_YEAR = 1;

  /**
  * Indicates that the text field is a single date field that prompts for a
  * date in Julian format.
  */
  public final static int DATE_JULIAN = 2;

  /**
  * Indicates that the text field is a single date field that prompts for a
  * date in MMddyy format.
  */
  public final static int DATE_MONTH_DAY_YEAR = 3;

  /**
  * Indicates that the text field is a single date field that prompts for a
  * date in yyMMdd format.
  */
  public final static int DATE_YEAR_MONTH_DAY = 4;


  /**
	Specifies the parent object for the command prompt dialog.
	If it is a Dialog, the prompt dialog is created with that Dialog
	as its owner; otherwise it is treated as a Frame.
	The default is null.
	@see #getParent
	@see #setParent
	*/
  private Window m_parent;


  /**
	Specifies the command string.  It can either
	be set or returned by the showDialog() method.
	@see #getCommandString
	@see #setCommandString
  */
  private String m_commandString;

  /**
	The command string the dialog starts with.
  */
  private String m_startingString;

  /**
	Specifies the system object describing the target system
	for commands.
	The same AS400 object is passed on to the dialog.
	@see #getSystem
	@see #setSystem
  */
  private AS400 m_system;


  /**
   * Holds one of the DATE_ constants; starts at DATE_NONE and is replaced only when showDialog
   * ends with OK.
   */
  private int m_dateFormat;


  /**
	Specifies whether to use the IBM-provided prompters
   * when available. A value of false means that only the
   * generic prompter will be used.
	@see #getUsePromptPrograms
	@see #setUsePromptPrograms
  */
  private boolean m_usePromptPrograms;

  /**
   * Passed to every dialog that showDialog builds; after construction it changes only through
   * setPromptInteractiveCommands, so listeners can veto it.
   */
  private boolean m_promptInteractiveCommands;

  /**
   * Starts true; showDialog sets it from the dialog on OK, and both showDialog and showHelp set it
   * to false when a ClCommandException of type 1 is caught.
   */
  private boolean m_wasBatchCommand;

  /**
  Support for notifying registered PropertyChangeListeners.
  */
  private transient PropertyChangeSupport m_changes;

  /**
  Support for notifying registered VetoableChangeListeners.
  */
  private transient VetoableChangeSupport m_vetos;


  /**
	Constructs a CommandPrompter object.
	*/
  public CommandPrompter()
  {
    // With untyped null arguments, overload resolution picks the Frame constructor because Frame
    // is a subtype of Window; both constructors assign the same fields.
    this(null, null, null, true, true);
  }


  /**
	Constructs a CommandPrompter object.
	@param parent The parent object of the dialog.
	@param system The system object representing the system from which to retrieve the
   *                command information.
   * @param commandString The qualified command to be prompted.
  */
  public CommandPrompter(Frame parent, AS400 system, String commandString)
  {
    this(parent, system, commandString, true, true);
  }


  /**
	Constructs a CommandPrompter object.
	@param parent The parent object of the dialog.
	@param system The system object representing the system from which to retrieve the
   *                command information.
   * @param commandString The qualified command to be prompted.
   * @param usePromptPrograms Use IBM provided prompt programs for
   *  selected commands
   * @param promptInteractiveCommands Allow user to convert an
   *  interactive command to a batch command.
  */
  public CommandPrompter(Frame parent, AS400 system, String commandString, boolean usePromptPrograms,
                         boolean promptInteractiveCommands)
  {
    m_parent = parent;
    m_commandString = commandString;
    // The starting string is kept apart from m_commandString, so a later showDialog starts from
    // the original command even after an OK replaced m_commandString.
    m_startingString = m_commandString;
    m_system = system;
    m_dateFormat = DATE_NONE;
    m_usePromptPrograms = usePromptPrograms;
    m_promptInteractiveCommands = promptInteractiveCommands;
    m_wasBatchCommand = true;
    // The support objects are created in every constructor, so the listener methods work right
    // away; both report this prompter as the event source.
    m_vetos = new VetoableChangeSupport(this);
    m_changes = new PropertyChangeSupport(this);
  }


  /**
	Constructs a CommandPrompter object.
	@param parent The parent object of the dialog.
	@param system The system object representing the system from which to retrieve the
   *                command information.
   * @param commandString The qualified command to be prompted.
  */
  public CommandPrompter(Window parent, AS400 system, String commandString)
  {
    this(parent, system, commandString, true, true);
  }


  /**
	Constructs a CommandPrompter object.
	@param parent The parent object of the dialog.
	@param system The system object representing the system from which to retrieve the
   *                command information.
   * @param commandString The qualified command to be prompted.
   * @param usePromptPrograms Use IBM provided prompt programs for
   *  selected commands
   * @param promptInteractiveCommands Allow user to convert an
   *  interactive command to a batch command.
  */
  public CommandPrompter(Window parent, AS400 system, String commandString, boolean usePromptPrograms,
                         boolean promptInteractiveCommands)
  {
    // Mirrors the Frame constructor field for field, so either overload yields the same initial
    // state.
    m_parent = parent;
    m_commandString = commandString;
    m_startingString = m_commandString;
    m_system = system;
    m_dateFormat = DATE_NONE;
    m_usePromptPrograms = usePromptPrograms;
    m_promptInteractiveCommands = promptInteractiveCommands;
    m_wasBatchCommand = true;
    m_vetos = new VetoableChangeSupport(this);
    m_changes = new PropertyChangeSupport(this);
  }


  /**
  Adds the specified listener to receive property change events.
  @param listener The PropertyChangeListener
  */
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    // A null listener is rejected here with a NullPointerException naming the argument, before
    // PropertyChangeSupport sees it.
    if (listener == null) throw new NullPointerException("listener");
    m_changes.addPropertyChangeListener(listener);
  }


  /**
  Adds the specified VetoableChangeListener to listen to all bound properties
  of the Bean.
  @param listener The VetoableChangeListener
  */
  public void addVetoableChangeListener(VetoableChangeListener listener)
  {
    if (listener == null) throw new NullPointerException("listener");
    m_vetos.addVetoableChangeListener(listener);
  }


  /**
	Returns the command string.
	*/
  public String getCommandString()
  {
    return m_commandString;
  }


  /**
	Returns the format of the date that was in the command string.
   * If no date has been entered, then the date format is {@link #DATE_NONE}.
	@return the format of the date, one of {@link #DATE_NONE},
   * {@link #DATE_DAY_MONTH_YEAR},{@link #DATE_JULIAN},
   * {@link #DATE_MONTH_DAY_YEAR},or {@link #DATE_YEAR_MONTH_DAY}.
	@see #showDialog
	*/
  public int getDateFormat()
  {
    return m_dateFormat;
  }


  /**
	Returns the parent Window object.
  */
  public Window getParent()
  {
    return m_parent;
  }


  public boolean getPromptInteractiveCommands()
  {
    return m_promptInteractiveCommands;
  }


  /**
	Returns the system object to use when running the command string.
	@return The system object.
   * @see #setSystem
  */
  public AS400 getSystem()
  {
    return m_system;
  }


  /**
   * Returns whether to use the IBM provided, tailored command prompting
   * @return boolean true if IBM provided prompters are searched for; false
   * if no IBM programs will be consulted, only the generic prompter.
   * @see #setUsePromptPrograms
   */
  public boolean getUsePromptPrograms()
  {
    return m_usePromptPrograms;
  }


  public boolean isBatch()
  {
    // Reflects the last OK or type-1 failure; before any dialog has run it reports true.
    return m_wasBatchCommand;
  }


  /**
  Removes the specified listener from receiving property change events.
  @param listener The PropertyChangeListener
  */
  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    if (listener == null) throw new NullPointerException("listener");
    m_changes.removePropertyChangeListener(listener);
  }


  /**
  Removes the specified VetoableChangeListener so that it no longer
  listens to any bound properties.
  @param listener The VetoableChangeListener
  */
  public void removeVetoableChangeListener(VetoableChangeListener listener)
  {
    if (listener == null) throw new NullPointerException("listener");
    m_vetos.removeVetoableChangeListener (listener);
  }


  /**
	Sets the command string to prompt.
	@param commandString	The command string.
	@see #getCommandString
  */
  public void setCommandString(String commandString)
  {
    // Resets both strings, so the next showDialog starts from this command and getCommandString
    // returns it until an OK replaces it.
    m_startingString = commandString;
    m_commandString = commandString;
  }


  /**
	Sets the parent Window object.
	@param parent The parent of the dialog.
	@see #getParent
  */
  public void setParent(Window parent)
  {
    m_parent = parent;
  }


  public void setPromptInteractiveCommands(boolean promptInteractiveCommands)
    throws PropertyVetoException
  {
    // Vetoable listeners run first; if one throws PropertyVetoException, it propagates and the
    // field is left unchanged. VetoableChangeSupport skips the listeners when old and new are
    // equal, e.g. setting false while already false.
    m_vetos.fireVetoableChange("promptInteractiveCommands",
                               new Boolean(m_promptInteractiveCommands), new Boolean(promptInteractiveCommands));

    // The old value is captured before the assignment, so the change event, e.g. true to false, is
    // sent only after no listener vetoed.
    Boolean old = new Boolean(m_promptInteractiveCommands);
    m_promptInteractiveCommands = promptInteractiveCommands;
    m_changes.firePropertyChange ("promptInteractiveCommands",
                                  old, new Boolean (m_promptInteractiveCommands));
  }


  /**
	Sets the system object.
	The system defaults to null.
	@param system	The system which the command is directed to.
	@see #getSystem
  */
  public void setSystem(AS400 system)
  {
    m_system = system;
  }


  public void setUsePromptPrograms(boolean usePromptPrograms)
    throws PropertyVetoException
  {
    // Follows the same veto, assign, notify order as setPromptInteractiveCommands.
    m_vetos.fireVetoableChange("usePromptPrograms", new Boolean(m_usePromptPrograms),
                               new Boolean(usePromptPrograms));

    Boolean old = new Boolean(m_usePromptPrograms);
    m_usePromptPrograms = usePromptPrograms;
    m_changes.firePropertyChange ("usePromptPrograms",
                                  old, new Boolean (m_usePromptPrograms));
  }


  /**
	Shows the dialog.
   * If the dialog returns with
   * the command with the parameters populated or the cancel of the dialog,
   * the return value will be either OK or CANCEL, respectively.
   * If a generic exception has occurred, the return value is ERROR.
   * If the selected command would require installing a IBM provided prompting
   * program and one is not available, the return value is PTF_REQUIRED.
	<br>
	@return The value of OK, CANCEL, ERROR or PTF_REQUIRED
   * @see #OK
   * @see #CANCEL
   * @see #ERROR
   * @see #PTF_REQUIRED
   * @see #getDateFormat
   * @see #getCommandString
  */
  public int showDialog()
  {
    ClCommandLineDialog dialog = null;

    // A Dialog parent is passed as a Dialog owner; anything else, including null, goes through the
    // Frame cast, which accepts null.
    if (m_parent instanceof Dialog)
      dialog = new ClCommandLineDialog((Dialog)m_parent, m_system, m_startingString,
                                       m_usePromptPrograms, m_promptInteractiveCommands);
    else
      dialog = new ClCommandLineDialog((Frame)m_parent, m_system, m_startingString,
                                       m_usePromptPrograms, m_promptInteractiveCommands);
    try
    {
      // Global listeners are told the dialog opened before prompt runs and closed after it returns
      // normally; a true result from prompt is reported as OK.
      UIFramework.notifyGlobalRegisteredListeners(dialog, true);
      boolean ok = dialog.prompt();
      UIFramework.notifyGlobalRegisteredListeners(dialog, false);

      if (ok)
      {
        // Results are copied only on OK, so after CANCEL or an error the getters still return the
        // values from the previous OK or the constructor defaults.
        m_wasBatchCommand = dialog.isBatchCommand();
        m_dateFormat = dialog.getDateFormat();
        m_commandString = dialog.getCommandLine();
        dialog = null;
        // Every return path drops the dialog reference and clears the static ClPanel.m_dateFormat
        // before requesting garbage collection, so the next dialog does not find this dialog's
        // value there.
        ClPanel.m_dateFormat = null;
        System.gc();
        return OK;
      }
      else
      {
        dialog = null;
        ClPanel.m_dateFormat = null;
        System.gc();
        return CANCEL;
      }
    }
    catch (ClParseException cpe)
    {
      dialog = null;
      ClPanel.m_dateFormat = null;
      System.gc();
      // Parse failures print their stack trace and return ERROR; the batch flag keeps its value.
      cpe.printStackTrace();
      return ERROR;
    }
    catch (ClCommandException cce)
    {
      dialog = null;
      ClPanel.m_dateFormat = null;
      System.gc();
      // Exception types map as follows: 1 gives ERROR and clears the batch flag, 3 gives
      // PTF_REQUIRED, 4 gives ERROR without a trace, and any other type prints the trace and gives
      // ERROR.
      if (cce.getType() == 1)
      {
        m_wasBatchCommand = false;
        return ERROR;
      }
      else if (cce.getType() == 3)
      {
        return PTF_REQUIRED;
      }
      else if (cce.getType() == 4)
      {
        return ERROR;
      }
      else
        cce.printStackTrace();
      return ERROR;
    }

  }


  /**
  Shows the help for the command.
  
  @return  OK if the help was shown, ERROR if an error occurred, and
           PTF_REQUIRED if the command needs an IBM provided prompting
           program that is not available.
  */
  public int showHelp()
  {
    // Help uses only the command name before the first space, e.g. "CRTLIB LIB(X)" gives "CRTLIB";
    // m_startingString must be non-null here or indexOf throws.
    String commandName = m_startingString;
    int x = m_startingString.indexOf(" ");
    if (x!=-1)
      commandName = m_startingString.substring(0,x);

    ClCommandLineDialog dialog = null;

    // The help dialog ignores the prompter's options: prompt programs are off and interactive
    // prompting is on, and no global listeners are notified.
    if (m_parent instanceof Dialog)
      dialog = new ClCommandLineDialog((Dialog)m_parent, m_system, commandName,
                                       false, true);
    else
      dialog = new ClCommandLineDialog((Frame)m_parent, m_system, commandName,
                                       false, true);
    try
    {
      // On success OK is returned and the command string, date format and batch flag are left
      // untouched.
      dialog.showHelp();
      dialog = null;
      ClPanel.m_dateFormat = null;
      System.gc();
      return OK;
    }
    catch (ClParseException cpe)
    {
      dialog = null;
      ClPanel.m_dateFormat = null;
      System.gc();
      cpe.printStackTrace();
      return ERROR;
    }
    catch (ClCommandException cce)
    {
      dialog = null;
      ClPanel.m_dateFormat = null;
      System.gc();
      // Uses the same exception mapping as showDialog, including clearing the batch flag on type
      // 1.
      if (cce.getType() == 1)
      {
        m_wasBatchCommand = false;
        return ERROR;
      }
      else if (cce.getType() == 3)
      {
        return PTF_REQUIRED;
      }
      else if (cce.getType() == 4)
      {
        return ERROR;
      }
      else
        cce.printStackTrace();
      return ERROR;
    }
  }


  public String toString()
  {
    // E.g. "com.ibm.as400.ui.util.CommandPrompter[CRTLIB LIB(X)]", built from the current command
    // string, which prints as null if none was set.
    return this.getClass().getName() + "[" + m_commandString + "]";
  }

  private static String getCopyright()
  {
      return Copyright.copyright;
  }
}
