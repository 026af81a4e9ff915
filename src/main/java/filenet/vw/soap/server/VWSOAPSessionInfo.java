package filenet.vw.soap.server;

import java.io.InputStream;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import filenet.vw.api.VWException;
import filenet.vw.base.StringUtils;
import filenet.vw.server.Configuration;

/**
 * Who a call to the router comes from: the web application's logged-on user with the connection point
 * of the site preferences, or a client that names the connection point in the router URL
 * ("vwsoaprouter?<connection point>") and carries its credentials in the RPC header's token. Both reach
 * the content server of the web application's WcmApiConfig.properties.
 */
public class VWSOAPSessionInfo
{
	/** The site preference (a context parameter of web.xml) that names the connection point of the web application's users. */
	private static final String SITE_PREF_CONNECTION_POINT = "peConnectionPoint";

	private final String user;
	private final String connectionPoint;
	private final String ceURI;

	private VWSOAPSessionInfo(String user, String connectionPoint, String ceURI)
	{
		this.user = user;
		this.connectionPoint = connectionPoint;
		this.ceURI = ceURI;
	}

	/**
	 * @return the session of the web application's user that the container has logged on
	 * @throws VWNoConnectionPointInSitePref when the site preferences name no connection point
	 * @throws VWException when the request has no logged-on user
	 */
	public static VWSOAPSessionInfo getSessionInfoFromWorkplace(ServletContext context, HttpServletRequest request)
	{
		String user = request.getRemoteUser();
		if (user == null)
			throw new VWException("filenet.vw.soap.server.noWebSession", "There is no logged-on web application session.");
		// Read from the context parameters of web.xml.
		String cp = context.getInitParameter(SITE_PREF_CONNECTION_POINT);
		if (StringUtils.isEmpty(cp))
			throw new VWNoConnectionPointInSitePref();
		// The connection point is stored without surrounding blanks.
		return new VWSOAPSessionInfo(user, cp.trim(), getCEURI(context));
	}

	/**
	 * @return the session of a client that names the connection point in the router URL; its user is the
	 * one of the RPC header's token
	 */
	public static VWSOAPSessionInfo getSOAPSessionInfoFromToken(ServletContext context, HttpServletRequest request)
	{
		// The whole query string is the connection point: "vwsoaprouter?CP1" gives "CP1". Without
		// a query it is null, and VWSOAPCommandHandler then uses the header's.
		return new VWSOAPSessionInfo(null, request.getQueryString(), getCEURI(context));
	}

	private static String getCEURI(ServletContext context)
	{
		// The file is read on every call and the stream is closed; an I/O failure becomes a
		// VWException.
		try (InputStream in = context.getResourceAsStream("/WEB-INF/WcmApiConfig.properties")) {
			return Configuration.GetCEURI(in, null);
		} catch (java.io.IOException e) {
			throw new VWException(e);
		}
	}

	/**
	 * @return the logged-on user of the web application, or null when the RPC header's token names the user
	 */
	public String getUser()
	{
		return user;
	}

	/**
	 * @return the connection point, or null when the router URL names none
	 */
	public String getConnectionPoint()
	{
		return connectionPoint;
	}

	/**
	 * @return the bootstrap URI of the connection point: the content server URI with the "cp" parameter
	 */
	public String getFullConnectionPoint()
	{
		// E.g. "X" gives "X?cp=CP1", and "X?a=1" gives "X?a=1&cp=CP1".
		return ceURI + (ceURI.indexOf('?') < 0 ? "?" : "&") + "cp=" + connectionPoint;
	}

	public String getCEURI()
	{
		return ceURI;
	}
}
