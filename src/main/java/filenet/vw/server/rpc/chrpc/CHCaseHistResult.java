package filenet.vw.server.rpc.chrpc;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * One entry of a case's history: the case, the task, the snapshot it comes from and its properties (any
 * of them may be null when the query does not return it).
 */
public class CHCaseHistResult implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String caseId;
	private final String task;
	private final String snapshot;
	/**
	 * Hashtable allows no null keys or values, so a property without a value cannot be held. The
	 * table is kept as passed.
	 */
	private final Hashtable<String, Object> properties;

	public CHCaseHistResult(String caseId, String task, String snapshot, Hashtable<String, Object> properties)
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
