package filenet.pe.ejb.client;

import java.util.Objects;

import javax.naming.NamingException;

import com.filenet.apiimpl.core.ConnectionImpl;
import com.filenet.apiimpl.util.J2EEUtil;

/**
 * The remote EJB client context of the application server that this class is named after: a reference
 * looked up there carries the identity of the user it was looked up for, so a session must look the
 * reference up again when its user changes.
 */
public class JBoss6Support
{
	/** Whether a reference was looked up, and the user it is for. */
	private boolean lookedUp = false;
	private String userName = null;
	/** The user of the last check. */
	private String checkedUserName = null;

	/**
	 * @return whether the current reference may serve this RPC for this user
	 */
	public boolean isContextValid(String rpcName, String userName)
	{
		// Remembered so that reset, called after a fresh look-up, knows which user the new
		// reference is for. A reset must follow the check it answers.
		checkedUserName = userName;
		// A null user matches only a reference looked up for null. The RPC name plays no part in
		// the check.
		return lookedUp && Objects.equals(this.userName, userName);
	}

	/**
	 * Records that a reference was just looked up for the user of the last check.
	 */
	public void reset()
	{
		lookedUp = true;
		userName = checkedUserName;
	}

	/**
	 * Looks the EJB up in the naming service of the server that the connection names.
	 */
	public static Object lookupEJB(ConnectionImpl conn, String jndiName) throws NamingException
	{
		return J2EEUtil.getInitialContextWithParameters(conn).lookup(jndiName);
	}
}
