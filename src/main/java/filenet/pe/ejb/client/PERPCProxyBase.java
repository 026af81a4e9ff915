/*
 * Base for client proxies that send process-engine RPCs either as HTTP posts or through an EJB
 * reference. getInstance picks the transport from the connection info's URL type. HTTP yields a
 * PEEJB_RPCProxy; other types build the class named by the endpoint type through a cached
 * (PEServerConnInfo, boolean, Subject) constructor. invokeRPC runs HTTP calls directly and other
 * calls under UserContext.doAs with the stored subject. privateInvokeRPC then uses ejbInvoke when
 * an EJB reference is set, and otherwise posts over HTTP. setSecurityContext supplies the subject
 * and credentials these calls use, and timing text builds up per thread while the timer logger is
 * at finest.
 */
package filenet.pe.ejb.client;

import com.filenet.api.core.Factory;
import com.filenet.api.util.UserContext;
import com.filenet.apiimpl.core.ConnectionImpl;
import com.filenet.apiimpl.util.J2EEUtil;
import com.filenet.apiimpl.wsi.UsernameToken;
import com.filenet.apiimpl.wsi.WSICredential;

import filenet.pe.ejb.client.PEServerConnInfo.URLType;
import filenet.vw.api.VWException;
import filenet.vw.base.JVMSystemConstants;
import filenet.vw.base.JVMSystemConstantsEnum;
import filenet.vw.base.logging.Logger;
import filenet.vw.server.rpc.BasePostURL;
import filenet.vw.server.rpc.BaseRPCHeader;
import filenet.vw.server.rpc.LocalRPCName;
import filenet.vw.server.rpc.RPCUtilities;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.PrivilegedExceptionAction;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.security.auth.Subject;

public abstract class PERPCProxyBase implements IClientPERPC {
	
	// RPC logger is used to trace off RPC calls
	protected static Logger rpcLogger=Logger.getLogger("filenet.pe.rpc.only");
	protected static String m_className="PEEJB_RPCProxy";
	/**
	 * Set once in the static initializer from filenet.pe.api.secure.credentials and passed to
	 * setToken; it stays false if reading the property fails.
	 */
	private static boolean GSECURE_CREDS=false;
	protected static final Logger timerLogger = Logger.getLogger("filenet.pe.rpc.timer");
	/**
	 * Keyed by proxy client class name. Because containsKey, get and put are separate steps, two
	 * threads may both resolve the same key, and the last put wins.
	 */
	private static ConcurrentHashMap<String,Constructor<?>>m_GetCtorInstanceViaEJBMethods = new ConcurrentHashMap<String,Constructor<?>>(4);

	private static Constructor<?> getCtorInstanceViaEJBMethod(PEServerConnInfo peServerInfo) throws Exception
	{
		String key=peServerInfo.getEpType().getProxyClientClassName();
		if(key.equals("TODO"))throw new Exception("No class!!");
		if (m_GetCtorInstanceViaEJBMethods.containsKey(key)) {
			return m_GetCtorInstanceViaEJBMethods.get(key);
		}
		Class<?> cls=Class.forName(key);
		// The class must declare a public constructor with exactly these parameter types, or
		// NoSuchMethodException propagates to getInstance's caller.
		Constructor<?> ctor=cls.getConstructor(PEServerConnInfo.class,boolean.class,Subject.class);
		m_GetCtorInstanceViaEJBMethods.put(key,ctor);
		return ctor;
	}
	protected  static IClientPERPC getInstance(PEServerConnInfo peServerInfo,boolean refresh,Subject aSubj) throws Exception
	{
		long startTime=System.nanoTime();
		try
		{
			// Null info or an INVALID URL type returns null instead of throwing, so callers must
			// check; the finally block still records timing.
			if(peServerInfo==null||peServerInfo.getUrlType()==URLType.INVALID)return null;
			IClientPERPC instance=null;
			if (peServerInfo.getUrlType()==URLType.HTTP) {
				instance = getInstanceViaHTTP(peServerInfo);
			} else {
				Constructor<?> ctor = getCtorInstanceViaEJBMethod(peServerInfo);
				instance = (IClientPERPC)ctor.newInstance(peServerInfo,refresh,aSubj);
			}
			return instance;
		}
		finally
		{
			// Elapsed time is in nanoseconds; writeTimingMessage divides by 1,000,000, so
			// 2,500,000 ns is recorded as "ejb:ref=2,".
			if(timerLogger.isFinest())writeTimingMessage("ejb:ref", System.nanoTime()-startTime);
		}
	}
	private static IClientPERPC getInstanceViaHTTP(PEServerConnInfo peServerInfo)
	{
		return new PEEJB_RPCProxy(peServerInfo);
	}
	protected Object ejbRef=null;
	public boolean canInvokeViaEJB(){return ejbRef!=null;}
	public abstract Object ejbInvoke(String rpcName,Object[]params) throws Exception;
	public abstract void getInstanceViaEJB(PEServerConnInfo peServerInfo,boolean refresh,Subject aSubj) throws VWException;
	static AtomicBoolean JNDITraced=new AtomicBoolean(false);
	private static final String RIR_URI="corbaloc:rir:";
	public static Object getEJBRef(Subject aSubj,PEServerConnInfo peServerInfo,boolean refresh, Class<?> ejbRemoteInterface)
	throws VWException
	{
		final String m_method="getEJBRef";
		long startTime=System.nanoTime();
		try
		{
			Object res=null;
		try
		{			
			// A local lookup uses the local EJB name against LOCAL_CEURI, while a remote lookup
			// uses the remote EJB name with the server name as provider URL.
			boolean isLocal=peServerInfo.getIsLocal();
				String JNDIName=isLocal?peServerInfo.getEpType().getEJBLocal():peServerInfo.getEpType().getEJBRemote();
				String JNDIProviderURL=isLocal?LocalRPCName.LOCAL_CEURI:peServerInfo.getServerName();
				if (rpcLogger.isFinest())
					rpcLogger.finest(m_className, m_method,"Getting inital context for " + JNDIName + "," + JNDIProviderURL);
				ConnectionImpl conn=(ConnectionImpl)Factory.Connection.getConnection(JNDIProviderURL);
				// Remote JBoss6 lookups need the caller's subject pushed for the lookup. The pop
				// in finally restores the UserContext stack even if the lookup throws, and the
				// early return skips building an initial context.
				if((!isLocal)&&peServerInfo.getUrlType()==URLType.JBOSS6EJB)
				{//we need subject
					try
					{
						UserContext.get().pushSubject(aSubj);
						res=JBoss6Support.lookupEJB(conn, JNDIName);
						return res;
					}
					finally
					{
						UserContext.get().popSubject();
					}
				}
				Context context = J2EEUtil.getInitialContextWithParameters(conn);				
	            // getAndSet makes the JNDI context dump happen at most once per JVM, the first
	            // time finest tracing is on.
	            if(rpcLogger.isFinest()&&!JNDITraced.getAndSet(true))
	            {
	        	rpcLogger.finest(m_className, m_method, traceJNDIContext(context,"\n"));
	            }
				if(peServerInfo.getUrlType()==URLType.WASEJB)
				{
					// prefix the JNDI name with the naming path taken from a corbaloc:rir: provider URL
					if(JNDIProviderURL!=null&&JNDIProviderURL.contains(RIR_URI))
					{
						// Example: for "corbaloc:rir:/cell/FileNet/Engine", i=0 and j=19. The
						// substring starts at 14 (prefix length 13 plus one skipped character) and
						// yields "cell/". Since charAt(18) is '/', no slash is added, giving
						// "cell/"+JNDIName. Without "FileNet/Engine", j is the URL length, so
						// "corbaloc:rir:/cell" gives "cell" plus an added "/".
						int i=JNDIProviderURL.indexOf(RIR_URI);
						int j=JNDIProviderURL.indexOf("FileNet/Engine");
						if(j==-1)j=JNDIProviderURL.length();   						
							if(i==-1||j==-1)
							{   						
							}
							else
							{
								JNDIName=JNDIProviderURL.substring(i+RIR_URI.length()+1,j)+(JNDIProviderURL.charAt(j-1)=='/'?"":"/")+JNDIName;
							}
						}
						if (rpcLogger.isFinest())
							rpcLogger.finest(m_className, m_method,"JNDI Name=" + JNDIName + ", JNDIProviderURL=" + JNDIProviderURL);
						// WebSphere results are narrowed to the requested remote interface; other
						// non-JBoss types return the raw lookup result.
						res=PortableRemoteObject.narrow(context.lookup(JNDIName),ejbRemoteInterface);
					}
					else
						res=context.lookup(JNDIName);
				return res;
		}
		catch(Throwable t)
		{
			if (rpcLogger.isFinest())
				rpcLogger.throwing(m_className, m_method, t);
			// Every Throwable, Errors included, is wrapped in a VWException; the outer finally
			// still records stats.
			throw new VWException(t);
		}
		}
		finally
		{
			// Duration is converted to milliseconds and recorded for every call, whether it
			// succeeds, fails or takes the JBoss early return.
			RPCUtilities.GetDefaultRPCUtilitiesForEJB().updateStats(
				m_method,(System.nanoTime()-startTime)/1000000);
		}
	}
	/**
	 * Builds a readable dump of the context's name and environment, joining lines with the given
	 * separator; environment keys are cast to String.
	 */
	static String traceJNDIContext(Context ctx,String newline) throws NamingException
	{
		if(ctx==null) 
			return "Null JNDI Context!";
		StringBuilder b=new StringBuilder("JNDI Context ").append(ctx.getNameInNamespace());
		Hashtable<?, ?> h=ctx.getEnvironment();
		b.append(newline).append("JNDI Properties").append(newline);
		if(h!=null)
		{
			Enumeration<?> keys=h.keys();
			while(keys.hasMoreElements())
			{
				String key=(String)keys.nextElement();
				b.append(key).append("=").append(h.get(key)).append(newline);
			}
		}
		else
			b.append("Failed to get JNDI environment????");
		return b.toString();
	}
	/**
	 * Shared across all instances, keyed by "className:rpcName".
	 */
	private static ConcurrentHashMap<String, Method>mTables=new ConcurrentHashMap<String, Method>(5);
	private Method getMethod(String rpcName,Class<?> cls) throws NoSuchMethodException
	{
		String key=cls.getName()+":"+rpcName;
		if(mTables.containsKey(key))return mTables.get(key);
		Method[]methods=cls.getMethods();
		// Matches by name only, ignoring parameter types, so with overloads the first method
		// getMethods returns is cached and used.
		for(Method m:methods)
		{
			if(m.getName().equals(rpcName))
			{
				mTables.put(key, m);
				return m;
			}
		}
		throw new NoSuchMethodException(rpcName);
	}
	public Object ejbInvokeNormal(String rpcName,Object[] params) throws Exception
	{
		// Fails before reflection when no EJB reference was set; exceptions thrown by the target
		// come back wrapped by Method.invoke.
		if(this.ejbRef==null)throw new IllegalStateException("No EJB Reference!");
		Method m=getMethod(rpcName, ejbRef.getClass());
		return m.invoke(ejbRef, params);
	}
	String url=null;
	protected PEServerConnInfo peServerInfo=null;
	/**
	 * Built lazily on the first HTTP call and reused afterwards, so later changes to the component
	 * or tenant in peServerInfo are not picked up.
	 */
	Map<String, String>b64Headers=null;
	protected PERPCProxyBase(PEServerConnInfo peServerInfo)
	{
		this.peServerInfo=peServerInfo;
		this.url=peServerInfo.getServerEndPoint();
		if(rpcLogger.isFinest())
			rpcLogger.finest(m_className, "ctor1", url);
	}
	protected PERPCProxyBase(PEServerConnInfo peServerInfo,Object ejbRef)
	{
		this.peServerInfo=peServerInfo;
		this.url=peServerInfo.getServerEndPoint();
		this.ejbRef=ejbRef;
		if(rpcLogger.isFinest())
			rpcLogger.finest(m_className, "ctor2", url);
	}

	private Object privateInvokeRPC(String rpcName, Object[] params)
	throws Exception
	{
        // An EJB reference takes priority over HTTP even when both are possible.
        if(canInvokeViaEJB())return ejbInvoke(rpcName,params);
		else
		{
			if(b64Headers==null)
			{
				b64Headers=new HashMap<String, String>(2);
				BasePostURL.put(b64Headers, "X-FNP8PE-CP",peServerInfo.cpName);
				BasePostURL.put(b64Headers, "X-FNP8PE-TID", peServerInfo.getTenantId());
			}
			BasePostURL postUrl = BasePostURL.getPostURL(url, null);
			Object res = null;
	    	if(params!=null&&params.length>0)
	    	{
	      		// params[0] must be a BaseRPCHeader; null or empty params throw
	      		// IllegalArgumentException.
	      		BaseRPCHeader hdr = (BaseRPCHeader)params[0];
	      		// A token is set only when a password is known and the header has none yet, so an
	      		// existing token is never replaced.
	      		if (pw != null && hdr.getTk()==null)
	      		{
	      			hdr.setToken(username, pw, GSECURE_CREDS);
	      		}
	      		// The timeout comes from GetRPC_TIMEOUT with a 180000 ms default, is cast to int,
	      		// and is used for both connect and read.
	      		int connectTimeout = (int)PEServerConnInfo.GetRPC_TIMEOUT(180000L);
	      		int readTimeout = connectTimeout;
	      		res = postUrl.postObjects(rpcName, params, connectTimeout, readTimeout, 
						0, peServerInfo.getEpType().getHttpUserAgent(), hdr.version,b64Headers);
	        }	
	    	else throw new IllegalArgumentException();
	    	return res;
		}
	}
	public Object invokeRPC(String rpcName, Object[] params)
	throws Exception
	{
		// Non-HTTP calls run under the stored subject, which stays null until setSecurityContext
		// is called.
		if(this.peServerInfo.getUrlType()==URLType.HTTP)return privateInvokeRPC(rpcName,params);
	else return UserContext.doAs(subject, new EJBExecuteAction(this,rpcName,params));
	}
	/**
	 * Carries the call into UserContext.doAs so that privateInvokeRPC runs with the subject in
	 * effect.
	 */
	class EJBExecuteAction implements PrivilegedExceptionAction<Object>{
		PERPCProxyBase parent=null;
		String rpcName=null;
		Object[] params=null;
		protected EJBExecuteAction(PERPCProxyBase parent,String rpcName, Object[] params)
		{
			this.parent=parent;
			this.rpcName=rpcName;
			this.params=params;
		}
		public Object run() throws Exception
	    {
			return parent.privateInvokeRPC(rpcName,params);
	    }
	  }
	Subject subject=null;
	String pw;
	String username;
	/**
	 * Explicit username and pw are kept. Only HTTP proxies missing either value look for
	 * credentials.
	 */
	public void setSecurityContext(Subject subject,String username,String pw)
	{
		this.subject=subject;
		this.username=username;
		this.pw=pw;
		if(this.peServerInfo!=null&&
				peServerInfo.getUrlType().equals(URLType.HTTP)&&(username==null||pw==null))
		{
			if(subject!=null)
			{
				WSICredential wsiCreds=null;
				// Takes the first WSICredential among the subject's private credentials.
				Set<?> s=subject.getPrivateCredentials();
				Iterator<?> iter=s.iterator();
				while(iter.hasNext())
				{
					Object o=iter.next();
					if(o instanceof WSICredential)
					{
						wsiCreds=(WSICredential)o;
						break;
					}
				}
				try {
					// If no credential was found and FileNet.WSI.AutoDetectLTPAToken is true, an
					// LTPA token from the subject is tried. Any exception here is printed and
					// ignored, leaving the credentials unchanged.
					if(wsiCreds==null&&JVMSystemConstantsEnum.GetBooleanPrivilegedSystemPropertyWithDefault
							("FileNet.WSI.AutoDetectLTPAToken", false)
							&&(this.peServerInfo!=null&&this.peServerInfo.getUrlType()==URLType.HTTP)){
						String ltpaToken = J2EEUtil.getInstance().getLTPATokenFromSubject();
						// Prints only whether the token is null ("NULL" vs "NON NULL"), never its
						// value.
						System.out.printf("Client-Getting ltpa token subject, ltpaToken=%s NULL\n",
								ltpaToken==null?"":"NON");
						if(ltpaToken != null)
						{
							wsiCreds = new WSICredential(UsernameToken.USER_NAME_LTPA_TOKEN,ltpaToken);
						}				
					} 	
				} catch (Exception e) {
					e.printStackTrace(System.out);
				}
				if(wsiCreds!=null)
				{
					// A credential that was found overwrites both username and pw, even if one of
					// them was passed in.
					this.username=wsiCreds.getSecurityToken().UsernameToken.Username;
					this.pw=wsiCreds.getSecurityToken().UsernameToken.Password;
				}
			}
		}
	}
	public void cleanup()
	{
	}
	/**
	 * One buffer per thread, so timing text from concurrent calls does not mix.
	 */
	private static ThreadLocal<StringBuilder> gTimingMsg = new ThreadLocal<StringBuilder>() {public StringBuilder initialValue() { return new StringBuilder(); } };
	public static void writeTimingMessage(String n, long v)
	{
		if (timerLogger.isFinest())
			gTimingMsg.get().append(n).append("=").append(v/1000000).append(",");
	}
	/**
	 * Returns "" when finest timing is off, but null when it is on and nothing was recorded;
	 * reading clears this thread's buffer.
	 */
	public static String getTimingMessages()
	{
		if (! timerLogger.isFinest())
			return "";
		String res = gTimingMsg.get().toString();
		gTimingMsg.get().setLength(0);
		if (res == null || res.trim().length() == 0)
			return null;
		return res;
	}
	public String toString()
	{
		return peServerInfo.toString();
	}
	static
	{
		try
		{
			GSECURE_CREDS=Boolean.parseBoolean(
					JVMSystemConstants.GetPrivilegedSystemPropertyWithDefault
					("filenet.pe.api.secure.credentials", "false"));
		}
		catch(Throwable t){}
	}
}
