package filenet.vw.server.rpc.chrpc;

import java.io.Serializable;

/**
 * The configuration of a case history repository.
 */
public class CHConfiguration implements Serializable
{
	/**
	 * Has no fields; the id must still match on both ends.
	 */
	private static final long serialVersionUID = 1L;
}
