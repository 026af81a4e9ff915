package filenet.vw.server.rpc.carpc;

import java.io.Serializable;

/**
 * The header of a case analysis RPC.
 */
public class RPCHeader implements Serializable
{
	/**
	 * Has no fields; only the type is sent, and this id must match on both ends.
	 */
	private static final long serialVersionUID = 1L;
}
