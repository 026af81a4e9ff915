package filenet.vw.server.rpc.carpc;

import java.io.Serializable;

/**
 * The properties of a case analysis server, kept with the repositories it bootstraps.
 */
public class CAServerProperties implements Serializable
{
	/**
	 * Has no fields; the id must still match on both ends for it to deserialize.
	 */
	private static final long serialVersionUID = 1L;
}
