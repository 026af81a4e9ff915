package filenet.vw.server.rpc.carpc;

import java.io.Serializable;

/**
 * The configuration of a case analysis repository.
 */
public class CAConfiguration implements Serializable
{
	/**
	 * Has no fields, so only the type is sent; this id must match on both ends.
	 */
	private static final long serialVersionUID = 1L;
}
