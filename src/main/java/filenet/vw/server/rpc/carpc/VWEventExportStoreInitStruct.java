package filenet.vw.server.rpc.carpc;

import java.io.Serializable;

/**
 * Describes the event export store that a case analysis repository is built from.
 */
public class VWEventExportStoreInitStruct implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Only the store's name is carried; it is fixed at construction and not checked.
	 */
	private final String storeName;

	public VWEventExportStoreInitStruct(String storeName)
	{
		this.storeName = storeName;
	}

	public String getStoreName()
	{
		return storeName;
	}
}
