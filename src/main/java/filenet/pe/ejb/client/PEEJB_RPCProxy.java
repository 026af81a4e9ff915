package filenet.pe.ejb.client;

import javax.security.auth.Subject;

import filenet.vw.api.VWException;

/**
 * The HTTP proxy to a workflow server endpoint: it posts each RPC to the endpoint's URL (see
 * PERPCProxyBase). It has no EJB reference.
 */
public class PEEJB_RPCProxy extends PERPCProxyBase
{
	protected PEEJB_RPCProxy(PEServerConnInfo peServerInfo)
	{
		super(peServerInfo);
	}

	/**
	 * Calls the EJB reference; this proxy has none, so it fails.
	 */
	public Object ejbInvoke(String rpcName, Object[] params) throws Exception
	{
		// This hands the call to the base class's shared path.
		return ejbInvokeNormal(rpcName, params);
	}

	/**
	 * An HTTP proxy cannot be made from an EJB look-up.
	 */
	public void getInstanceViaEJB(PEServerConnInfo peServerInfo, boolean refresh, Subject aSubj) throws VWException
	{
		// This always throws. String.valueOf writes a null endpoint as "null" in the message.
		throw new VWException("ejb.proxy.httpOnly", "The HTTP proxy for {0} does not use an EJB reference.", String.valueOf(peServerInfo));
	}
}
