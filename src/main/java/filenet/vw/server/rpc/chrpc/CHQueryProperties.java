package filenet.vw.server.rpc.chrpc;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * A query over the case history: the case, the task and the named snapshot it is about (each may be
 * null), and properties (a snapshot's, or those that the snapshots looked for must have).
 */
public class CHQueryProperties implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String caseId;
	private final String task;
	private final String snapshot;
	/**
	 * Hashtable allows no null keys or values, so a missing property must be left out, not put as
	 * null. The table is not copied.
	 */
	private final Hashtable<String, Object> properties;

	public CHQueryProperties(String caseId, String task, String snapshot, Hashtable<String, Object> properties)
	{
		this.caseId = caseId;
		this.task = task;
		this.snapshot = snapshot;
		this.properties = properties;
	}

	public String getCaseId()
	{
		return caseId;
	}

	public String getTask()
	{
		return task;
	}

	public String getSnapshot()
	{
		return snapshot;
	}

	public Hashtable<String, Object> getProperties()
	{
		return properties;
	}
}
