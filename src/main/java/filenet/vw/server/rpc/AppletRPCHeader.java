package filenet.vw.server.rpc;

import java.util.Locale;
import java.util.UUID;

/**
 * The RPC header that a client sends first in each call to the web application's router
 * (VWRouterServlet): the connection point of the session and the user's credential token.
 */
public class AppletRPCHeader extends BaseRPCHeader
{
	public static final long serialVersionUID = 1L;

	/** The connection point the session is logged on to. */
	public String connectionPoint;

	/**
	 * Makes the header of a session of the user on the connection point; the credentials go in the
	 * header's encrypted token.
	 */
	public AppletRPCHeader(String connectionPoint, String userName, String password)
	{
		// Each header gets a new random UUID and carries the JVM's default locale.
		super(20994, UUID.randomUUID().toString(), Locale.getDefault(), userName, null);
		this.connectionPoint = connectionPoint;
		// Takes the user name again, because the token is made from both the name and the
		// password.
		setToken(userName, password, true);
	}
}
