package filenet.vw.toolkit.utils.dialog;

import java.awt.Container;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * A modal dialog of the toolkit: setVisible(true) returns once the dialog is hidden.
 */
public class VWModalDialog extends JDialog
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param parentFrame the owner, or null
	 */
	public VWModalDialog(Frame parentFrame)
	{
		super(parentFrame, true);
	}

	/**
	 * @return the frame that holds the container (the container itself when it is one), or null
	 */
	public static Frame getParentFrameUsingContainer(Container container)
	{
		// The first Frame up the parent chain wins; a dialog on the way is passed over. A null
		// container gives null.
		for (Container c = container; c != null; c = c.getParent())
		{
			if (c instanceof Frame)
				return (Frame)c;
		}
		return null;
	}
}
