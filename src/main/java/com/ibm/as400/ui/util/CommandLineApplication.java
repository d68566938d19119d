/*
 * Starts the command prompter from a command line. The arguments are joined into one command
 * string, which either opens the free-form command window or is handed to prompt. prompt can first
 * let the user pick a command from a list when the string ends in an asterisk. It then shows a
 * CommandPrompter dialog and writes the dialog's result, command string, date format and batch
 * flag to the message log. The window path fills ClPanel's static icon and system before showing
 * the panel, and the process exits once either branch returns.
 */
package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.MessageLog;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.beans.PropertyVetoException;

import javax.swing.text.JTextComponent;

/**
This class lets users launch the command prompter from
the command line.
**/
// This class is not exposed to public API.
 class CommandLineApplication
{
  /**
  Constructs a CommandLineApplication object. 
  **/
  public CommandLineApplication()
  {
  }

  /**
  Runs the command prompter.
  @param args The command line arguments. The user can specify
  the command to prompt. If the command is not specified,
  the command to prompt defaults to CRTUSRPRF. 
  **/
  public static void main(String[] args)
  {
    new CommandLineApplication().launch(args);
  }

  /**
  Launches the command prompter with the argument entered
  on the command line
  **/
  public void launch(String[] handinArgs)
  {
    String args = "";              
      if (handinArgs.length > 0)
      {                                                         
        // Each argument is followed by a space, e.g. {"CRTLIB","LIB(X)"} becomes "CRTLIB LIB(X) ",
        // which the trim below reduces to "CRTLIB LIB(X)".
        for (int i=0;i < handinArgs.length;++i)
          {
          args = args + handinArgs[i] + " ";  
          }
      }                                        

    // Determine what type of prompt is needed (command window or single command)
    if (args.equals(""))
      args = "crtusrprf.cdml";
    // With no arguments the string falls back to "crtusrprf.cdml"; that does not end in
    // COMMAND.CDML, so it goes to prompt as a single command.
    String commandString = args.trim();

    // Invoke command window
    if ( (commandString.toUpperCase().equals("COMMAND.CDML")) ||
    	 (commandString.toUpperCase().endsWith("COMMAND.CDML")) )
    {
    	// Any argument ending in command.cdml, in any letter case, opens the command window; e.g.
    	// "lib/Command.cdml" qualifies.
    	PanelManager pm = ClPanel.loadPanel("CL_PANEL",
    										new DataBean[] {},
    										new ClFrame());
		// ClPanel's shared static icon and system are set before the window is shown; the AS400
		// object is created with no system name given.
		ClPanel.m_icon = new ClFrame().getIconImage();
		ClPanel.m_system = new AS400();
		((JTextComponent) pm.getComponent("CL_TEXT")).addKeyListener(new ClPromptKeyListener());
		pm.setVisible(true);
    }
    else
    {
    	prompt(commandString);
    }
 
    // Exits with status 0 after either path, which also ends any Swing threads that would
    // otherwise keep the JVM running.
    System.exit(0);
  }

  /**
   * A trailing asterisk first shows a selection list built from that pattern, and the first
   * selected command name replaces the pattern before prompting.
   */
  void prompt(String commandString)
  {
	String command = commandString.trim();
    // Lookup, select, then fill in the selected command
    if (command.endsWith("*")) 
    {
      ClSelectCommandBean selectBean = new ClSelectCommandBean(command);
      DataBean[] beans = new DataBean[] { selectBean };
      selectBean.load();
      PanelManager pm = ClPanel.loadPanel("SELECT_COMMAND_PANEL", beans, null);
      pm.setVisible(true);
      command = selectBean.getCommandNameSelection()[0];
    }

    // A new AS400 object with no connection details is passed, with a new ClFrame as parent, so
    // showDialog takes its Frame path.
    AS400 sys = new AS400();
    CommandPrompter prompter = new CommandPrompter(new ClFrame(), sys, command);
    try
    {
      // Turns off interactive-to-batch conversion before the dialog opens; if a listener vetoed
      // it, the constructor default of true would stay.
      prompter.setPromptInteractiveCommands(false);
    }
    catch (PropertyVetoException pve)
    {
      // Ignore. This only occurs when a listener vetoes the change and throws the
      // exception.
    }
    // showDialog returns OK, CANCEL, ERROR or PTF_REQUIRED; the logged command string is the
    // edited one only after OK, otherwise it is still the starting command.
    int result = prompter.showDialog();
    MessageLog.logError("CP: Returning " + result);
    MessageLog.logError("CP: Returning " + prompter.getCommandString());
    // Each known date constant is logged by name; any other value reaches the default branch.
    switch (prompter.getDateFormat())
    {
      case CommandPrompter.DATE_NONE:
        MessageLog.logError("CP: no date used");
        break;
      case CommandPrompter.DATE_DAY_MONTH_YEAR:
        MessageLog.logError("CP: Date: DDMMYY");
        break;
      case CommandPrompter.DATE_JULIAN:
        MessageLog.logError("CP: Date: Julian");
        break;
      case CommandPrompter.DATE_MONTH_DAY_YEAR:
        MessageLog.logError("CP: Date: MMDDYY");
        break;
      case CommandPrompter.DATE_YEAR_MONTH_DAY:
        MessageLog.logError("CP: Date: YYMMDD");
        break;
      default:
        MessageLog.logError("CP: Date: Unknown!");
        break;
    }
    MessageLog.logError("CP: is batch " + prompter.isBatch());
  }

  private static String getCopyright()
  {
      return Copyright.copyright;
  }
}
