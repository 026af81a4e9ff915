package filenet.vw.server.tools;

import java.io.Serializable;

/**
 * The header of an administration tools RPC.
 */
public class RPCHeader implements Serializable
{
	/**
	 * The header has no fields; a fixed UID keeps its serialized form the same on both ends.
	 */
	private static final long serialVersionUID = 1L;
}
