package filenet.vw.soap.server;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.server.IPECommands;
import filenet.vw.server.rpc.AppletRPCHeader;

/**
 * Runs the commands that reach the router: each one on the server-side session of the caller (logged on
 * with the credentials of the RPC header, kept until the client logs off), as the command of the same
 * name of that session.
 */
public class VWSOAPCommandHandler
{
	/** The logged-on sessions, by connection point bootstrap URI and credential token. */
	private static final Map<String, VWSession> sessions = new ConcurrentHashMap<String, VWSession>();

	/**
	 * @return the result of the command; params[0] is the AppletRPCHeader, the rest its arguments
	 */
	public static Object sendCommand(String rpcName, Object[] params, VWSOAPSessionInfo ses) throws Exception
	{
		// params[0] must be the header; invoke drops it before the command runs.
		AppletRPCHeader header = (AppletRPCHeader) params[0];
		VWSession session = getVWSession(header, ses);
		// The command runs before the session is removed, so logoff reaches the logged-on session;
		// if logoff throws, the session stays in the map.
		Object res = invoke(session.getCmdSession(), rpcName, params);
		if (rpcName.equals("logoff"))
			sessions.remove(key(header, ses));
		return res;
	}

	/**
	 * @return the caller's session on the connection point (the session info's, else the header's), logged
	 * on with the header's credentials at the first call
	 */
	public static VWSession getVWSession(AppletRPCHeader header, VWSOAPSessionInfo ses)
	{
		// When logon throws, nothing is stored and the next call tries again; other calls with the
		// same key wait while logon runs.
		return sessions.computeIfAbsent(key(header, ses), k -> {
			VWSession session = new VWSession();
			session.setBootstrapCEURI(ses.getCEURI());
			session.logon(header.getUserName(), header.getPw(), connectionPoint(header, ses));
			return session;
		});
	}

	/**
	 * Runs the command of that name on the session, with the arguments after the header.
	 */
	public static Object invoke(IPECommands cmds, String rpcName, Object[] params) throws Exception
	{
		Method command = null;
		// Matched by name only, not by argument types.
		for (Method m : IPECommands.class.getMethods())
			if (m.getName().equals(rpcName))
				command = m;
		if (command == null)
			throw new VWException("filenet.vw.soap.server.unknownCommand", "There is no command {0}.", rpcName);
		try {
			// Drops the header, so params must hold at least the header.
			return command.invoke(cmds, Arrays.copyOfRange(params, 1, params.length));
		} catch (InvocationTargetException e) {
			// Rethrows the command's own exception rather than the reflection wrapper.
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw (Exception) e.getCause();
		}
	}

	private static String connectionPoint(AppletRPCHeader header, VWSOAPSessionInfo ses)
	{
		// The router URL's connection point takes precedence over the header's.
		return ses.getConnectionPoint() != null ? ses.getConnectionPoint() : header.connectionPoint;
	}

	private static String key(AppletRPCHeader header, VWSOAPSessionInfo ses)
	{
		// E.g. "<ceURI>?cp=CP1\nT1", so there is one session per connection point and token.
		return ses.getCEURI() + "?cp=" + connectionPoint(header, ses) + "\n" + header.getTk();
	}
}
