package filenet.vw.server.rpc.carpc;

import java.io.Serializable;

/**
 * A data field that a case analysis repository exposes: its name and the definition it was created or
 * last updated with.
 */
public class ExposeFieldInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String name;
	/**
	 * Kept and returned as passed, not copied; changing the array changes this object too.
	 */
	private final Object[] definition;

	public ExposeFieldInfo(String name, Object[] definition)
	{
		this.name = name;
		this.definition = definition;
	}

	public String getName()
	{
		return name;
	}

	public Object[] getDefinition()
	{
		return definition;
	}
}
