package filenet.vw.soap.peserver;

import java.security.PrivilegedExceptionAction;

import com.filenet.api.util.UserContext;

import filenet.pe.ejb.client.PEEJBSession;
import filenet.vw.server.rpc.AppletRPCHeader;
import filenet.vw.soap.server.VWSOAPCommandHandler;

/**
 * Runs the commands posted to the applet page's servlet: each one as the logged-on user, on a session of
 * the local content server's connection point that the RPC header names.
 */
public class VWPEAppsCommandHandler
{
	/**
	 * @return the result of the command; params[0] is the AppletRPCHeader, the rest its arguments
	 */
	public static Object sendCommand(String rpcName, Object[] params, VWPEAppsSessionInfo ses)
	{
		// params[0] must be an AppletRPCHeader. "?cp=" is always appended, e.g. "<ceURI>?cp=CP1".
		String bootstrapURI = ses.getCEURI() + "?cp=" + ((AppletRPCHeader) params[0]).connectionPoint;
		// A new session is made for every command and none is kept; running inside doAs makes the
		// content server calls carry the user's subject.
		return UserContext.doAs(ses.getSubject(), (PrivilegedExceptionAction<Object>) () ->
			VWSOAPCommandHandler.invoke(new PEEJBSession(bootstrapURI), rpcName, params));
	}
}
