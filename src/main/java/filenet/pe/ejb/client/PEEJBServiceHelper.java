package filenet.pe.ejb.client;

import java.util.concurrent.ConcurrentHashMap;

import javax.security.auth.Subject;

import filenet.vw.server.rpc.RPCUtilities;

/**
 * Hands out the transports to one workflow server endpoint. There is one helper per endpoint; each
 * call of getPERPC makes a new transport, because a transport holds the credentials of its session.
 */
public class PEEJBServiceHelper
{
	/**
	 * One helper per key; helpers are never removed here. computeIfAbsent makes concurrent callers
	 * with the same key share one helper.
	 */
	private static final ConcurrentHashMap<String, PEEJBServiceHelper> HELPERS = new ConcurrentHashMap<String, PEEJBServiceHelper>(4);

	private final PEServerConnInfo peServerInfo;

	private PEEJBServiceHelper(PEServerConnInfo peServerInfo)
	{
		this.peServerInfo = peServerInfo;
	}

	/**
	 * @return the helper of the endpoint and connection point that the connection information describes
	 */
	public static PEEJBServiceHelper getInstance(PEServerConnInfo peServerInfo)
	{
		// the connection point is part of the key: it goes in the header of each HTTP call
		return HELPERS.computeIfAbsent(peServerInfo.cpName + "|" + peServerInfo, k -> new PEEJBServiceHelper(peServerInfo));
	}

	/**
	 * @param refresh true to look the server reference up again rather than reuse a cached one
	 * @param aSubj the subject the look-up runs as
	 * @return a new transport to the endpoint, or null when the endpoint is not valid
	 */
	public IClientPERPC getPERPC(boolean refresh, Subject aSubj) throws Exception
	{
		// The time is taken before the try so that the finally also records the time of failed
		// calls.
		long startTime = System.nanoTime();
		try
		{
			return PERPCProxyBase.getInstance(peServerInfo, refresh, aSubj);
		}
		finally
		{
			// The stat name depends on whether the endpoint is local. Integer division truncates,
			// so a 2.9 ms call is recorded as 2.
			RPCUtilities.GetDefaultRPCUtilitiesForEJB().updateStats(peServerInfo.getIsLocal() ? "getPERPCLocal" : "getPESendCommandRemote",
				(System.nanoTime() - startTime) / 1000000);
		}
	}
}
