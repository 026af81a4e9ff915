package filenet.vw.toolkit.utils.dialog;

import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * A modal message box with an OK button.
 */
public class VWMessageDialog
{
	/**
	 * @param parentFrame the owner, or null; its title is the title of the message box
	 * @param message the message
	 * @param messageType the icon, a JOptionPane message type (0 error, 1 information, 2 warning...)
	 * @return the button chosen (0 for OK), or -1 when the box was closed otherwise
	 */
	public static int showOptionDialog(Frame parentFrame, String message, int messageType)
	{
		// Without an owner the title is the look and feel's default message title.
		String title = parentFrame != null ? parentFrame.getTitle() : UIManager.getString("OptionPane.messageDialogTitle");
		// DEFAULT_OPTION with no options gives a single OK button; closing the box gives
		// CLOSED_OPTION (-1).
		return JOptionPane.showOptionDialog(parentFrame, message, title, JOptionPane.DEFAULT_OPTION, messageType,
				null, null, null);
	}
}
