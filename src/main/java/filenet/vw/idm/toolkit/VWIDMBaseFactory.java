package filenet.vw.idm.toolkit;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWString;
import filenet.vw.idm.trident.VWTridentFactory;
import filenet.vw.idm.trident.VWTridentFactoryProperties;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.applet.Applet;
import java.awt.Frame;
import java.util.Hashtable;

/**
 * The IDM factory: the link of the programs to the document management web application they are started
 * from (the webApp parameter). It keeps the web application's properties, names the products, and hands
 * out workflow sessions that need no logon dialog. There is one factory per program: the instance methods
 * with the parameters make it, instance() returns it. The WORKPLACE web application gets a VWTridentFactory;
 * any other web application, or none, gets this default factory, whose properties start empty.
 */
public class VWIDMBaseFactory implements IVWIDMFactory
{
	private static final String WORKPLACE = "WORKPLACE";

	/**
	 * The program's single factory. Every instance(...) call with parameters replaces it.
	 */
	private static VWIDMBaseFactory s_instance = null;

	private String m_webApp = null;
	private IVWIDMFactoryProperties m_properties = null;
	private String m_token = null;
	private String m_routerPath = null;

	/**
	 * @param webApp the web application, or null
	 * @param properties the properties of the factory
	 */
	protected VWIDMBaseFactory(String webApp, IVWIDMFactoryProperties properties)
	{
		m_webApp = webApp;
		m_properties = properties;
	}

	/**
	 * @return the factory of the program; the default factory when none was made
	 */
	public static synchronized VWIDMBaseFactory instance()
	{
		// The default factory is made only when no factory exists yet.
		if (s_instance == null)
			s_instance = new VWIDMBaseFactory(null, new DefaultProperties());
		return s_instance;
	}

	/**
	 * Makes the factory of the program for an applet of the web application.
	 */
	public static synchronized VWIDMBaseFactory instance(String webApp, Applet applet)
	{
		// The match is exact and case-sensitive. Any other value, including null, gets the default
		// factory.
		if (WORKPLACE.equals(webApp))
			s_instance = new VWTridentFactory(webApp, new VWTridentFactoryProperties(applet));
		else
			s_instance = new VWIDMBaseFactory(webApp, new DefaultProperties());
		return s_instance;
	}

	/**
	 * Makes the factory of the program from its arguments (webApp and the web application's parameters).
	 */
	public static synchronized VWIDMBaseFactory instance(VWCommandLineArgs args)
	{
		// A missing webApp argument gives null, and so the default factory.
		String webApp = args.getParameter("webApp");
		if (WORKPLACE.equals(webApp))
			s_instance = new VWTridentFactory(webApp, new VWTridentFactoryProperties(args));
		else
			s_instance = new VWIDMBaseFactory(webApp, new DefaultProperties());
		return s_instance;
	}

	/**
	 * @return the web application of the factory ("WORKPLACE", "OPEN_CLIENT", "WEB_WORKFLO" or the id of a
	 *         custom one), or null
	 */
	public static synchronized String getWebApp()
	{
		// Null before any factory is made. instance() with no arguments makes a factory whose web
		// application is null.
		return (s_instance == null) ? null : s_instance.m_webApp;
	}

	public IVWIDMFactoryProperties getProperties()
	{
		return m_properties;
	}

	/**
	 * @param id 2 the logon dialog's title, 3, 5 and 6 the names of the administrator, designer and tracker,
	 *           10 the full product name (the name and the version as arguments), 15 the third-party notice
	 * @return the string, or null for another id
	 */
	public VWString getVWString(int id)
	{
		// Ids not listed, such as 1 or 4, return null, so callers must check the result.
		switch (id)
		{
			case 2:
				return new VWString("idm.logonTitle", "Logon");
			case 3:
				return new VWString("idm.administratorName", "Process Administrator");
			case 5:
				return new VWString("idm.designerName", "Process Designer");
			case 6:
				return new VWString("idm.trackerName", "Process Tracker");
			case 10:
				// {0} is the product name and {1} the version. For example, "Tracker" and "2" give
				// "Tracker, version 2".
				return new VWString("idm.fullProductName", "{0}, version {1}");
			case 15:
				return new VWString("idm.thirdPartyNotice", "This program contains third-party software, used under the terms of its licenses.");
			default:
				return null;
		}
	}

	/**
	 * Remembers the logon of a session, so that getSavedVWSession can open another one.
	 *
	 * @param token the session's logon token (VWSession.getToken)
	 * @param routerPath the connection point of the session
	 */
	public void setVWSessionToken(String userName, String password, String domain, String token, String routerPath)
	{
		// A later call replaces both values.
		m_token = token;
		m_routerPath = routerPath;
	}

	/**
	 * @return a session logged on with the token given to setVWSessionToken, or null when none was given
	 */
	public VWSession getSavedVWSession()
	{
		// Each call logs on a new session with the same saved token and connection point.
		if (m_token == null)
			return null;
		VWSession session = new VWSession();
		session.logonWithToken(m_token, m_routerPath);
		return session;
	}

	/**
	 * @param routerName the connection point
	 * @return a session logged on with the credentials in the properties (a "token", or "name" and "pw"), or
	 *         null when they hold none; the host and port are not used
	 */
	public VWSession getVWSession(String hostName, String port, String routerName)
	{
		// The values are cast to String, so a property of another type throws ClassCastException.
		String token = (String)m_properties.getProperty("token");
		String name = (String)m_properties.getProperty("name");
		String password = (String)m_properties.getProperty("pw");
		// A token takes precedence over a name and password when both are present.
		if (token != null)
		{
			VWSession session = new VWSession();
			session.logonWithToken(token, routerName);
			return session;
		}
		// Both must be set. An empty password still counts as set.
		if (name != null && password != null)
			return new VWSession(name, password, routerName);
		return null;
	}

	/**
	 * @return null: the factory has no directory of routers to find a session in
	 */
	public VWSession getVWSessionFromLDAP(Frame parentFrame, String hostName, String[] routerNames, String[] routerPorts)
	{
		return null;
	}

	/** The properties of the default factory: the values the programs set, kept in memory. */
	private static class DefaultProperties implements IVWIDMFactoryProperties
	{
		/**
		 * Hashtable rejects null values, so setProperty removes the entry instead of storing null.
		 */
		private Hashtable<String,Object> m_values = new Hashtable<String,Object>();

		public Object getProperty(String name)
		{
			return m_values.get(name);
		}

		public void setProperty(String name, Object value)
		{
			if (value == null)
				m_values.remove(name);
			else
				m_values.put(name, value);
		}
	}
}
