package filenet.vw.soap.peserver;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;

import com.filenet.api.core.Factory;
import com.filenet.api.util.UserContext;

import filenet.vw.api.VWException;
import filenet.vw.base.StringUtils;
import filenet.vw.base.util.Base64;
import filenet.vw.server.rpc.LocalRPCName;

/**
 * The logged-on user of a request to the applet page: the user that the servlet container has
 * authenticated (basic authentication), signed in to the local content server as a JAAS subject.
 */
public class VWPEAppsSessionInfo
{
	private final Subject subject;
	private final String user;

	private VWPEAppsSessionInfo(Subject subject, String user)
	{
		this.subject = subject;
		this.user = user;
	}

	/**
	 * @return the subject of the request's logged-on user, or null when the container has not logged a user
	 * on with basic authentication
	 */
	public static Subject getRequestSubject(HttpServletRequest request)
	{
		// Both a container user and a Basic header are needed; the scheme is matched without
		// regard to case.
		String user = request.getRemoteUser();
		String auth = request.getHeader("Authorization");
		if (user == null || auth == null || !auth.regionMatches(true, 0, "Basic ", 0, 6))
			return null;
		// The container has checked these credentials; the content server's sign-in takes them too.
		String credentials = new String(Base64.decode(auth.substring(6).trim()), StringUtils.CHARSET_UTF8);
		// Everything after the first colon is the password, and with no colon the whole decoded
		// text is. The user name comes from the container, not from the header.
		String password = credentials.substring(credentials.indexOf(':') + 1);
		return UserContext.createSubject(Factory.Connection.getConnection(LocalRPCName.LOCAL_CEURI), user, password, null);
	}

	/**
	 * @return the session of the request's logged-on user
	 * @throws VWException when there is none
	 */
	public static VWPEAppsSessionInfo getSessionInfo(HttpServletRequest request)
	{
		Subject subject = getRequestSubject(request);
		if (subject == null)
			throw new VWException("filenet.vw.soap.peserver.noSession", "There is no logged-on session.");
		// The user is read from the request again; it is the one getRequestSubject signed in.
		return new VWPEAppsSessionInfo(subject, request.getRemoteUser());
	}

	public Subject getSubject()
	{
		return subject;
	}

	public String getUser()
	{
		return user;
	}

	/**
	 * @return the URI of the content server: the local one, in the same server as the web application
	 */
	public String getCEURI()
	{
		return LocalRPCName.LOCAL_CEURI;
	}
}
