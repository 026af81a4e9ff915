package filenet.vw.server.rpc.carpc;

import java.io.Serializable;

/**
 * One column of a dashboard's data: its name and its values, row by row.
 */
public class ICMDashboardResultColumn implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String name;
	/**
	 * values[i] is row i. The array is kept as passed, not copied.
	 */
	private final Object[] values;

	public ICMDashboardResultColumn(String name, Object[] values)
	{
		this.name = name;
		this.values = values;
	}

	public String getName()
	{
		return name;
	}

	public Object[] getValues()
	{
		return values;
	}
}
