package filenet.vw.server.rpc.chrpc;

import java.io.Serializable;

/**
 * A named snapshot of a case: its name, the case and the task it was taken at.
 */
public class CHNamedSnapshotResult implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * All three are fixed at construction; nothing here checks them for null.
	 */
	private final String name;
	private final String caseId;
	private final String task;

	public CHNamedSnapshotResult(String name, String caseId, String task)
	{
		this.name = name;
		this.caseId = caseId;
		this.task = task;
	}

	public String getName()
	{
		return name;
	}

	public String getCaseId()
	{
		return caseId;
	}

	public String getTask()
	{
		return task;
	}
}
