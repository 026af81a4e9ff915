package filenet.vw.server.tools;

/**
 * The business interface of the engine bean that serves the administration tools: commands run at once
 * or in the background, message look-up, and named blobs kept by the server.
 */
public interface IPEToolsRPC
{
	/**
	 * Every call takes the RPC header as its first argument.
	 */
	public String jpe_tools_ping(RPCHeader header, String text);

	public void jpe_tools_test(RPCHeader header);

	/** Runs a command at once. */
	public Object[] jpe_tools_sendCommand(RPCHeader header, String command, Object[] params, Object options) throws Exception;

	/**
	 * Takes its arguments as separate values, not as an array as the command calls do.
	 */
	public Object[] jpe_tools_vwmsg_process(RPCHeader header, String name, long value1, long value2, int intValue1, boolean flag1,
		boolean flag2, String text1, String text2, int intValue2) throws Exception;

	/** Starts a command in the background. */
	public AsyncRPCRecord jpe_tools_asyncCommand(RPCHeader header, AsyncRPCParameterBase command, Object options) throws Exception;

	public Object[] jpe_tools_asyncGetStatus(RPCHeader header, String command, Object[] params, Object options) throws Exception;

	public void jpe_tools_asyncAbort(RPCHeader header, String command, Object[] params, Object options) throws Exception;

	/**
	 * Returns the blob that jpe_tools_setBlob stored under the same key.
	 */
	public Object jpe_tools_getBlob(RPCHeader header, String key) throws Exception;

	public void jpe_tools_setBlob(RPCHeader header, String key, Object blob) throws Exception;
}
