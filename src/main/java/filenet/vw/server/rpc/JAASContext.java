/*
 * Wraps a JAAS Subject for RPC calls, together with a user name derived from it, and rebuilds the
 * subject when the cached copy is gone. getJAASContext is the entry point. It either logs on with
 * a user name and password through Logon or takes the subject from the current user context. It
 * then builds an instance whose constructor puts the subject in a TTLObject cache and works out
 * m_username from the principals or a WSI credential. getSubject reads that cache and, on a null,
 * renews the subject, either by re-reading the current context for SSO contexts or by logging on
 * again with the stored password. hashCode and equals read the cache without renewing.
 */
package filenet.vw.server.rpc;

import com.filenet.api.core.Factory;
import com.filenet.api.util.UserContext;
import com.filenet.apiimpl.util.ApiToEngineBridge;
import com.filenet.apiimpl.util.J2EEUtil;
import com.filenet.apiimpl.wsi.WSICredential;

import filenet.vw.api.VWException;
import filenet.vw.api.VWServerException;
import filenet.vw.api.VWStaleSubjectException;
import filenet.vw.base.JVMSystemConstantsEnum;
import filenet.vw.base.TTLObject;
import filenet.vw.base.logging.Logger;

import java.security.AccessController;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.security.PrivilegedExceptionAction;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/*******************************************************************************
 * JAASContext class for JAAS use in RPCServer.
 ******************************************************************************/
public class JAASContext
{
	static final String m_className = "JAASContext";
	protected static final Logger logger = Logger.getLogger("filenet.pe.ejb.client");
	/**
	 * Set by the static block when the ORB class can be loaded.
	 */
	static boolean IsWebLogicORB = false;
	
	/**
	 * Read once at class load from a system property. When it is true, getJAASContext stores no
	 * password, so a non-SSO context cannot renew its subject once the cache drops it, and
	 * getSubject then throws VWStaleSubjectException.
	 */
	public static boolean SUPPORT_REST_BASICAUTH_4_SSO = false;
	
	
	
	public static String _get_FILE_DATE() { return ("20110921");}
	public static String _get_FILE_REVISION() { return ("dts969204-scm970014");}
	
	/**
	 * Creates the cache at most once; later calls, including getSubject's call with null, return
	 * early and never replace the cached subject.
	 */
	private void getSubjectCache(Subject mySubject)
	{
		if ( subjCache != null )
		{
			return;
		}
		else if ( IsWebLogicORB == true )
		{
			subjCache = new TTLObject(mySubject, "filenet.pe.api.subject.cache.ttl.in.seconds", 
						3600L, 2);			
		}
		else
		{
			subjCache  = new TTLObject(mySubject, "filenet.pe.api.subject.cache.ttl.in.seconds", 
						 3600L, 2);
		}
	}
	
	/**
	 * m_pw stays null unless getJAASContext stores it, and getRenewedSubject needs it for non-SSO
	 * renewal.
	 */
	private String m_username = "";
	private String m_pw = null;
	private String m_domain = "";
	private String m_subjectAsString = null;
	private String m_origUserName = null;
	private String m_ceURI = null;
	/**
	 * Set only by getJAASContext after construction, for contexts taken from the current user
	 * context instead of a logon.
	 */
	private boolean isSSO = false;
	
	/*******************************************************************************
	 * ctor.
	 * @param mySubject argument
	 ******************************************************************************/
	public JAASContext(Subject mySubject, String ceURI )
	{
		m_ceURI = ceURI;
		getSubjectCache(mySubject);
		// Captured once, so toString keeps describing the original subject even after a renewal.
		m_subjectAsString = (mySubject==null)?"NOSUBJECT":mySubject.toString();
		
		if ( mySubject == null )
			return;
		
		String m_method = "ctor:" + m_subjectAsString;
		
		try
		{
			Set p = mySubject.getPrincipals();
		
			if ( p != null && ( ! p.isEmpty() ))
			{
				// Only the first principal in the set's iteration order is used.
				Principal m_principal = (Principal) mySubject.getPrincipals().toArray()[0];
				m_username = (m_principal == null)?null:m_principal.getName();

				//When the principal name is empty or looks qualified, fetch the short name of the current user
				if (m_username == null || m_username.trim().length() == 0 || m_username.indexOf('@') != -1 || m_username.indexOf('/') != -1 || m_username.indexOf('=') != -1
						|| m_username.indexOf(':') != -1 || m_username.indexOf('\\') != -1 )
				{
					// The fetch runs as the given subject against the connection for m_ceURI; if
					// it throws, the catch below only logs, and m_username keeps the principal
					// name.
					m_username = (String) UserContext.doAs(mySubject,
						new PrivilegedExceptionAction<String>() {
					    	public String run() throws Exception
					    		{
					    			return Factory.User.fetchCurrent(Factory.Connection.getConnection(m_ceURI), null).get_ShortName();
					        	}
				    	}
				    );
				}
				m_domain = "";
				if (logger.isFinest())
				 	logger.finest(m_className,m_method,"principal=" + m_principal + ", username=" + m_username +
				 			Arrays.toString(Thread.currentThread().getStackTrace()));	
			}
			else
			{
				// Private credentials are consulted only when there are no principals, and the
				// first WSICredential found supplies the name.
				p = mySubject.getPrivateCredentials();
				if ( p != null && ( ! p.isEmpty() ))
				{
					Iterator iter = p.iterator();
					while ( iter.hasNext() )
					{
						Object o = iter.next();
						if ( o instanceof  WSICredential )
						{
							WSICredential cred = (WSICredential)o; 
							m_username = cred.getSecurityToken().UsernameToken.Username;
							return;
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any failure is only logged, and the instance is still built with whatever name was
			// set so far, possibly the empty default.
			if (logger.isFinest()) logger.finest(m_className,m_method,"Exception: " + e);
		}
	}
	
	@Override
	public String toString()
	{
		// getSubject may renew the subject or throw VWStaleSubjectException, so toString can
		// trigger a logon or fail.
		if ( getSubject() != null)
			return m_username + m_subjectAsString;
		return "INVALID??";
	}
	
	/*******************************************************************************
	 * Return valid username.
	 ******************************************************************************/
	public String getUserName()
	{
		return m_username;
	}
	
	/*******************************************************************************
	 * Set valid username, keeping the previous one as the original user name.
	 ******************************************************************************/
	private void setUserName(String s)
	{
		// getJAASContext calls this after construction, so the original name is the one the
		// constructor derived from the subject.
		m_origUserName = m_username;
		m_username = s;
	}
	
	/*******************************************************************************
	 * Set the password used to renew the subject.
	 ******************************************************************************/
	private void setPw(String s)
	{
		m_pw = s;
	}
	
	/*******************************************************************************
	 * Original user name.
	 ******************************************************************************/
	protected String getOrigUserName()
	{
		return m_origUserName;
	}
	
	/*******************************************************************************
	 * Get domain.
	 ******************************************************************************/
	public String getDomain()
	{
		return m_domain;
	}
	
	TTLObject subjCache = null;
	
	static
	{
		try
		{
			// Only loadability is tested; any Throwable leaves the flag false.
			Class.forName("weblogic.corba.orb.ORB"); // see if we're running in weblogic
			IsWebLogicORB = true;
		}
		catch ( Throwable t )
		{
			//not on weblogic
		}
		
		try
		{
			String m_method = "init";			
			// Failure to read the property is ignored and the default false stays.
			SUPPORT_REST_BASICAUTH_4_SSO = JVMSystemConstantsEnum.GetBooleanPrivilegedSystemPropertyWithDefault("filenet.perest.ssoWithRESTBasicAuth",
				false);
			if (logger.isFinest()) logger.finest(m_className,"init","filenet.perest.ssoWithRESTBasicAuth" + "=" + SUPPORT_REST_BASICAUTH_4_SSO);
		}
		catch ( Throwable t )
		{
			//don't care
		}
	}
	
	/*******************************************************************************
	 * Get the valid or latest context subject. 
	 ******************************************************************************/
	public Subject getSubject()
	{
		Subject subj = getSubject(true);
		if (subj == null)
			throw(new VWStaleSubjectException());
		return subj;
	}
	
	/*******************************************************************************
	 * Get the valid or latest context subject. 
	 ******************************************************************************/
	protected Subject getSubject(boolean renew)
	{
		getSubjectCache(null);
		// A null from the cache means it holds no live subject, either because it expired or
		// because an earlier renewal returned null.
		Subject subj = (Subject)subjCache.getObject();
		if (subj == null && renew)
		{
			subj = getRenewedSubject();
			// The result is stored even when null, so the next call tries to renew again.
			subjCache.setObject(subj);
		}
		return subj;
	}
	
	/*******************************************************************************
	 * Get the latest or emulated context subject. 
	 ******************************************************************************/	
	private Subject getRenewedSubject()
	{
		if (isSSO == true)
		{
			return getCurrentUserContextSubject();
		}
		else if (m_pw != null)
		{
			// A fresh logon with the stored credentials, so the renewed subject is a new object,
			// not the original.
			return Logon(m_username, m_pw, m_ceURI, "RenewSubject:" + m_username, null, "getRenewedSubject");
		}
		return null;
	}

	
	/*******************************************************************************
	 * Return hashcode of the subject.
	 ******************************************************************************/	
	@Override
	public int hashCode()
	{
		// No renewal is attempted, so once the cache empties the hash falls back to identity and
		// changes; avoid using these contexts as long-lived map keys.
		Subject subj = getSubject(false);
		if ( subj == null )
			return super.hashCode(); //empty subject
		else
			return subj.hashCode();
	}
	
	/*******************************************************************************
	 * Equals method on JAASContexts.
	 ******************************************************************************/
	@Override
	public boolean equals(Object another )
	{
		if ( another == null )
			return false; 
		if (  ! (another instanceof JAASContext) )
			return false;
		JAASContext anotherJAASContext = (JAASContext) another;
		Subject subj = getSubject(false);
		// Returns false whenever either cache is empty, even when comparing an instance with
		// itself.
		if ( subj == null || anotherJAASContext.getSubject(false) == null )
			return false; //empty subject
		return subj.equals(anotherJAASContext.getSubject(false));
	}
	
	private final static ClassLoader getPrivilegedThreadClassLoader() {
		return AccessController.doPrivileged(new PrivilegedAction<ClassLoader>() {
			public ClassLoader run() {
				return Thread.currentThread().getContextClassLoader();
			}
		});
	}
	
	private final static void setPrivilegedThreadClassLoader() {
		AccessController.doPrivileged(new PrivilegedAction<Object>() {
			public Object run() {
				Thread.currentThread().setContextClassLoader(JAASContext.class.getClassLoader());
				return null;
			}
		});
	}
	/*******************************************************************************
	 * Reassign context class loader if null.
	 ******************************************************************************/	
	private static void establishThreadContextClassLoader()
	{
		String m_method = "establishThreadContextClassLoader";
		try
		{
	        ClassLoader contextClassLoader = JAASContext.getPrivilegedThreadClassLoader();
	        // A null context class loader is replaced with the one that loaded this class before
	        // the JAAS login, which runs next in Logon.
	        if (contextClassLoader == null)
	        {
	        	if (logger.isFinest()) logger.finest(m_className,m_method,"contextClassLoader is NULL!!!!" + Arrays.toString(Thread.currentThread().getStackTrace()));
	        	JAASContext.setPrivilegedThreadClassLoader();
	        }
		}
		catch(Exception e)
		{
			if (logger.isFinest()) logger.throwing(m_className, m_method, e);
		}
	}
	
	/*******************************************************************************
	 * getSubject
	 ******************************************************************************/
	public static Subject getCurrentUserContextSubject()
	{
		UserContext uc = UserContext.get();		
		Subject m_ucSubject = null; 
		if (uc != null)
			m_ucSubject = uc.getSubject();
		// Falls back to the container's current subject when the user context has none.
		if (m_ucSubject == null)
			return J2EEUtil.getInstance().getCurrentSubject();
		else
			return m_ucSubject;
	}

	/**
	 * Static factory. Logs on with the given credentials when a JAAS logon is needed and all
	 * of them are given; otherwise uses the current user context subject.
	 * @throws VWException
	 */
	public static JAASContext getJAASContext(boolean m_bNeedToLogonViaJAAS, String m_username, String m_pw, String m_cempUri, String callContext) throws VWException
	{
		Subject mySubject = null;
		JAASContext res = null;
		String m_method = "getJAASContext:" + callContext + ":"+m_cempUri;
		
		boolean isSSO = false;
		try
		{
			// All four values are needed for a logon; otherwise the current context subject is
			// used and the instance is marked SSO, even if a logon was requested.
			if ( m_bNeedToLogonViaJAAS && m_username != null && m_pw != null && m_cempUri != null )
			{
				// A blank password such as "   " is rejected before any logon attempt.
				if(m_pw.trim().length() == 0)
				{
					throw new VWException("session.PasswordIsEmpty", "Empty password is not allowed.");
				}
				mySubject = Logon(m_username, m_pw, m_cempUri, callContext, mySubject, m_method);
			}
			else
			{
				mySubject = getCurrentUserContextSubject();
				isSSO = true;
			}
			
			if ( mySubject == null  )
				throw new VWException("session.FailedToGetJAASSubject","Failed to get a JAAS subject.");
			
			res = new JAASContext(mySubject, m_cempUri);
			res.isSSO = isSSO;
			
			// Storing the name and password here is what lets getRenewedSubject log on again after
			// the cache expires.
			if (m_bNeedToLogonViaJAAS && SUPPORT_REST_BASICAUTH_4_SSO == false /* Don't cache password to internal cache.*/)
			{
				res.setUserName(m_username);
				res.setPw(m_pw);
			}
			// Ensures a non-empty name: if the constructor derived nothing, the caller's user name
			// is used.
			if (res.getUserName() == null || res.getUserName().length() == 0)
				res.setUserName(m_username);
			return res;
		}
		catch( VWException vwe )
		{
			// VWExceptions pass through unchanged; any other Throwable is wrapped in a
			// VWException.
			throw vwe;
		}
		catch ( Throwable t)
		{
			throw new VWException(t);
		}
	}
	
	/**
	 * Logon with user name, password and Content Engine URI to get a Subject.
	 */
	private static Subject Logon( String m_username, String m_pw, String m_cempUri, String callContext, Subject mySubject, String m_method )
	{
		establishThreadContextClassLoader();
		
		String jaasSelector = null;
		
		// True only when LocalRPCName reports both running inside an application server and the
		// server type it checks for.
		boolean inJBossServer = (LocalRPCName.getInAppServer() == true && LocalRPCName.inJBoss() == true);  
		
		//Select JAAS entry according to server location, RPC type
		if(m_cempUri !=null && m_cempUri.trim().toLowerCase().startsWith("http"))
		{
			jaasSelector = "FileNetP8WSI";
		}
		// The app-server entry overrides the http choice; for a non-local URI the selector can
		// stay null and is passed that way.
		if (inJBossServer)
			jaasSelector = "FileNet";
		
		LoginContext lc = null;
		
		if (m_cempUri != null && (!m_cempUri.startsWith(LocalRPCName.LOCAL_CEURI)) && (!m_cempUri.startsWith(LocalRPCName.ANOTHER_LOCAL_CEURI)))
		{
			// Any URI that does not start with either local prefix gets its subject straight from
			// UserContext.createSubject, without the retry loop below.
			return UserContext.createSubject(Factory.Connection.getConnection(m_cempUri), m_username, m_pw, jaasSelector);
		}
		else
		{	//only Local and another Local URI
			if (jaasSelector == null)
				jaasSelector = "FileNetP8";
			
			UserPasswordCallbackHandler cbh = new UserPasswordCallbackHandler(m_username,m_pw.toCharArray(),null);
			
			int retryCount = 0;		// to toggle between FileNetP8 and FileNetP8Engine login configs.
			
			// For example, if building the LoginContext for "FileNetP8" fails, the entry switches
			// to "FileNetP8Engine" with count 1. Further failures keep that entry until the count
			// reaches 3, and then lc is set to null.
			while (retryCount < 3)
			{
				try
				{
					//	try JAAS Login to Peengine
					lc = new LoginContext(jaasSelector,cbh);
					
					boolean pushed = false;
					try
					{
						// The app context is popped in finally only if the push succeeded, so a
						// failed login does not leave it pushed.
						pushed = ApiToEngineBridge.pushAppContext();
						lc.login();
					}
					catch (LoginException lge)
					{
						// A rejected credential leaves Logon at once as a VWServerException, with
						// no retry; only LoginExceptions raised outside this inner try reach the
						// retry branch.
						VWServerException lgvwex = new VWServerException("jaasContext.failedLogon", "{0} failed to authenticate in method {1}.", Long.valueOf(-714276374L), m_username, callContext);			
						lgvwex.setCause(lge);		
						throw lgvwex;
					}
					finally
					{	
						if (pushed)
							ApiToEngineBridge.popAppContext();
					}					
					// Inside the app server a second login under the engine entry follows, and its
					// LoginContext supplies the returned subject.
					if (inJBossServer)
					{
						jaasSelector = "FileNetP8Engine";
						lc = new LoginContext(jaasSelector,cbh);
						lc.login();
					}
				}
				catch (VWServerException vwex)
				{
					throw vwex;
				}
				catch(LoginException e)
				{
					//Try another JAAS alias
					if (inJBossServer)
					{
						// Inside the app server no other entry is tried.
						VWServerException lgvwex = new VWServerException("jaasContext.failedLogon", "{0} failed to authenticate in method {1}.", Long.valueOf(-714276374L), m_username, callContext);			
						lgvwex.setCause(e);		
						throw lgvwex;
					}
					// The checks run in order, so a "FileNetP8WSI" entry becomes "FileNetP8" on
					// its first failure and "FileNetP8Engine" on the next.
					if (jaasSelector.equals("FileNetP8"))
						jaasSelector = "FileNetP8Engine";
					if (jaasSelector.equals("FileNetP8WSI"))
						jaasSelector = "FileNetP8";
					if (++retryCount >= 3)
						lc = null;
					continue;
				}
				break;
			}
		}
		
		// lc is null only after three failed attempts, which is reported as a bad JAAS
		// configuration.
		if (lc != null)
		{
			mySubject = lc.getSubject();
			if (logger.isFinest()) logger.finest(m_className,m_method,"Got subject (" + m_username + ") via userpassword callback handler - " + jaasSelector +
					Arrays.toString(Thread.currentThread().getStackTrace()));
		}
		else
			throw new VWException("session.InvalidP8JAASContext", "Invalid P8 JAAS Context was configured.");
		
		return mySubject;
	}
	
	/*******************************************************************************
	 * Method for RPCServer to get username from subject.
	 ******************************************************************************/
	public static String extractUserNameFromSubject(Subject subj)
	{
		if (subj == null)
			return null;
		
		Set<Principal> myPrincipals = subj.getPrincipals();
		if (myPrincipals == null)
			return null;
		// The first principal with a non-null name decides the result; later principals and
		// credentials are ignored.
		for (Principal p:myPrincipals)
		{
			String name = p.getName();
			if(name != null)
			{
				//Strip a leading domain prefix
				int slashOffset = name.indexOf("/");
				// Only an offset above zero strips a prefix, so "DOMAIN\jdoe" becomes "jdoe" while
				// "/jdoe" is returned unchanged.
				if (slashOffset > 0)
					name = name.substring(slashOffset+1);
				else
				{
					slashOffset = name.indexOf('\\');
					if (slashOffset > 0)
						name = name.substring(slashOffset+1);
				}
				return name;
			}
		}
		
		@SuppressWarnings("rawtypes")
		Set s = subj.getPrivateCredentials();
		@SuppressWarnings("unchecked")
		Iterator iter = s.iterator();
		while (iter.hasNext())
		{			
			Object o = iter.next();
			if (o instanceof WSICredential)
			{
				WSICredential wsiCreds = (WSICredential)o;   
				return wsiCreds.getSecurityToken().UsernameToken.Username;
			}
		}
		return null;
	}
}
