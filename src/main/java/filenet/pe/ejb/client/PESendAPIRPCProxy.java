package filenet.pe.ejb.client;

import javax.security.auth.Subject;

import filenet.vw.api.VWException;
import filenet.vw.base.JVMSystemConstants;
import filenet.vw.server.rpc.BaseRPCHeader;
import filenet.vw.server.rpc.IPESendAPIRPC;
import filenet.vw.server.rpc.IPESendAPIRPCRemote;
import filenet.vw.server.rpc.PERPCArgs;

/**
 * The EJB proxy to the engine bean that serves the client API (IPESendAPIRPCRemote): it looks the bean
 * up in the naming service of the connection point's application server and sends each RPC to it as a
 * PERPCArgs, the RPC header carrying the session's credentials as it does over HTTP.
 */
public class PESendAPIRPCProxy extends PERPCProxyBase
{
	/**
	 * Read once, when the class loads. Any value other than "true" (in any case) means false.
	 */
	private static final boolean SECURE_CREDS = Boolean.parseBoolean(
		JVMSystemConstants.GetPrivilegedSystemPropertyWithDefault("filenet.pe.api.secure.credentials", "false"));

	public PESendAPIRPCProxy(PEServerConnInfo peServerInfo, boolean refresh, Subject aSubj) throws VWException
	{
		super(peServerInfo);
		// The look-up runs in the constructor, so a failed look-up makes the constructor throw and
		// no proxy is created.
		getInstanceViaEJB(peServerInfo, refresh, aSubj);
	}

	public void getInstanceViaEJB(PEServerConnInfo peServerInfo, boolean refresh, Subject aSubj) throws VWException
	{
		ejbRef = getEJBRef(aSubj, peServerInfo, refresh, IPESendAPIRPCRemote.class);
	}

	/**
	 * @param params the RPC header first
	 * @return the server's PERPCResult
	 */
	public Object ejbInvoke(String rpcName, Object[] params) throws Exception
	{
		BaseRPCHeader hdr = (BaseRPCHeader) params[0];
		// A header that already carries a token keeps it. Without a password the header is sent as
		// it came.
		if (pw != null && hdr.getTk() == null)
			hdr.setToken(username, pw, SECURE_CREDS);
		// ejbRef was set by getInstanceViaEJB in the constructor.
		return ((IPESendAPIRPC) ejbRef).sendCommand(new PERPCArgs(rpcName, params));
	}
}
