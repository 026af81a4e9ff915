package filenet.vw.server.rpc.chrpc;

import java.io.Serializable;

/**
 * One bar of a case histogram: what it counts and how many.
 */
public class CHHistogramResult implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String label;
	/**
	 * Fixed at construction; as an int, it is capped at Integer.MAX_VALUE.
	 */
	private final int count;

	public CHHistogramResult(String label, int count)
	{
		this.label = label;
		this.count = count;
	}

	public String getLabel()
	{
		return label;
	}

	public int getCount()
	{
		return count;
	}
}
