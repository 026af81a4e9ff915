/*
 * Relays HTTP requests to a broker servlet and streams the broker's status and body back to the
 * caller. For each request it works out a connection point name in three steps: from the path,
 * from the local properties file, or by matching this listener's base URL. It stores that name as
 * a request attribute. It then looks up endpoint URLs in order from a session, from the installed
 * properties file, or from the local file. The forward URL joins the broker URL with the rest of
 * the request path and its query, adding tenantId and, for WSDL GETs, aeurl. init must run before
 * any request, because it sets the properties file path and m_CEURI that the lookups read. A few
 * GET paths are answered locally: a class-location page, a diagnostic dump and an /sso reply.
 */
package filenet.ws.listener.http;

import filenet.pe.ejb.client.ClientInfoUtilities;
import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.base.HttpOptions;
import filenet.vw.base.StringUtils;
import filenet.vw.base.VWAuthItem;
import filenet.vw.base.VWCapsuleAES;
import filenet.vw.base.XMLHelper;
import filenet.vw.base.logging.Logger;
import filenet.vw.server.Configuration;
import filenet.vw.server.VWBootstrapURL;
import filenet.ws.listener.utils.POURLs;
import filenet.ws.listener.utils.WSListenerProperties;
import filenet.ws.listener.utils.WSProps;
import filenet.ws.utils.WSConstants;
import filenet.ws.utils.schema.PESchemaHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * One instance serves all request threads; the only per-instance state is m_CEURI, written once by
 * init and only read afterwards, while per-request data travels in request attributes.
 */
public class WSListenerServlet extends HttpServlet {
    /**
     * Starts as the local file name; init overwrites this static with the path it resolves from
     * the web-app resource, so every instance then uses that path for the installed-file fallback
     * and the help dump.
     */
    private static String P8BPMWSBROKER_PROPERTIES_FILENAME = WSListenerProperties.getLOCAL_P8BPMWSBROKER_PROPERTIES_FILENAME();
    private static final long serialVersionUID = 7465L;
    protected static Logger logger = Logger.getLogger("filenet.ws.listener.http");
    private static final String m_className = "WSListenerServlet"; //$NON-NLS-1$

    /**
     * Reads listener.connectionpoint from the local properties file, loaded without a stanza. Any
     * exception is swallowed and gives null, which makes the caller move on to base-URL matching.
     */
    private String getMyConnectionPointAsSetByApplet() {
        String res = null;
        String m_method = "getMyConnectionPointAsSetByApplet"; //$NON-NLS-1$

        try {
            WSListenerProperties props = WSListenerProperties.instanceFromFileName(WSListenerProperties.getLOCAL_P8BPMWSBROKER_PROPERTIES_FILENAME(),
                    null);
            if (props != null) {
                res = props.getProperty("listener.connectionpoint"); //$NON-NLS-1$
                props = null;
            }
        } catch (Exception e) {
        }
        if (logger.isFinest())
            logger.finest(m_className, m_method, res);
        return res;

    }

    /**
     * Ignores its argument and returns false in every case.
     */
    protected static boolean getPOTracking(boolean defaultValue) {
        return false; //default no tracking for listener
    }

    private String getMyRequestBaseURL(HttpServletRequest request) {
        String urlHost = request.getServerName();
        if (WSConstants.isLoopbackAddress(urlHost)) {
            try {
                urlHost = InetAddress.getLocalHost().getHostName();
            } catch (Exception e) {
                // not needed-- therefore not reported anywhere.
            }
        }

        StringBuilder url = new StringBuilder();
        String scheme = request.getScheme();
        String sContextPath = request.getContextPath();
        int port = request.getServerPort();

        url.append(scheme)
                .append("://").append(urlHost); //$NON-NLS-1$
        // The port is left out when it is the scheme's default or unknown (-1). So https on 443
        // gives no port, while http on 443 gives ":443".
        if (((scheme.equals("http") && port != 80) || (scheme.equals("https") && port != 443)) && port != -1) {
            url.append(':').append(String.valueOf(port));
        }
        url.append(sContextPath)
                .append("/") //$NON-NLS-1$
                .append("P8BPMWSBroker"); //$NON-NLS-1$
        return url.toString();
    }

    /**
     * Request attribute in which getMyPOEndPoints records which source supplied the endpoints (or
     * "NULL!"); printRequestInfo prints it in the help report.
     */
    private static final String REQ_POURLS = "filenet.pe.poUrls";
    /**
     * Query parameter read by processClassLoaderRequest; the HTML form it prints uses the same
     * field name, so a submitted form feeds straight back into it.
     */
    private static final String CLASS_NAME = "classname"; //$NON-NLS-1$

    /**
     * Tries three sources in fixed order and returns the first hit. The first is the session
     * passed in; the second is a session logged on with the installed file's settings; the third
     * is the two URL keys of the local file. When a session is passed in, its result is returned
     * as is, and the later sources are not tried. Every return also writes REQ_POURLS. Any
     * Throwable, or no source, gives null with the attribute "NULL!".
     */
    private POURLs getMyPOEndPoints(String cpName, VWSession ses, HttpServletRequest request) {
        POURLs poUrls = null;
        String m_method = "getMyPOEndPoints:" + cpName; //$NON-NLS-1$
        try {

            // Loaded with the cpName stanza; it is passed to setMyPoUrlEndPoints in the first two
            // branches and read directly in the third.
            WSListenerProperties localProps = WSListenerProperties.instanceFromFileName(WSListenerProperties.getLOCAL_P8BPMWSBROKER_PROPERTIES_FILENAME(),
                    cpName);
            if (ses != null) { //let's pick up POURLs from stored CCEPOWSTalkerURL in CPE
                POURLs xpoUrls = WSProps.getPOEndPoint(ses);
                if (logger.isFinest())
                    logger.finest(m_className, m_method, "via Session, xpoUrls=" + xpoUrls);
                POURLs res = WSListenerProperties.setMyPoUrlEndPoints(xpoUrls, cpName, localProps);
                request.setAttribute(REQ_POURLS, "via Session on Thread: " + res);
                return res;
            }
            // Failures here are swallowed on purpose so that a bad installed file or a failed
            // logon still lets the local file be tried.
            try { //fall back to a session built from the installed properties file
                WSListenerProperties installedProps = WSListenerProperties.instanceFromFileName(P8BPMWSBROKER_PROPERTIES_FILENAME, cpName);
                // Logs on with settings from the installed file against m_CEURI; if init could not
                // read the CE URI, m_CEURI is null here.
                ses = installedProps.getVWSessionForACE(cpName, this.m_CEURI);
                if (ses != null) { // let's pick up POURLs from stored CCEPOWSTalkerURL in CPE
                    POURLs xpoUrls = WSProps.getPOEndPoint(ses);
                    if (logger.isFinest())
                        logger.finest(m_className, m_method, "via Session from file=" + P8BPMWSBROKER_PROPERTIES_FILENAME);
                    POURLs res = WSListenerProperties.setMyPoUrlEndPoints(xpoUrls, cpName, localProps);
                    request.setAttribute(REQ_POURLS, "via Session from File:" + P8BPMWSBROKER_PROPERTIES_FILENAME + " ," + res);
                    return res;
                }
            } catch (Throwable t) {
            }

            if (localProps != null) { //tertiary load of Endpoints from local P8BPMWSBroker.properties saved in listener
                if (!StringUtils.isEmpty(cpName)) { //let's initialize the PO Endpoints from local file
                    // Selects the connection point's stanza before the URL keys are read; with an
                    // empty name the keys come from whatever section is already current.
                    localProps.setStanza(cpName);
                }
                String publicURL = WSProps.appendPOServletName(localProps.getProperty("CCEPOWSPublicListenerURL")); //$NON-NLS-1$
                String brokerURL = WSProps.appendPOServletName(localProps.getProperty("CCEPOWSBrokerServletURL")); //$NON-NLS-1$
                if (logger.isFinest())
                    logger.finest(m_className, m_method, "via local. publicURL=" + publicURL + ", brokerUrl=" + brokerURL);
                // One non-null URL is enough to build the result. The other may stay null, so
                // doGet and doPost still reject a result whose brokerServletURL is null.
                if ((publicURL != null) || (brokerURL != null)) {
                    POURLs res = POURLs.getInstance(publicURL, brokerURL);
                    request.setAttribute(REQ_POURLS, "via Session from local file:" + WSListenerProperties.getLOCAL_P8BPMWSBROKER_PROPERTIES_FILENAME()
                            + ", " + res);
                    return res;
                }
            }
        } catch (Throwable t) {
            logger.throwing(m_className, m_method, t);
        }
        if (logger.isFinest())
            logger.finest(m_className, m_method, "NULL!");
        // Recorded so the help report shows that no source produced endpoints.
        request.setAttribute(REQ_POURLS, "NULL!");
        return null;
    }

    /**
     * Drops the first one or two path segments of the request URI. "/P8BPMWSBroker" has no second
     * slash and is returned whole. "/P8BPMWSBroker/bob" gives "/bob" (second slash at index 14, no
     * third). "/ctx/P8BPMWSBroker/x/y" gives "/x/y" (third slash at 18). A null URI, or one of one
     * character or less after trimming, is returned unchanged.
     */
    private static String getMyPathFromRequestURI(HttpServletRequest request) {
        String s = request.getRequestURI();
        if (s != null && s.trim().length() > 1) { //request URI should be at least "/P8BPMWSBroker"
            int i = s.indexOf('/', 1); //find second '/',e.g. /P8BPMWSBroker[0]/bob[length-1]
            if (i == -1) {
                return s;
            }
            int j = s.indexOf('/', i + 1); //find third '/',e.g. /P8BPMWSBroker/bob/[length-1]
            if (j == -1) {
                return s.substring(i);
            }
            return s.substring(j);
        }
        return s;
    }

    private String getForwardURL(HttpServletRequest request, String forwardBaseURL) {
        StringBuilder url = new StringBuilder(forwardBaseURL);
        String sPath = getMyPathFromRequestURI(request);
        String sParam = request.getQueryString();
        // Null when the request already carries a tenantId parameter, so the parameter is never
        // sent twice.
        String tenantId = getTenantId(request, m_CEURI);

        // Matches "wsdl" anywhere in a GET query and appends this listener's own base URL as
        // aeurl, URL-encoded. If encoding fails, the trace is printed and the query is sent
        // without aeurl.
        if (request.getMethod().equals("GET") && null != sParam && sParam.contains("wsdl")) {
            try {
                sParam = sParam + "&" + "aeurl" + "=" + URLEncoder.encode(getMyRequestBaseURL(request), "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // The path is null only when the request URI itself is null, since getMyPathFromRequestURI
        // returns other inputs as non-null; a single "/" is then used.
        if (sPath != null) {
            url = url.append(sPath);
        } else {
            url.append("/"); //$NON-NLS-1$
        }
        // With a query present, tenantId goes first and the original query follows after "&"; with
        // no query, only "?tenantId=..." is appended, or nothing when tenantId is null.
        if (sParam != null && sParam.length() > 0) {
            if (tenantId != null) {
                url = url.append("?" + "tenantId" + "=" + tenantId);
                url = url.append("&").append(sParam);
            } else {
                url = url.append("?").append(sParam);
            }
        } else {
            //we need to append tenantId parameter anyway as a first parameter for a web application
            tenantId = tenantId != null ? "?" + "tenantId" + "=" + tenantId : "";

            url = url.append(tenantId);
        }

        return url.toString();
    }

    /**
     * Runs in this order: resolve the properties file path, then read m_CEURI. Each step logs its
     * own failure and does not stop the servlet from starting, so requests may see the default
     * file name or a null m_CEURI.
     */
    @Override
    public void init() {
        String m_method = "init"; //$NON-NLS-1$
        try {
            ServletConfig config = getServletConfig();
            ServletContext context = config.getServletContext();
            //let's populate our context from file loaded as resource stream
            //since there is no guarantee servlet container will always
            //be able to deliver a 'real' file.
            InputStream inStream = null;
            try {
                inStream = context.getResourceAsStream("/WEB-INF/P8BPMWSBroker.properties"); //$NON-NLS-1$
                // The current static value is passed as the last argument, and the result replaces
                // the static file name shared by all instances.
                P8BPMWSBROKER_PROPERTIES_FILENAME = WSListenerProperties.getRealPathWithDefault(inStream,
                        true,
                        P8BPMWSBROKER_PROPERTIES_FILENAME);
            } catch (Throwable t) {
                logger.throwing(m_className, m_method, t);
            } finally {
                // The resource stream is closed whether or not resolving succeeded, and close
                // errors are ignored.
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (Exception e) {
                    }
                }
            }
            // Must follow the file-name step only by order of setup; it fills m_CEURI, which
            // session logons, tenant lookup and the help dump read later.
            getCEURI(context);
        } catch (Exception e) {
            logger.throwing(m_className, m_method, e);
        } finally {
            logger.exiting(m_className, m_method);
        }
    }

    @Override
    public void destroy() {
        // Clears the static schema cache of PESchemaHelper when the container takes the servlet
        // out of service.
        PESchemaHelper.ClearCache();
    }

    /**
     * Removes exactly one character when the path starts with two slashes: "//a" becomes "/a",
     * "///a" becomes "//a". Strings shorter than two characters are returned unchanged.
     */
    private String checkSlashes(String pathInfo) {
        if (pathInfo.length() > 1 && pathInfo.charAt(0) == '/' && pathInfo.charAt(1) == '/') {
            pathInfo = pathInfo.substring(1);
        }
        return pathInfo;
    }

    /**
     * Returns the path with any connection point segment removed and publishes the chosen name as
     * request attribute P8BPM.wsCurrentCPName, which doGet and doPost read back. The
     * throwException flag is not read here.
     */
    private String getMyConnectionPoint4Request(String pathInfo, HttpServletRequest request, boolean throwException) throws VWException {
        String m_method = "getMyConnectionPointEx:" + pathInfo; //$NON-NLS-1$
        String cpName = null;
        if (!StringUtils.isEmpty(pathInfo)) {
            pathInfo = checkSlashes(pathInfo).trim(); //make sure there's no EXTRA slashing leading-- otherwise PATHINFO can't be properly parsed.
            // The name follows "/wscp" directly up to the next slash. "/wscpCP1/svc" has its next
            // slash at 8, giving cpName "CP1" and path "/svc". "/wscp/CP1/svc" has its next slash
            // at 5, so getCPFromPath sees only "/wscp" and returns null, and the path becomes
            // "/CP1/svc".
            if (pathInfo.startsWith("/wscp")) { //$NON-NLS-1$
                int nextSlash = pathInfo.indexOf('/', "/wscp".length()); //$NON-NLS-1$
                if (nextSlash != -1) {
                    cpName = getCPFromPath(pathInfo.substring(0, nextSlash), "/wscp"); //$NON-NLS-1$
                    // The remainder starts at the slash found, and checkSlashes trims a doubled
                    // leading slash so later startsWith checks see a normal path.
                    pathInfo = checkSlashes(pathInfo.substring(nextSlash));
                }
            }
        }
        // Fallback order is path, then the local file's listener.connectionpoint, then a stanza
        // matching this listener's base URL.
        if (cpName == null) {
            cpName = this.getMyConnectionPointAsSetByApplet();
        }
        if (cpName == null) //last ditch : try and find any CP that has a BPMProcessingEngine that matches this listener baseURL
            cpName = this.getCPMatchingLocalBaseURL(this.getMyRequestBaseURL(request));
        if (logger.isFinest())
            logger.finest(m_className, m_method, "Using ConnectionPoint = " + cpName);
        // The attribute is set only for a found name; otherwise later reads of it get null and
        // endpoint lookup runs with a null connection point.
        if (cpName != null) {
            request.setAttribute("P8BPM.wsCurrentCPName", cpName); //$NON-NLS-1$
        }
        return pathInfo;
    }

    /**
     * Asks the local file for the stanzas tied to this base URL and takes the text after the
     * prefix of the first one long enough. "listener.base.url" is 17 characters, so j is 18 and
     * "listener.base.url.CP1" yields "CP1". A stanza of exactly 18 characters yields "". With no
     * match, cm.router is read; exceptions leave the result as it stood.
     */
    private String getCPMatchingLocalBaseURL(String baseURL) {
        String res = null;
        String m_method = "getCPMatchingLocalBaseURL:" + baseURL; //$NON-NLS-1$
        try {
            WSListenerProperties props = WSListenerProperties.instanceFromFileName(WSListenerProperties.getLOCAL_P8BPMWSBROKER_PROPERTIES_FILENAME(),
                    null);
            if (props == null) {
                return res;
            }
            String[] stanzas = props.getStanzasForListenerBaseURL(baseURL);
            int nStanzas = (stanzas == null) ? 0 : stanzas.length;
            int j = "listener.base.url".length() + 1; //$NON-NLS-1$
            for (int i = 0; i < nStanzas; i++) {
                int stanzaLength = (stanzas[i] == null) ? 0 : stanzas[i].length();
                if (j <= stanzaLength) {
                    res = stanzas[i].substring(j);
                    break;
                }
            }
            if (res == null) { //last ditch search for the cmrouter property
                res = props.getProperty("cm.router"); //$NON-NLS-1$
            }
            props = null;
        } catch (Exception e) {
        }
        if (logger.isFinest())
            logger.finest(m_className, m_method, res);
        return res;
    }

    /**
     * Reads the request body through HttpOptions, which consumes it, and takes the encrypted
     * session string. It decrypts that to a name and password and logs on to cpName at m_CEURI. A
     * missing options block, session, decrypted item, user or password each returns null. Logon
     * errors propagate to the caller.
     */
    private VWSession getVWSessionFromRequest(String cpName, HttpServletRequest request) throws Throwable {

        int postLen = 0;
        try {
            // A failure here leaves 0; otherwise the container's value, which is -1 when the
            // length is unknown, is passed on unchanged.
            postLen = request.getContentLength();
        } catch (Exception e) {
        }
        HttpOptions options = HttpOptions.getInstance(request.getInputStream(), postLen); //this will NULL any bodystream
        if (options == null)
            return null;
        String session = options.getSession(); //encrypted set of credentials embedded in bodystream 
        if (session == null)
            return null;
        VWAuthItem itm = new VWCapsuleAES().decrypt(session);
        if (itm == null)
            return null;
        String user = itm.getName();
        String pw = itm.getPassword();

        String ceURI = this.m_CEURI; //from WcmApiConfig.properties
        if (StringUtils.isEmpty(user) || StringUtils.isEmpty(pw)) {
            return null;
        }
        VWSession ses = new VWSession();
        ses.setBootstrapCEURI(ceURI);
        ses.logon(user, pw, cpName);
        return ses;
    }

    /**
     * Returns null as soon as any parameter name equals tenantId ignoring case, so the request's
     * own value is forwarded untouched. Otherwise the tenant comes from m_CEURI; the ceUri
     * argument is not read.
     */
    private String getTenantId(HttpServletRequest request, String ceUri) {
        Enumeration paramNamesEnum = request.getParameterNames();
        if (paramNamesEnum != null) {
            while (paramNamesEnum.hasMoreElements()) {
                String paramName = (String) paramNamesEnum.nextElement();
                if (paramName.compareToIgnoreCase("tenantId") == 0) { //$NON-NLS-1$
                    //exit from the method if the tenantId parameter is already provided by the request
                    return null;
                }
            }
        }
        return VWBootstrapURL.getTenantIdFromAURI(m_CEURI);
    }

    /**
     * Decodes the path, serves the class-loader page before any connection point work, then
     * resolves the connection point and endpoints. Help and /sso are answered locally; everything
     * else must have a broker URL and is forwarded as GET. Any Throwable becomes a 500 text reply
     * through reportTroubleInGet.
     */
    @Override
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        String m_method = "doGet"; //$NON-NLS-1$
        logger.entering(m_className, m_method);
        try {
            String s = request.getPathInfo();
            String pathInfo = ""; //$NON-NLS-1$
            if (s != null) {
                pathInfo = WSConstants.UTF8Decode(s);
            }
            // Checked on the raw decoded path, so this page works even when no connection point or
            // endpoint can be found.
            if (pathInfo.startsWith("/admin/classloader")) { //$NON-NLS-1$
                processClassLoaderRequest(request, response);
                return;
            }
            // parse the connection point
            pathInfo = this.getMyConnectionPoint4Request(pathInfo, request, false);
            if (pathInfo != null) {
                pathInfo = pathInfo.trim();
            }

            String cpName = (String) request.getAttribute("P8BPM.wsCurrentCPName"); //$NON-NLS-1$
            // No session is available on GET, so lookup starts with the installed-file session and
            // then the local file.
            POURLs poURLs = this.getMyPOEndPoints(cpName, null, request);

            // Uses endsWith because the connection point step may leave a prefix, so both
            // /admin/help and /x/admin/help match; REQ_POURLS has already been set by the lookup
            // above, so the report can show it.
            if (pathInfo.endsWith("/admin/help")) //$NON-NLS-1$
            {
                printRequestInfo(request, response, false, true);
                return;
            } else if (pathInfo.startsWith("/sso")) //$NON-NLS-1$
            {
                // Replies with the public URL when known, else this listener's computed base URL;
                // the fixed text and the key are joined with no separator.
                StringBuilder b = new StringBuilder("FILENET P8 BPM RESPONDED OK");
                b.append("listener.base.url").append("=[").//$NON-NLS-1$
                        append((poURLs != null && poURLs.publicURL != null) ? poURLs.publicURL : this.getMyRequestBaseURL(request)).append("]"); //$NON-NLS-1$
                returnPlainResponse(response, b.toString());
                return;
            }
            // This exception is caught by the catch block below and reaches the client as a 500
            // text reply.
            if (poURLs == null || poURLs.brokerServletURL == null) {
                VWException vwex = new VWException("filenet.ws.listener.http.WSListenerServlet.noPOWSBrokerURL",
                        "No valid CCEPOWSBrokerURL was defined.  Please set the value using IBM Administration Console for Content Platform Engine.  In addition, use an IBM Case Foundation applet or use the Process Task Manager on the Application Engine to create a connection point for use by this servlet.");
                logger.throwing(m_className, m_method, vwex);
                throw (vwex);
            }

            //---(6) find out what URL to forward this request to
            String forwardURI = getForwardURL(request, poURLs.brokerServletURL);
            String url = request.getRequestURL().toString();
            if (logger.isFinest())
                logger.finest(m_className, m_method, "ORIG=" + url + ", FORW=" + forwardURI);

            forwardRequestForGet(request, response, forwardURI);
        } catch (Throwable e) {
            reportTroubleInGet(e, response);
        } finally {
            logger.exiting(m_className, m_method);
        }
    }

    /**
     * Logs the full description of the throwable at severe level and sends it XML-escaped as
     * text/plain with status 500. Any failure while writing is ignored, and the writer is closed
     * in every case.
     */
    private void reportTroubleInGet(Throwable exception, HttpServletResponse response) {
        PrintWriter writer = null;
        try {
            String s = VWException.DescribeThrowableCompletely(exception);
            logger.severe(m_className, "reportTroubleInGet", s); //$NON-NLS-1$
            writer = response.getWriter();
            response.setContentType("text/plain");
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            writer.println("Exception:" + XMLHelper.toXMLString(s));
        } catch (Exception e) {
            ;
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * Unlike doGet, this has no catch-all, so exceptions, including the missing-broker
     * VWException, go to the container. A body marked by its content type as carrying HTTP options
     * is read here for a session and then forwarded as GET, because that body is already consumed.
     * Any other body is streamed to the broker as a POST.
     */
    @Override
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        String m_method = "doPost"; //$NON-NLS-1$
        logger.entering(m_className, m_method);
        try {
            request.getInputStream();
            String pathInfo = WSConstants.UTF8Decode(request.getPathInfo());
            try {
                pathInfo = this.getMyConnectionPoint4Request(pathInfo, request, false);
            } catch (VWException ex) {
                throw new ServletException(ex);
            }
            String cpName = (String) request.getAttribute("P8BPM.wsCurrentCPName"); //$NON-NLS-1$
            VWSession curVWSession = null;
            boolean doPost = true;
            // Session failures are only logged at finest level; curVWSession stays null, and
            // endpoint lookup then falls back to the installed and local files.
            if (HttpOptions.hasHTTPOptions(request.getContentType())) {
                doPost = false;
                try {
                    curVWSession = getVWSessionFromRequest(cpName, request);
                } catch (Throwable e) {
                    if (logger.isFinest())
                        logger.throwing(m_className, m_method, e);
                }
            }
            if (!StringUtils.isEmpty(pathInfo)) {
                if (pathInfo.startsWith("/uddiv2/")) { //e.g. bootstrap received at /P8BPMWSBroker/uddiv2/inquiry...
                    pathInfo = "/uddiv2/";
                    if (logger.isFinest())
                        logger.finest(m_className, m_method, "uddi pathInfo=" + pathInfo);
                } else if (pathInfo.startsWith("/RMService")) {
                    pathInfo = "/RMService";
                    if (logger.isFinest())
                        logger.finest(m_className, m_method, "RMService pathInfo= " + pathInfo);
                }
            } else {
                pathInfo = "*";
            }
            // A non-null session makes endpoint lookup use it first and return its result without
            // trying the files.
            POURLs poUrls = this.getMyPOEndPoints(cpName, curVWSession, request); //let's pick up POURLs from stored CCEPOWSTalkerURL in CPE

            if (poUrls == null || poUrls.brokerServletURL == null) {

                VWException vwex = new VWException("filenet.ws.listener.http.WSListenerServlet.noPOWSBrokerURL",
                        "No valid CCEPOWSBrokerURL was defined.  Please set the value using IBM Administration Console for Content Platform Engine.  In addition, use an IBM Case Foundation applet or use the Process Task Manager on the Application Engine to create a connection point for use by this servlet."); //$NON-NLS-1$
                logger.throwing(m_className, m_method, vwex);
                throw (vwex);
            }

            //---(6) find out what URL to forward this request to
            String forwardURI = this.getForwardURL(request, poUrls.brokerServletURL);
            String url = request.getRequestURL().toString();
            if (logger.isFinest())
                logger.finest(m_className, m_method, "ORIG=" + url + ", FORW=" + forwardURI);
            // doPost is false only when the options body was read above, so there is nothing left
            // to stream.
            if (doPost) {
                this.forwardRequestForPost(request, response, forwardURI);
            } else {
                this.forwardRequestForGet(request, response, forwardURI);
            }
        } finally {
            logger.exiting(m_className, m_method);
        }
    }

    /**
     * Only Host is withheld, so the forwarded request does not carry this listener's Host value to
     * the broker.
     */
    private static boolean notForwardHeader(String headerName) {
        return headerName.equalsIgnoreCase("Host");
    }

    /**
     * Reads the broker's error stream as UTF-8 and joins its lines with no separators. It throws
     * IOException when there is no connection or no error stream, and closes the reader in every
     * case.
     */
    private static String getError(HttpURLConnection conn) throws IOException {
        InputStream errStream;
        BufferedReader data = null;
        try {
            errStream = (conn == null) ? null : conn.getErrorStream();
            if (errStream == null) {
                throw new IOException("No error stream?");
            }
            StringBuffer buf = new StringBuffer();
            data = new BufferedReader(new InputStreamReader(errStream, StringUtils.CHARSET_UTF8));
            try {
                String line;
                while ((line = data.readLine()) != null) //not worry about it if incomplete
                {
                    buf.append(line);
                }
                return buf.toString();
            } catch (IOException ex) {
                throw ex;
            }
        } finally {
            if (data != null) {
                try {
                    data.close();
                } catch (Exception exx) {
                }
            }
        }
    }

    /**
     * Copies request headers except Host, streams the body in 128-byte chunks with a flush after
     * each, then sends back the broker's status and body. A failure while sending the body is
     * rethrown as IOException. A failure while reading the reply falls back to writing the
     * broker's error text.
     */
    private void forwardRequestForPost(HttpServletRequest request, HttpServletResponse response, String url)
            throws IOException {
        String m_method = "forwardRequestForPost:" + url; //$NON-NLS-1$
        URL theURL = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) theURL.openConnection();
        StringBuilder buf = null;
        if (logger.isFinest()) {
            buf = new StringBuilder(m_method);
        }

        Enumeration eHeaderNames = request.getHeaderNames();
        while (eHeaderNames.hasMoreElements()) {
            String headerName = (String) eHeaderNames.nextElement();
            if (notForwardHeader(headerName))
                continue;
            Enumeration eHeaderValues = request.getHeaders(headerName);
            // The first value replaces any default header and later values are added, so
            // multi-valued headers reach the broker with all their values.
            if (eHeaderValues.hasMoreElements()) {
                String headerValue = (String) eHeaderValues.nextElement();
                conn.setRequestProperty(headerName, headerValue);
                if (buf != null) {
                    buf.append(", ").append(headerName).append("=").append(headerValue);
                }
            }
            while (eHeaderValues.hasMoreElements()) {
                String headerValue = (String) eHeaderValues.nextElement();
                conn.addRequestProperty(headerName, headerValue);
                if (buf != null) {
                    buf.append(", ").append(headerName).append("=").append(headerValue);
                }
            }
        }

        if (buf != null)
            logger.finest(m_className, m_method, buf.toString());

        //invoke the request
        conn.setDoOutput(true); //doesn't matter if SOAP or regular
        BufferedOutputStream outStream = null;
        BufferedInputStream inStream = null;
        // The same buffer is reused for the response copy below.
        byte[] b = new byte[128]; //let's go at 128 bytes a pop
        int nRead = 0;

        try {
            inStream = new BufferedInputStream(request.getInputStream());
            outStream = new BufferedOutputStream(conn.getOutputStream());

            do { //copy the client request body to the forwarding connection
                nRead = inStream.read(b);
                if (nRead != -1) {
                    outStream.write(b, 0, nRead);
                    outStream.flush();
                }
            } while (nRead != -1); //finish reading entire input stream
        } catch (IOException e) {
            logger.throwing(m_className, m_method, e);
            throw e;
        } catch (Throwable t) {
            logger.throwing(m_className, m_method, t);
            throw new IOException(t);
        } finally {
            // Closing the output stream ends the body sent to the broker, which must happen before
            // the response is read.
            if (outStream != null)
                try {
                    outStream.close();
                    outStream = null;
                } catch (Exception e) {
                }
            if (inStream != null)
                try {
                    inStream.close();
                    inStream = null;
                } catch (Exception e) {
                }
        }

        try {

            if (logger.isFinest()) {
                logger.finest(m_className, m_method, "Reading response");
            }
            outStream = new BufferedOutputStream(response.getOutputStream());
            // Setting the status first relays the broker's code even when it is an error; for an
            // error code, getInputStream below throws and the catch block writes the error text
            // under that status.
            response.setStatus(conn.getResponseCode()); //the broker's status, an error one too
            inStream = new BufferedInputStream(conn.getInputStream());

            while (true) {
                nRead = inStream.read(b);
                if (nRead == -1)
                    break;
                else {
                    outStream.write(b, 0, nRead);
                    outStream.flush();
                }
            }
        } catch (Throwable e) {
            logger.throwing(m_className, m_method, e);
            try {

                // The broker's error body is written into the already open response stream; if no
                // error stream exists, the IOException is rethrown to the caller.
                String err = getError(conn);
                outStream.write(err.getBytes());
            } catch (IOException e1) {
                e1.printStackTrace();
                throw e1;
            }
        } finally {
            if (outStream != null)
                try {
                    outStream.close();
                    outStream = null;
                } catch (Exception e) {
                }
            if (inStream != null)
                try {
                    inStream.close();
                    inStream = null;
                } catch (Exception e) {
                }
        }
    }

    /**
     * Always starts with a fixed OK line, the REQ_POURLS value, version and request basics.
     * moreDetail adds request details, headers, parameters, attributes, JVM properties and both
     * properties files. logOnly uses ", " separators and, together with moreDetail, returns after
     * logging without sending anything. Otherwise client info is appended and the text is sent as
     * plain text.
     */
    private void printRequestInfo(HttpServletRequest request, HttpServletResponse response, boolean logOnly, boolean moreDetail) throws IOException {
        String m_method = "printRequestInfo"; //$NON-NLS-1$
        StringBuilder buf = new StringBuilder();
        buf.append("FILENET P8 BPM RESPONDED OK");
        String newsep = logOnly ? ", " : "\r\n";

        // Reads the attribute written by getMyPOEndPoints earlier in the same request, or null if
        // no lookup ran.
        buf.append(newsep).append("POURLs = ").append(request.getAttribute(REQ_POURLS));
        String version = "5.5.0";
        buf.append(newsep).append(newsep).append("=== version: ").append(newsep).append(version);
        buf.append(newsep).append("Method: ").append(request.getMethod());
        buf.append(newsep).append("Request URI: ").append(request.getRequestURI());
        buf.append(newsep).append("Request URL: ").append(request.getRequestURL());
        /*
         * HttpServletRequest getPathInfo -- returns any additional path
         * information after the servlet name and before the query string--and
         * translates it if necessary. getPathInfo Returns any extra path
         * information associated with the URL the client sent when it made this
         * request. The extra path information follows the servlet path (script
         * path) but precedes the query string and will start with a forward
         * slash. This method returns null if there was no extra path
         * information.
         */
        if (moreDetail) {
            buf.append(newsep).append("Protocol: ").append(request.getProtocol());
            if (request.getPathInfo() != null)
                buf.append(newsep).append("PathInfo: ").append(WSConstants.UTF8Decode(request.getPathInfo()));
            buf.append(newsep).append("ContextPath: ").append(request.getContextPath());
            buf.append(newsep).append("PathTranslated: ").append(request.getPathTranslated());
            buf.append(newsep).append("ServletPath: ").append(request.getServletPath());
            buf.append(newsep).append("QueryString: ").append(request.getQueryString());
            buf.append(newsep).append("Remote Address: ").append(request.getRemoteAddr());

            String headerName;
            buf.append(newsep).append(newsep).append("=== Headers Information: ");
            Enumeration e = request.getHeaderNames();

            if (e != null) {
                while (e.hasMoreElements()) {
                    headerName = (java.lang.String) e.nextElement();
                    buf.append(newsep).append(headerName).append("=");
                    Enumeration headerValues = request.getHeaders(headerName);
                    if (headerValues != null) {
                        boolean moreToCome = false;
                        // Values are joined with commas, so a header sent twice as a and b shows
                        // as "name=a,b".
                        do {
                            buf.append(headerValues.nextElement());
                            moreToCome = headerValues.hasMoreElements();
                            if (moreToCome) {
                                buf.append(",");
                            }
                        } while (moreToCome);
                    }
                }
            }

            //parms
            String paramName;
            buf.append(newsep).append(newsep).append("=== Parameter Information: ");
            e = request.getParameterNames();
            if (e != null) {
                while (e.hasMoreElements()) {
                    paramName = (java.lang.String) e.nextElement();
                    buf.append(newsep).append(paramName).append("=").append(Logger.asString(request.getParameterValues(paramName)));
                }
            }

            //request attributes
            String attribName;
            buf.append(newsep).append(newsep).append("=== Request Attribute Information: ");
            e = request.getAttributeNames();
            if (e != null) {
                while (e.hasMoreElements()) {
                    attribName = (java.lang.String) e.nextElement();
                    buf.append(newsep).append(attribName).append("=").append(Logger.asString(request.getAttribute(attribName)));
                }
            }

            //--DUMP JVM & ENVIRONMENT INFORMATION:
            buf.append(newsep).append(Logger.traceProperties("=== WSListenerServlet "));
            //--DUMP RELEVANT resources from WS Properties files
            String cpName = (String) request.getAttribute("P8BPM.wsCurrentCPName");//could be null/empty
            // Both the local file and the installed file are listed, each loaded with the current
            // connection point's stanza, so their values can be compared side by side.
            buf.append(newsep).append(newsep).append("=== My Config File=").append(WSListenerProperties.getLOCAL_P8BPMWSBROKER_PROPERTIES_FILENAME());
            buf.append(newsep).append(newsep).append("=== My Connection Point=").append(cpName);
            buf.append(newsep).append(newsep).append("=== My CEURI:").append(this.m_CEURI);

            String localName = WSListenerProperties.getLOCAL_P8BPMWSBROKER_PROPERTIES_FILENAME();
            printWSPropertiesFile(buf, newsep, WSListenerProperties.instanceFromFileName(localName, cpName), localName);
            printWSPropertiesFile(buf, newsep,
                    WSListenerProperties.instanceFromFileName(P8BPMWSBROKER_PROPERTIES_FILENAME, cpName), P8BPMWSBROKER_PROPERTIES_FILENAME);
            if (logger.isFinest())
                logger.finest(m_className, m_method, buf.toString());
            // A log-only call stops here, so the client-info lookup and the reply are skipped.
            if (logOnly)
                return;
        }
        //---(0) append the client info and return the report over HTTP
        try {
            // The client-info line is skipped on failure, but the closing separator is still
            // added; these two separators use "\n" whatever newsep is.
            buf.append("-------------------------\n");
            buf.append(ClientInfoUtilities.GetClientInfo());
        } catch (Exception e) {
        }

        buf.append("-------------------------\n");
        returnPlainResponse(response, buf.toString());
    }

    /**
     * Writes "<text> NOT FOUND!" for a null properties object, otherwise the heading followed by
     * one name=value line per property in the enumeration's order.
     */
    private void printWSPropertiesFile(StringBuilder buf, String newsep, WSListenerProperties wsProps, String text) {
        if (wsProps == null) {
            buf.append(newsep).append(newsep).append(text).append(" NOT FOUND!");
            return;
        }
        buf.append(newsep).append(newsep).append(text);
        Enumeration e = wsProps.propertyNames();
        if (e != null) {
            while (e.hasMoreElements()) {
                String propName = (java.lang.String) e.nextElement();
                String value = wsProps.getProperty(propName);
                buf.append(newsep).append(propName).append("=").append(value);
            }

        }

    }

    /**
     * Closes the writer after writing, so nothing more can be added to this response afterwards.
     */
    private void returnPlainResponse(HttpServletResponse response, String s) throws IOException {
        response.setContentType("text/plain"); //$NON-NLS-1$
        PrintWriter out = response.getWriter();
        out.println(s);
        out.flush();
        out.close();
    }

    // Escapes text for safe inclusion in HTML element content and attribute values
    private static String escapeHtml(String s) {
        // Null in gives null out, which callers concatenate as "null". Example: a<"b"> becomes
        // a&lt;&quot;b&quot;&gt;.
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Diagnostic servlet used to locate and return the ProtectionDomain
     * CodeSource information for a given Class.
     * 
     * @param request
     *            <code>HttpServletRequest</code> parameters (<em>classname</em>
     *            = <em>cls qualified name</em>).
     * @param response
     *            <code>HttpServletResponse</code> instance.
     * @throws ServletException
     *             if an error occurs.
     * @throws IOException
     *             if an I/O error occurs.
     */
    protected void processClassLoaderRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Class.forName uses this servlet's class loader and runs the class's static initialisers.
        // A missing or blank name skips the lookup and only prints the form; a lookup failure is
        // logged and shown as the error.
        String error = null;
        String classLocation = null;

        String className = request.getParameter(CLASS_NAME);
        String classLoaderInfo = null;
        // The trimmed value is written back so the form and results echo the name that was
        // actually looked up.
        if (className != null && (className = className.trim()).length() != 0) {
            try {
                ProtectionDomain pd = Class.forName(className).getProtectionDomain();
                if (pd != null) {
                    CodeSource cs = pd.getCodeSource();
                    if (cs != null) {
                        classLocation = cs.toString();
                    } else {
                        error = "No CodeSource found!";
                    }
                    classLoaderInfo = Class.forName(className).getClassLoader().toString();
                } else {
                    error = "No ProtectionDomain found!";
                }
            } catch (Throwable t) {
                error = t.toString();
                log("error=" + t, t);
            }
        }
        // Generate HTML Response
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
        out.println("<html>");
        out.println("<head>");
        out.println("<title>Servlet Container Class Finder</title>");
        out.println("</head>");
        out.println("<body bgcolor=\"#d1d7b3\">");
        out.println("<h2><font color=\"#0000a0\">Servlet Container Class Finder</font></h2>");
        out.println("<p><font color=\"#000000\">Enter the fully-qualified name of a Java class");
        out.println("(e.g. org.apache.oro.text.regex.Perl5Compiler) in the field below. The");
        out.println("servlet will attempt to load the class and, if successful, query the");
        out.println("classes' <em>java.security.CodeSource</em> for the location of the class");
        out.println("using the following methods: <pre>");
        out.println("Class.forName(className).getProtectionDomain().getCodeSource()");
        out.println("</pre> </font></p>");
        // The form sends a GET back to the same URI, so the next request again enters the
        // /admin/classloader branch in doGet.
        out.println("<form method=\"get\" action=\"" + escapeHtml(request.getRequestURI()) + "\">");
        out.println("<p>Class Name: <input type=\"text\" name=\"classname\"");
        out.println("\tvalue=\"" + (className != null ? escapeHtml(className) : "") + "\" size=\"40\" /> <input type=\"submit\"");
        out.println("\tvalue=\"Submit\" /></p>");
        out.println("</form>");
        // The results table appears only after a lookup has been attempted; an error hides the
        // location rows, including the case where the CodeSource is missing.
        if (classLocation != null || error != null) {
            out.println("<table border=\"1\" bgcolor=\"#8080c0\">");
            out.println("\t<caption align=\"top\"><font color=\"#000000\">Search Results</font></caption>");
            out.println("\t<tbody>");
            out.println("\t\t<tr>");
            out.println("\t\t\t<td align=\"right\"><font color=\"#000000\">Class Name:</font></td>");
            out.println("\t\t\t<td><font color=\"#000000\">" + escapeHtml(className) + "</font></td>");
            out.println("\t\t</tr>");
            out.println("\t\t<tr>");
            if (error != null) {
                out.println("\t\t\t<td align=\"right\"><font color=\"#a00000\">Error:</font></td>");
                out.println("\t\t\t<td><font color=\"#a00000\">" + escapeHtml(error) + "</font></td>");
            } else {
                out.println("\t\t\t<td align=\"right\"><font color=\"#000000\">Class Location:</font></td>");
                out.println("\t\t\t<td><font color=\"#000000\">" + escapeHtml(classLocation) + "</font></td>");
                out.println("\t\t</tr>");
                out.println("\t\t<tr>");
                out.println("\t\t\t<td align=\"right\"><font color=\"#000000\">Class Loader:</font></td>");
                out.println("\t\t\t<td><font color=\"#000000\">" + escapeHtml(classLoaderInfo) + "</font></td>");
            }
            out.println("\t\t</tr>");
            out.println("\t</tbody>");
            out.println("</table>");
        }
        out.println("</body>");
        out.println("</html>");
        out.flush();
        out.close();
    }

    /**
     * Set once by getCEURI during init and then only read: by session logons, tenant lookup and
     * the help dump; it stays null if the configuration could not be read.
     */
    private String m_CEURI = null;
    private boolean m_CEURISet = false;

    /**
     * Reads WcmApiConfig.properties from the web-app resources and passes the stream to
     * Configuration.GetCEURI. A missing resource is logged as severe, but the call is still made
     * with a null stream. Exceptions are logged and leave m_CEURI unchanged, and the stream is
     * closed in every case.
     */
    private void getCEURI(ServletContext context) {
        String m_method = "getCEURI"; //$NON-NLS-1$

        InputStream configStream = null;
        try {
            logger.entering(m_className, m_method);
            configStream = context.getResourceAsStream("/WEB-INF/WcmApiConfig.properties"); //$NON-NLS-1$
            if (configStream == null) {
                logger.severe(m_className, m_method, "Cannot find WcmApiConfig.properties..");
            }

            this.m_CEURI = Configuration.GetCEURI(configStream, null);
            logger.info(m_className, m_method, m_CEURI);
        } catch (Exception e) {
            logger.throwing(m_className, m_method, e);
        } finally {
            if (configStream != null) {
                try {
                    configStream.close();
                } catch (Exception e) {
                }
            }
            logger.exiting(m_className, m_method);
        }
    }

    /**
     * Returns the text after the prefix, or null when nothing follows it. "/wscpCP1" with prefix
     * "/wscp" gives "CP1"; "/wscp" alone gives null.
     */
    private String getCPFromPath(String pathInfo, String prefix) {
        String m_method = "getCPFromPath:" + pathInfo + "," + prefix; //$NON-NLS-1$
        if (pathInfo.equals(prefix)) {
            return null;
        }
        String s = pathInfo.substring(prefix.length());
        if (s.length() == 0) {
            return null;
        }
        if (logger.isFinest())
            logger.finest(m_className, m_method, s);
        return s;
    }

    /**
     * Opens a plain GET to the broker without copying headers or body, sets the broker's status
     * and streams its body back in 128-byte chunks. For an error status, getInputStream throws and
     * the IOException goes to the caller after the status has been set.
     */
    protected void forwardRequestForGet(HttpServletRequest request, HttpServletResponse response, String url) throws IOException {

        URL theURL = new URL(url);

        HttpURLConnection conn = (HttpURLConnection) theURL.openConnection();
        // Connecting here makes connection failures surface before the client response is touched.
        conn.connect();
        BufferedOutputStream outStream = null;
        BufferedInputStream inStream = null;
        byte[] b = new byte[128];
        int nRead = 0;
        try {

            outStream = new BufferedOutputStream(response.getOutputStream());
            // The client gets the broker's status code, error codes included, before any body
            // bytes are copied.
            response.setStatus(conn.getResponseCode()); //the broker's status, an error one too
            inStream = new BufferedInputStream(conn.getInputStream());

            while (true) {
                nRead = inStream.read(b);
                if (nRead == -1)
                    break;
                else {
                    outStream.write(b, 0, nRead);
                    outStream.flush();
                }
            }
        } finally {
            if (outStream != null)
                try {
                    outStream.close();
                    outStream = null;
                } catch (Exception e) {
                }
            if (inStream != null)
                try {
                    inStream.close();
                    inStream = null;
                } catch (Exception e) {
                }
        }

    }
}
