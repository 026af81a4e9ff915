package filenet.vw.server.rpc.chrpc;

import java.io.Serializable;

/**
 * Describes an event export store of the case history.
 */
public class CHStoreInitStruct implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Only the name describes the store; it is fixed at construction.
	 */
	private final String storeName;

	public CHStoreInitStruct(String storeName)
	{
		this.storeName = storeName;
	}

	public String getStoreName()
	{
		return storeName;
	}
}
