package filenet.vw.server.rpc.carpc;

import javax.security.auth.Subject;

import filenet.pe.ejb.client.PEServerConnInfo;
import filenet.pe.ejb.client.PERPCProxyBase;
import filenet.vw.api.VWException;

/**
 * The EJB proxy to the engine bean of case analysis (ICARPCRemote): it looks the bean up in the naming
 * service of the connection point's application server and calls the bean's method of the RPC's name.
 */
public class PECARPCProxy extends PERPCProxyBase
{
	public PECARPCProxy(PEServerConnInfo peServerInfo, boolean refresh, Subject aSubj) throws VWException
	{
		// The bean is looked up in the constructor, so a failed lookup throws VWException and no
		// proxy is made.
		super(peServerInfo);
		getInstanceViaEJB(peServerInfo, refresh, aSubj);
	}

	public void getInstanceViaEJB(PEServerConnInfo peServerInfo, boolean refresh, Subject aSubj) throws VWException
	{
		// Each call replaces ejbRef; refresh is passed on to the lookup.
		ejbRef = getEJBRef(aSubj, peServerInfo, refresh, ICARPCRemote.class);
	}

	public Object ejbInvoke(String rpcName, Object[] params) throws Exception
	{
		// Every RPC takes the base's normal invocation path.
		return ejbInvokeNormal(rpcName, params);
	}
}
