/*
 * Works out how a client reaches a PE server endpoint, either from a ConnectionPoint or from a
 * host and CE URI pair. Both factory methods run a private constructor that ends in init. init
 * takes the stand-alone route when the host contains "/IOR", fetching the endpoint over HTTP with
 * retries. Otherwise it derives the endpoint and URL type from the host string or from the running
 * application server. EndPointType constants supply the per-service paths, and because enum
 * constants are single instances, their servlet context setting is state shared across the JVM.
 */
package filenet.pe.ejb.client;

import com.filenet.apiimpl.util.J2EEUtil;
import com.filenet.apiimpl.util.J2EEUtilJB;
import com.filenet.apiimpl.util.J2EEUtilJB6EAP;
import com.filenet.apiimpl.util.J2EEUtilWL;
import com.filenet.apiimpl.util.J2EEUtilWS;
import com.filenet.apiimpl.util.J2EEUtilWSL;

import filenet.pe.ceutils.ConnectionPoint;
import filenet.vw.api.VWException;
import filenet.vw.base.JVMSystemConstants;
import filenet.vw.base.RetryManager;
import filenet.vw.base.StringUtils;
import filenet.vw.base.VWString;
import filenet.vw.base.logging.Logger;
import filenet.vw.server.ConfigUtils;
import filenet.vw.server.VWBootstrapURL;
import filenet.vw.server.rpc.LocalRPCName;
import filenet.vw.server.rpc.RPCUtilities;
import filenet.vw.server.rpc.RemoteRPCName;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;

public class PEServerConnInfo implements Serializable {

	private static final long serialVersionUID = 97702352L;

	public enum URLType {
		HTTP, WASEJB, WLEJB, JBOSSEJB, JBOSS6EJB, WASLEJB, INVALID
	};

	
	
	static public enum EndPointType {
		/**
		 * Each constant passes, in order, the stand-alone IOR name, HTTP path, HTTP user agent,
		 * local and remote EJB URIs, and proxy class name; the description is built once here.
		 */
		PETOOLS("FileNet.PE.petools", "/api/petoolsapi", "IBMCF-PETOOLS", LocalRPCName
				.getLocalPEToolsURI(), RemoteRPCName.getRemotePEToolsURI(), "TODO"), CAAPI("FileNet.PE.pecarpc",
				"/api/pecaapi", "IBMCF-PECAAPI", LocalRPCName.getLocalPECAURI(), RemoteRPCName.getRemotePECAURI(),
				"filenet.vw.server.rpc.carpc.PECARPCProxy"), CHAPI("FileNet.PE.pechrpc", "/api/pechapi",
				"IBMCF-PECHAPI", LocalRPCName.getLocalPECHURI(), RemoteRPCName.getRemotePECHURI(),
				"filenet.vw.server.rpc.chrpc.PECHRPCProxy"), PESENDAPI("FileNet.PE.pesendrpc", "/api/pesendapi",
				"IBMCF-PESENDAPI", LocalRPCName.getLocalPESendAPIURI(), RemoteRPCName.getRemotePESendAPIRPCURI(),
				"filenet.pe.ejb.client.PESendAPIRPCProxy");

		private String iorStandAlone;
		private String http;
		private String ejbLocal;
		private String ejbRemote;
		private String httpUserAgent;
		private String proxyClientClassName;
		private String desc;

		private EndPointType(String iorStandAlone, String http, String httpUserAgent, String ejbLocal, String ejbRemote,
				String proxyClientClassName) {
			this.iorStandAlone = iorStandAlone;
			this.http = http;
			this.httpUserAgent = httpUserAgent;
			this.ejbLocal = ejbLocal;
			this.ejbRemote = ejbRemote;
			this.proxyClientClassName = proxyClientClassName;
			this.desc = httpUserAgent + ":[ior]=" + iorStandAlone + ",[http]=" + http + ",[ejblocal]=" + ejbLocal + ",[ejbremote]="
					+ ejbRemote + ",[proxy]=" + proxyClientClassName;
		}

		public String getIORStandAlone() {
			return iorStandAlone;
		}

		

		// Servlet context placed in front of the http path. Ex: /peengine
		private String peengineServlet_ContextName = "/peengine";
		/**
		 * Every holder of this constant sees the change in getHttp, since there is only one
		 * instance per constant; getServerEndPointAndUrlType sets it while parsing an HTTP host.
		 */
		public void  setPEEngineServlet_ContextName (String contextName) {
			peengineServlet_ContextName = contextName;
		}
				
		/**
		 * With the default context, CAAPI yields "/peengine/api/pecaapi".
		 */
		public String getHttp() {
			// http needs peengine servlet name to accurately reach petools
			// endpoint
			return peengineServlet_ContextName + http;
		}

		public String getHttpUserAgent() {
			return httpUserAgent;
		}

		public String getEJBLocal() {
			return ejbLocal;
		}

		public String getEJBRemote() {
			return ejbRemote;
		}

		public String getProxyClientClassName() {
			return proxyClientClassName;
		}

		@Override
		public String toString() {
			return desc;
		}
	}

	public String cpName = null;
	private String ceuri = null;
	private String serverName = null;
	private boolean standAlone = false;
	private boolean isLocal = false;
	private String serverEndPoint = null;
	private URLType urlType = URLType.INVALID;
	/**
	 * Stays PESENDAPI for the no-arg and ConnectionPoint constructors; only getInstanceForOther
	 * picks another type.
	 */
	private EndPointType epType = EndPointType.PESENDAPI;
	private String tenantId = null;
	static final String m_className = "PEServerConnInfo";

	public String getCEURI() {
		return ceuri;
	}

	public String getServerName() {
		return serverName;
	}

	public boolean getIsLocal() {
		return isLocal;
	}

	protected String getServerEndPoint() {
		return serverEndPoint;
	}

	protected boolean isStandAlone() {
		return standAlone;
	}

	public URLType getUrlType() {
		return urlType;
	}

	public EndPointType getEpType() {
		return epType;
	}
	
	public String getTenantId() {
		return tenantId;
	}

	protected static Logger logger = Logger.getLogger("filenet.pe.ejb.client");

	private static final VWString FAILED_TO_GET_PE_ENDPOINT = new VWString("ejbservicehelper.failed.noref",
			"Failed to retrieve the endpoint for the PE server. URL={0}.  "
					+ "Check PE server to make sure that it was started and registered properly (PEAppServerContext).");

	private static final VWString FAILED_TO_CONNECT_TO_PE = new VWString("ejbservicehelper.failed.connect.pe",
			"Failed to connect to PE Server. URL={0}. Check PE server to make sure that it was started. {1}");

	private static long LOCAL_TIMEOUT = -1;
	public static void setRPC_TIMEOUT(long time) {
		LOCAL_TIMEOUT = time;
	}
	
	/**
	 * A positive value from setRPC_TIMEOUT wins; zero or negative falls through to the system
	 * property, then to the caller's default.
	 */
	protected static long GetRPC_TIMEOUT(long timeout) {
		if (LOCAL_TIMEOUT > 0)
			return LOCAL_TIMEOUT;
		return JVMSystemConstants.GetLongPrivilegedSystemPropertyWithDefault("filenet.vw.api.rpc.timeout", timeout);
	}

	/**
	 * Thrown when the PE server returned no endpoint.
	 */
	public class PENotStarted extends ConnectException {
		private static final long serialVersionUID = 464L;

		public PENotStarted(String message) {
			super(message);
		}
	}

	/**
	 * Thrown when the PE server could not be connected to.
	 */
	public class NameServerNotStarted extends ConnectException {
		private static final long serialVersionUID = 464L;

		public NameServerNotStarted(String message) {
			super(message);
		}
	}

	/**
	 * Does nothing unless init detected a stand-alone host. Otherwise it GETs serverName plus the
	 * IOR name, keeps the response's last line as the endpoint, and retries with 5-second sleeps
	 * while the RetryManager allows. The elapsed milliseconds are recorded in the finally block
	 * even when this throws.
	 */
	protected void getServerEndPointForStandAlone() throws Exception {
		if (!standAlone)
			return;
		final String m_method = "getPEPRCEndPointForStandAlone";
		long startTime = System.nanoTime();
		try {

			if (serverName.endsWith("/") == false) {
				serverName += "/";
			}

			String url = serverName + epType.getIORStandAlone();
			HttpURLConnection conn = null;
			BufferedReader data = null;

			// The default of 180000 ms (three minutes) serves both as the connect timeout and as
			// the RetryManager budget.
			int rpcTimeout = (int) GetRPC_TIMEOUT(180000L);

			RetryManager retry = new RetryManager(rpcTimeout);
			String ior = null;
			InputStream in = null;
			do {
				try {
					URL theURL = new URL(url);
					conn = (HttpURLConnection) theURL.openConnection();
					conn.setConnectTimeout(rpcTimeout);
					conn.setRequestMethod("GET");
					if (logger.isFinest()) {
						logger.fine(m_className, m_method, "We're connecting " + url);
					}
					conn.connect();
					in = conn.getInputStream();
					data = new BufferedReader(new InputStreamReader(in, StringUtils.CHARSET_UTF8));

					// the last line of the response is taken as the endpoint
					String line = null;
					// Read errors are logged and swallowed, so a partial read still leaves the
					// last complete line in ior.
					try {
						while ((line = data.readLine()) != null) {
							if (logger.isFinest())
								logger.finest(m_className, m_method, "Line = " + line);
							
							ior = line;
						}
					} catch (Exception pe) {
						logger.throwing(m_className, m_method, pe);
					}

					// An empty body leaves ior null, which leads to a retry or, once retries run
					// out, PENotStarted.
					if (ior == null) {
						if (!retry.again()) {
							throw new PENotStarted(FAILED_TO_GET_PE_ENDPOINT.toString(url));
						} else {
							retry.sleep(5000);
						}
					} else {
						retry.stop();
					}
				} catch (IOException ioEx) {
					// Connection failures become NameServerNotStarted, carrying the server error
					// text, once retries are exhausted.
					VWException vwex = ConfigUtils.getHttpServerError(ioEx, conn);
					String s = VWException.DescribeThrowableAndItsCause(vwex);

					logger.throwing(m_className, m_method, ioEx);
					if (!retry.again()) {
						throw new NameServerNotStarted(FAILED_TO_CONNECT_TO_PE.toString(url, s));
					} else {
						retry.sleep(5000);
					}
				} finally {
					if (in != null) {
						in.close();
					}
					in = null;
					if (data != null) {
						data.close();
					}
					data = null;
				}
			} while (retry.again());

			// If the retry status is false when the loop ends, PENotStarted is thrown before ior
			// is dereferenced below.
			if (retry.getStatus() == false)
				throw new PENotStarted(FAILED_TO_GET_PE_ENDPOINT.toString(url));

			// The endpoint must be an HTTP URL; this plain Exception reaches callers through init
			// as a VWException.
			if (!ior.startsWith("http")) {
				throw new Exception("Invalid Response " + ior);
			}
			
			serverEndPoint = ior;
			urlType = URLType.HTTP;

			if (logger.isFinest()) {
				logger.finest(m_className, m_method, ior);
			}
		} finally {
			// update rpc stats for monitoring
			RPCUtilities.GetDefaultRPCUtilitiesForEJB().updateStats(m_method, (System.nanoTime() - startTime) / 1000000);
		}
	}

	/**
	 * Returns early for stand-alone or null hosts, which leaves urlType INVALID and serverEndPoint
	 * null for a null host.
	 */
	private void getServerEndPointAndUrlType() {
		if (standAlone || serverName == null)
			return;

		if (serverName.toLowerCase().startsWith("http")) {
			urlType = URLType.HTTP;
			try {
				URL url = new URL(serverName);
				String path = url.getPath();
				String firstPart = serverName;
				if (path != null && path.trim().length() > 0) {
					path = path.trim();
					firstPart = serverName.substring(0 , serverName.indexOf(path));
					if (path.contains("FNCEWS") == false) {
						// keep only the first path segment as the servlet
						// context, e.g. "/peengine/api/petoolsapi" -> "/peengine"
						
						String s = path;
						int x = path.indexOf("/");
						// A single-segment path such as "/peengine" has no second slash, so x
						// becomes -1 and s keeps the whole path.
						if (x == 0) {
							x = path.indexOf("/" , x + 1);
							if ( x != -1 ) {
								s = path.substring(0, x);
							}
						}
						
						epType.setPEEngineServlet_ContextName(s);
					}
				}
				serverEndPoint = firstPart  + epType.getHttp();
			} catch (Exception e) {
				serverEndPoint = ceuri;
			}
		} else {
			// For non-HTTP hosts, the URL type follows the application server helper's class. It
			// stays INVALID if none match or no helper exists, and in that case isLocal also stays
			// false. isLocal is true when the trimmed host starts with one of three local CE URI
			// prefixes, and the host is used as the endpoint unchanged.
			J2EEUtil appServer = J2EEUtil.getInstance();
			if (appServer != null) {
				if (appServer instanceof J2EEUtilWS) {
					urlType = URLType.WASEJB;
				} else if (appServer instanceof J2EEUtilWL) {
					urlType = URLType.WLEJB;
				} else if (appServer instanceof J2EEUtilJB) {
					urlType = URLType.JBOSSEJB;
				} else if (appServer instanceof J2EEUtilJB6EAP) {
					urlType = URLType.JBOSS6EJB;
				} else if (appServer instanceof J2EEUtilWSL) {
					urlType = URLType.WASLEJB;
				}

				isLocal = (serverName != null && (serverName.trim().startsWith(LocalRPCName.LOCAL_CEURI)
						|| serverName.trim().startsWith(LocalRPCName.ANOTHER_LOCAL_CEURI) || serverName.trim()
						.startsWith(LocalRPCName.SIMPLER_LOCAL_CEURI)));
			}
			serverEndPoint = serverName;
		}
	}

	public PEServerConnInfo() {
	}

	public static PEServerConnInfo getInstanceWithCP(ConnectionPoint cp) throws VWException {
		return new PEServerConnInfo(cp);
	}

	public static PEServerConnInfo getInstanceForOther(String host, String ceuri, EndPointType epType) {
		return new PEServerConnInfo(host, ceuri, epType);
	}

	/**
	 * The tenant comes from the connection point, and the host from its DNS name.
	 */
	private PEServerConnInfo(ConnectionPoint cp) throws VWException {
		this.ceuri = cp.CEURI;
		this.cpName = cp.Name;
		this.tenantId = cp.tenantId;
		init(cp.DNSName);
	}

	private void init(String host) {
		// init declares no checked exceptions, so stand-alone failures are wrapped in VWException,
		// which must therefore be unchecked.
		standAlone = (host != null && host.contains("/IOR")) ? true : false;
		this.serverName = host;
		if (standAlone) {
			try {
				getServerEndPointForStandAlone();
			} catch (Exception ex) {
				throw new VWException(ex);
			}
		} else {
			getServerEndPointAndUrlType();
		}
	}
	
	private PEServerConnInfo(String host, String ceuri, EndPointType epType) throws VWException {
		this.epType = epType;
		this.ceuri = ceuri;
		// Unlike the ConnectionPoint path, the tenant here is parsed from the CE URI.
		this.tenantId = VWBootstrapURL.getTenantIdFromAURI(ceuri);
		init(host);
	}

	/**
	 * Built on the first toString call from the fields at that moment. Being transient, it is
	 * rebuilt after deserialization.
	 */
	private transient String desc = null;
	public String toString() {
		if (desc == null) {
			desc = urlType.name() + ",ceuri=" + ceuri + "," + serverName + "::" + serverEndPoint + "," + epType.toString() + ",tenantId=" + this.tenantId;
		}
		return desc;
	}
}
