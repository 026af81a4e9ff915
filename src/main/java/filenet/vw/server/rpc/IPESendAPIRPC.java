package filenet.vw.server.rpc;

/**
 * The business interface of the engine bean that serves the client API's RPCs: each call carries the
 * RPC name and its parameters (the RPC header first) and answers with the server's result.
 */
public interface IPESendAPIRPC
{
	/**
	 * Runs one RPC.
	 * @return the result, with the server's configuration when the client holds an older one
	 */
	public PERPCResult sendCommand(PERPCArgs args) throws Exception;

	/**
	 * Runs one RPC whose arguments come serialized (PERPCArgs.toByteArray).
	 * @param rpcName the name of the RPC
	 * @return the serialized PERPCResult
	 */
	public byte[] sendCommandBytes(String rpcName, String info, byte[] args) throws Exception;
}
