package filenet.vw.server.rpc.carpc;

import java.io.Serializable;

/**
 * The parameters of a dashboard query: the repository it reads.
 */
public class CADataRPCParamsBase implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Set once and not checked, so null passes through.
	 */
	private final String repository;

	public CADataRPCParamsBase(String repository)
	{
		this.repository = repository;
	}

	public String getRepository()
	{
		return repository;
	}
}
