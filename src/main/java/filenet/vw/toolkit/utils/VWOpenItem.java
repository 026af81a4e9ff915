package filenet.vw.toolkit.utils;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepProcessorInfo;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Opens a work item in a step processor. The step processor is a program outside the toolkit: a window whose
 * class the JVM setting "filenet.vw.toolkit.stepProcessor" names, made in this JVM with the arguments of a
 * desktop program ("name=value": the connection point and a logon token of the session, the work item's queue,
 * work object number and step, and the step processor's name). When the window closes, the application of
 * the session is told that a child window closed.
 */
public class VWOpenItem
{
	private static final String STEP_PROCESSOR = "filenet.vw.toolkit.stepProcessor";

	private VWSessionInfo m_sessionInfo = null;

	public VWOpenItem(VWSessionInfo sessionInfo)
	{
		m_sessionInfo = sessionInfo;
	}

	/**
	 * @param info the step processor of the step, or null when it is not known
	 */
	public void openStepProcessor(String queueName, String wobNumber, String stepName, VWStepProcessorInfo info) throws Exception
	{
		String className = System.getProperty(STEP_PROCESSOR);
		// Checked before the session's token is read.
		if (className == null)
			throw new VWException("vw.toolkit.utils.VWOpenItemNoStepProcessor",
					"No step processor program is set: the JVM setting {0} names its window class.", STEP_PROCESSOR);
		VWSession session = m_sessionInfo.getSession();
		String[] args = { "routerNames=" + session.getConnectionPointName(), "token=" + session.getToken(),
				"queueName=" + queueName, "wobNumber=" + wobNumber, "stepName=" + stepName,
				"stepProcessor=" + (info == null ? "" : info.getName()) };
		// The cast passes the array as the one String[] argument; without it varargs would spread
		// the six strings as six arguments. The class must be a Window with a public String[]
		// constructor, or the exception reaches the caller.
		Window window = (Window) Class.forName(className).getConstructor(String[].class).newInstance((Object) args);
		// Added before setVisible. windowClosed comes when the window is disposed, not when it is
		// only hidden.
		window.addWindowListener(new WindowAdapter()
		{
			public void windowClosed(WindowEvent event)
			{
				// The parent is looked up when the window closes, not when it opens.
				Container parent = m_sessionInfo.getParentContainer();
				if (parent instanceof VWBaseLaunchableApplication)
					((VWBaseLaunchableApplication) parent).childWindowClosed();
			}
		});
		window.setVisible(true);
	}
}
