package filenet.vw.toolkit.runtime;

import filenet.vw.server.IPECommands;
import filenet.vw.server.VWConfigInfo;
import filenet.vw.server.VWWorkObjectID;

/**
 * A work object of the tracked workflow, in the queue it waits in.
 */
public class VWTrkWorkObject
{
	private VWTrkDataModel m_model = null;
	private VWConfigInfo m_queue = null;
	private VWWorkObjectID m_workObjectId = null;
	private String m_wobNumber = null;

	VWTrkWorkObject(VWTrkDataModel model, VWConfigInfo queue, VWWorkObjectID workObjectId, String wobNumber)
	{
		m_model = model;
		m_queue = queue;
		m_workObjectId = workObjectId;
		m_wobNumber = wobNumber;
	}

	public String getCurrentQueueName()
	{
		return m_queue.getName();
	}

	public String getWorkObjectNumber()
	{
		return m_wobNumber;
	}

	/** @return 0 when the work object is not locked, 1 when the session's user locked it, 2 when another user did */
	int fetchLockStatus()
	{
		// Asks about this one work object and reads the first element of the answer.
		Object[] status = cmds().getLockStatus(m_queue.getViewId(), 1, new VWWorkObjectID[] { m_workObjectId }, true, false);
		return ((Number) status[0]).intValue();
	}

	void unlock(boolean bSave, boolean bDispatch)
	{
		// bSave is sent as 1 or 0, and bDispatch is sent as given.
		cmds().unlockSave(m_queue.getViewId(), 1, new VWWorkObjectID[] { m_workObjectId }, bSave ? 1 : 0, null, false, null,
				null, null, false, true, bDispatch, true, false);
	}

	/**
	 * The session is fetched through the model on every call, not kept.
	 */
	private IPECommands cmds()
	{
		return m_model.getSessionInfo().getSession().getCmdSession();
	}
}
