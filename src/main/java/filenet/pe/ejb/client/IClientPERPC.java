package filenet.pe.ejb.client;

import javax.security.auth.Subject;

/**
 * The transport to one workflow server endpoint: it sends an RPC by name with its parameters, under the
 * security context the session gives it.
 */
public interface IClientPERPC
{
	/**
	 * Sends the RPC; params[0] is the RPC header.
	 * @return the server's result
	 */
	public Object invokeRPC(String rpcName, Object[] params) throws Exception;

	/**
	 * Sets the subject and the credentials the next calls run with.
	 */
	public void setSecurityContext(Subject subject, String username, String pw);

	/**
	 * Releases what the transport holds; called when the session logs off.
	 */
	public void cleanup();
}
