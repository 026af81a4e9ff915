/*
 * Builds the EnvStat command parameter: the EnvStat label, id 16, the given connPtr and a null
 * fourth argument.
 */
package filenet.vw.server.tools;

public class AsyncRPCEnvStatParam extends AsyncRPCParameterBase {

	private static final long serialVersionUID = 448L;

	public AsyncRPCEnvStatParam(String connPtr) {
		super(AsyncRPCConst.RPC_Async_EnvStatLabel, AsyncRPCConst.RPC_Async_EnvStat_cmdId, connPtr, null);
	}
	

}
