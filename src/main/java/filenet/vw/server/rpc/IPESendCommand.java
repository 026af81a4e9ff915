package filenet.vw.server.rpc;

import filenet.vw.api.VWException;

/**
 * The business interface of the engine bean that runs an RPC by name: the arguments are the RPC header
 * followed by the RPC's parameters, and the answer is the server's PERPCResult.
 */
public interface IPESendCommand
{
	/**
	 * Runs the RPC named. args start with the RPC header, and a server failure comes back as
	 * VWException.
	 */
	public Object invokeRPC(String name, Object[] args) throws VWException;

	/** Runs the RPC in the caller's transaction. */
	public Object invokeRPCTx(String name, Object[] args) throws VWException;

	/** Runs the RPC in a transaction of its own. */
	public Object invokeRPCTxNew(String name, Object[] args) throws VWException;
}
