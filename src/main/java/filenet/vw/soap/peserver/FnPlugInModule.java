/*
 * Builds an HTML page that hosts a Java applet and passes it per-request settings such as the
 * session cookie, connection point names, user short name, base URLs and document identifiers.
 * `initialize` reads request parameters, looks up connection points and resolves server-side
 * values. `onStartPage` reads cookies, headers and browser details. `render` or `renderOld` then
 * writes the page from the collected fields. Call `initialize` and `onStartPage` before rendering,
 * since rendering only reads fields those two fill. Call `setUseAppletConfig` before `initialize`
 * if applet code and archive settings should come from `AppletConfig`.
 */
package filenet.vw.soap.peserver;

import com.filenet.api.core.Factory;
import com.filenet.api.security.User;
import com.filenet.api.util.UserContext;

import filenet.pe.ceutils.ConnectionPoint;
import filenet.pe.ceutils.ConnectionPoints;
import filenet.pe.ejb.client.EJBGCDHelper;
import filenet.vw.base.StringUtils;
import filenet.vw.base.VWString;
import filenet.vw.base.logging.Logger;
import filenet.vw.server.VWBootstrapURL;
import filenet.vw.server.rpc.HostName;
import filenet.vw.server.rpc.LocalRPCName;
import filenet.ws.utils.WSConstants;

import java.io.IOException;
import java.io.Writer;
import java.net.InetAddress;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.security.auth.Subject;
import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Instance fields hold the page state that the setup methods fill and the render methods read.
 * Only the constants are static.
 */
public class FnPlugInModule
{
        /**
         * Passed as the class name to the logger when `render` traces the finished page.
         */
        private static final String m_className = "FnPluginModule";

        private static Logger logger = Logger.getLogger("filenet.vw.soap.peserver");
	
        /**
         * Localizable message with a key and a default text. It is written as fallback content
         * inside the OBJECT, APPLET and NOEMBED markup, and as `m_strNoJavaSupport` in
         * `renderOld`.
         */
        private static final VWString noJava160Support = new VWString("server.FnPlugInModule.noJava160Support",
                                                                      "Need Java 1.6.0 runtime support for the applet!");
	/**
	 * Comma-separated role list handed unchanged to the applet as `systemRoles`.
	 */
	private static final String m_systemRoles = "PWAdministrator,PWConfiguration,PWDesigner";
	/**
	 * Kept as a string because it goes straight into the `keepAlive` argument and a script
	 * variable.
	 */
	private static final String m_keepAliveInterval = "5";
	
	private String m_filterObjectStores;
	private String m_defaultRouterName;
	/**
	 * Comma-joined connection point names built by `retrieveConnectionPoints`, in the order the
	 * lookup returned them.
	 */
	private String m_routerNames;
	private String m_routerPorts;
	private String m_routerHostName;
	private String m_routerServiceNames;
	/**
	 * Comma-joined isolated region numbers, in the same order as `m_routerNames`.
	 */
	private String m_routerIsolatedRegions;
	/**
	 * Holds `JSESSIONID=<id>` and, when the proxy header is present, a `; JROUTE=<route>` suffix.
	 */
	private String m_sessionId;
	/**
	 * Filled by `getShortName` with the current user's short name and sent to the applet as
	 * `token`.
	 */
	private String m_authenticationToken;
	private String m_sessionTunnelURL;
	private String m_keepAliveURL;
	/**
	 * The three browser flags are set only from the User-Agent header in `onStartPage` and choose
	 * the markup in `plugInUserControl`.
	 */
	private boolean m_bMSIE = false;
	private boolean m_bMacintosh = false;
        private boolean m_bOpera = false;
	private String m_baseURL;
	private String m_sitePreferences;
	private String m_defaultPrefsObjects;
	private String m_documentServerURL;
	private String m_stepPalettes;
        private String m_requestInformation;
        private String m_browserLocale;
	
	private String m_objectStoreName;
	private String m_objectType;
        private String m_id;
	private String m_vsId;
	private String m_workflowVersion;
	private String m_subject;
	private String m_attachmentId;
	private String m_propertyMap;
	private String m_queueName;
	private String m_wobNum;
	private String m_solutionVsId;
	private String m_caseTypeSymname;
	private String m_workflowName;
        
        private String m_appletClassName;
        private String m_jarArchiveValues;
        private String m_jarVersionValues;
        
	
        protected Locale m_locale;
        /**
         * Key into `AppletConfig`. While null, `initialize` does not load the applet class name or
         * the archive lists.
         */
        protected String useAppletConfig = null;
        protected String pe3ptJarVersion = null;
        protected String psclientJarVersion = null;
        
        /**
         * Subject taken from the request. It is used for the connection point lookup, the
         * documentation URL lookup and the `doAs` call in `getShortName`.
         */
        protected Subject m_jaasSubject = null;
        /**
         * Default invoker value, replaced in `initialize` by a trimmed, lower-cased `invoker`
         * request parameter when one is given.
         */
        protected String m_invoker = "acce";
        protected String m_tenantId = null;
        protected String m_ceURI = null;
        
        /**
         * Protected hook so a subclass can change how the applet configuration is loaded before
         * `initialize` reads values from it.
         */
        protected void getAppletConfig(ServletContext servletContext) {
            AppletConfig.load(servletContext);
        }
        
	/**
	 * Collects the server-side values the page needs. Failures inside the first try block are
	 * printed and swallowed, which leaves the remaining fields of that block null. Failures from
	 * the subject lookup or from `getShortName` propagate to the caller.
	 */
	public void initialize(ServletContext servletContext, 
                                HttpServletRequest request, 
                                HttpServletResponse response
                              ) throws Exception
	{
            m_jaasSubject = VWPEAppsSessionInfo.getRequestSubject(request);
            
            try
            {
                m_tenantId = request.getParameter("tenantId");
                // Must run before `retrieveConnectionPoints` and `getDocumentServerUrl`, because
                // both use `m_ceURI`.
                m_ceURI = VWBootstrapURL.getURIWithTenant(LocalRPCName.LOCAL_CEURI, m_tenantId);	
                // The `cp` parameter takes precedence; `connPtName` is read only when `cp` is
                // absent.
                String cp = request.getParameter("cp");
                if(cp == null)
                {
                    cp = request.getParameter("connPtName");
                }  
                // This may send a 404 on the response when the requested connection point is
                // unknown. Even then `initialize` carries on filling fields.
                retrieveConnectionPoints(m_jaasSubject, cp, response);  
                
                if(useAppletConfig != null) {
                    getAppletConfig(servletContext);                    
                    setAppletClassName(AppletConfig.getValue("code", useAppletConfig));
                    setJarArchiveValues(AppletConfig.getArchiveList(servletContext, useAppletConfig));
                    setJarVersionValues(AppletConfig.getArchiveVersionList(useAppletConfig));
                }
                m_locale = request.getLocale();
                m_routerHostName = HostName.getLocalHostName();
                m_documentServerURL = getDocumentServerUrl(m_jaasSubject);
            }
            catch(Exception ex)
            {
                // Any exception here skips the rest of the block. For example, if the connection
                // point lookup throws, `m_locale`, `m_routerHostName` and `m_documentServerURL`
                // stay null.
                ex.printStackTrace();
            }
            if(m_jarVersionValues != null && m_jarVersionValues.length() > 0)
            {
                String[]versionStrings = parseString(m_jarVersionValues);
                if(versionStrings != null)
                {
                    // The field is cleared and rebuilt from the parsed pieces, so the normalized
                    // list replaces the configured one.
                    m_jarVersionValues ="";
                    for(int nIndex=0;nIndex<versionStrings.length; nIndex++)
                    {
                        if(nIndex>0)
                                m_jarVersionValues+=",";
                        m_jarVersionValues += validateVersion(versionStrings[nIndex]);
                    }
                }
            }
     
            // Called outside the try block, so a failure to fetch the user makes `initialize`
            // throw.
            m_authenticationToken = getShortName();
            m_baseURL = getBasePath(request) + "/";
            m_sessionTunnelURL = m_baseURL + "ceTunnel";
            m_keepAliveURL = m_baseURL + "keepAlive";
            
            String invoker = request.getParameter("invoker");
            if(invoker != null)
            {
                m_invoker = invoker.trim().toLowerCase();
            }
            // These raw request values are stored unescaped. `WriteArg` escapes them when the page
            // is written.
            m_objectStoreName = request.getParameter("objectStoreName");
            m_vsId = request.getParameter("docId");
            m_id = request.getParameter("version");
            
            m_solutionVsId = request.getParameter("solutionVsId");
            m_caseTypeSymname = request.getParameter("caseTypeSymbolicName");
            m_workflowName = request.getParameter("workflowName");
        
	}
        
        /**
         * Fills the session, browser and locale fields that rendering needs, so it must run before
         * `render` or `renderOld`.
         */
        public void onStartPage(HttpServletRequest request, 
                                HttpServletResponse response
                                ) throws Exception
        {
            // Get the browser session ID and any JROUTE value set by the server farm.
            Cookie[] reqCookies = request.getCookies();
            // The servlet API returns null rather than an empty array when the request carries no
            // cookies.
            if (reqCookies != null)
            {
                for (int i = 0; i < reqCookies.length; i++)
                {
                    String name = reqCookies[i].getName();
                    
                    // Only the first cookie named exactly `JSESSIONID` is used; the break stops
                    // the scan there.
                    if (name != null && name.compareTo("JSESSIONID") == 0)
                    {
                        String sessionId = reqCookies[i].getValue();
                        
                        if (sessionId != null)
                        {
                            m_sessionId = "JSESSIONID=" + sessionId;
                        }
                        
                        break;
                    }
                }
            }
            
            // Fall back to the requested session ID when no session cookie is present.
            if (m_sessionId == null)
            {
                // Reached when no `JSESSIONID` cookie was found or its value was null.
                m_sessionId = "JSESSIONID=" + request.getRequestedSessionId();
            }
            
            // The session might be set by the server farm depending on the setup.
            Enumeration e = request.getHeaderNames();
            
            while (e.hasMoreElements())
            {
                String name = (String)e.nextElement();
                // Matches only the exact lower-case header name `proxy-jroute`, and stops after
                // the first match.
                if (name == null || name.compareTo("proxy-jroute") != 0)
                {
                    continue;
                }
                
                String jRoute = request.getHeader(name);
                
                if (jRoute != null)
                {
                    // For example, `JSESSIONID=abc` becomes `JSESSIONID=abc; JROUTE=node1`.
                    m_sessionId += "; JROUTE=" + jRoute; 
                }
                
                break;
            }
            
            String header = request.getHeader("User-Agent");
            
            // With no User-Agent header all three flags stay false, so `plugInUserControl` falls
            // through to the EMBED markup.
            if (header != null && header.length() > 0)
            {
                m_bMSIE = header.indexOf("MSIE") != -1;
                m_bMacintosh = (header.indexOf("Macintosh") != -1) || (header.indexOf("Mac_") != -1);
                m_bOpera = header.indexOf("Opera") != -1;
            }
            
            m_requestInformation = getRequestInformation(request);
            
            Locale browserLocale = request.getLocale();
            if (browserLocale != null)
            {
                // For example, an English US locale gives `language=en,country=US`.
                m_browserLocale = "language=" + browserLocale.getLanguage() + ",country=" + browserLocale.getCountry();
            }
	}
        
 	/**
 	 * Writes one global JavaScript variable declaration. Null or empty values become an empty
 	 * string literal.
 	 */
 	public void writevar (Writer writer, String varname, String value) 
                throws IOException { 
            if (value == null || value.length()==0) {
                 writer.write("  var " + varname + " ='';\n") ;
                 
             return;
            }

            String jsValue = escapeJavaScriptString(value);
            if( value.indexOf('\'')>0 ) 
            {
                writer.write("  var " + varname + " =\"" + jsValue + "\";\n") ;
            }
            else
            {
                writer.write("  var " + varname + " ='" + jsValue + "';\n") ;
            }
 
        }

        // Encodes a value for use inside a quoted JavaScript string literal in an HTML script block.
        private static String escapeJavaScriptString(String value)
        {
            StringBuilder sb = new StringBuilder(value.length());
            for (int i = 0; i < value.length(); i++)
            {
                char c = value.charAt(i);
                if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c == '/'
                        || c < 0x20 || c == (char) 0x2028 || c == (char) 0x2029)
                {
                    // Produces exactly four lower-case hex digits. Every escaped character is
                    // below 0x10000, so four digits are enough.
                    sb.append(String.format("\\u%04x", (int) c));
                }
                else
                {
                    sb.append(c);
                }
            }
            return sb.toString();
        }
        
        /**
         * Builds the whole page in memory and writes it once. The plug-in markup between the
         * script tag and the closing body comes from `plugInUserControl`.
         */
        public void render(Writer writer, String apps) throws Exception
        {
            String m_method = "render";
            StringBuilder b = new StringBuilder();
            b.append("<html>\n<head>");
            b.append("\n");
            b.append("<base href=\"" + m_baseURL + "\">\n");
            b.append("<title>" + apps +" " + m_defaultRouterName + "</title>\n");
            b.append("<meta name='BuildName' content=\"dap550.772\">\n");
            b.append("<meta name='BuildDate' content=\"11/20/2017 11:01:39\">\n");
            b.append("</head>");
            b.append("<body rightmargin=\"0\" bottommargin=\"0\" leftmargin=\"0\" topmargin=\"0\">\n");
            b.append("<script src=\"" + m_baseURL + "peapps/js/windowHelper.js\"></script>\n");
            plugInUserControl(b);
            b.append("</body></html>");
            String s = b.toString ();
            // The full page text is logged only when finest-level logging is on.
            if (logger.isFinest ())
                logger.finest (m_className, m_method, s);
            writer.write(b.toString());
        }
	
        /**
         * Writes the page directly to the writer. Settings are exposed as global script variables,
         * and the page then calls a `plugInUserControl()` script function expected from the script
         * loaded in the head.
         */
        public void renderOld(Writer writer) throws Exception
	{
				writer.write("<html>\n<head>");
				writer.write("\n");
				writer.write("<base href=\"" + m_baseURL + "\">\n");
				writer.write(" <script language=\"JavaScript\" src='peapps/js/FnRenderPlugIn.js'></script><title>TEST</title></head><body rightmargin=\"0\" bottommargin=\"0\" leftmargin=\"0\" topmargin=\"0\">\n");		
				
				// Export the plug-in settings as global script variables.
				writer.write("<script language=\"JavaScript\">\n ");        	
				writevar(writer, "m_appletClassName", m_appletClassName) ;
				writevar(writer, "m_attachmentId", m_attachmentId) ;
				writevar(writer, "m_authenticationToken", m_authenticationToken) ;
				writevar(writer, "m_baseURL", m_baseURL) ;
				writevar(writer, "m_browserLocale", m_browserLocale) ;
				
				// The booleans are written as the strings `'true'` or `'false'`, not as script
				// booleans.
				writer.write("  var m_bMacintosh  ='" + m_bMacintosh + "';\n");
				writer.write("  var m_bMSIE  ='" + m_bMSIE + "';\n");
				writer.write("  var m_bOpera  ='" + m_bOpera + "';\n");
				
				writevar(writer, "m_documentServerURL", m_documentServerURL) ;
				writevar(writer, "m_defaultPrefsObjects", m_defaultPrefsObjects) ;
			    writevar(writer, "m_defaultRouterName", m_defaultRouterName) ;
				writevar(writer, "m_filterObjectStores", m_filterObjectStores) ;
				writevar(writer, "m_id", m_id) ;
				writevar(writer, "m_jarArchiveValues", m_jarArchiveValues) ;
				writevar(writer, "m_jarVersionValues", m_jarVersionValues) ;
				writevar(writer, "m_keepAliveInterval", m_keepAliveInterval) ;
				writevar(writer, "m_keepAliveURL", m_keepAliveURL) ;
				writevar(writer, "m_objectStoreName", m_objectStoreName) ;
				writevar(writer, "m_objectType", m_objectType) ;
				writevar(writer, "m_propertyMap", m_propertyMap) ;
				writevar(writer, "m_requestInformation", m_requestInformation) ;
				writevar(writer, "m_routerHostName", m_routerHostName) ;
				writevar(writer, "m_routerIsolatedRegions", m_routerIsolatedRegions) ;
				writevar(writer, "m_routerNames", m_routerNames) ;
				writevar(writer, "m_routerPorts", m_routerPorts) ;
				writevar(writer, "m_routerServiceNames", m_routerServiceNames) ;            
				writevar(writer, "m_sessionId", m_sessionId) ;
				writevar(writer, "m_sessionTunnelURL", m_sessionTunnelURL ) ;
				writevar(writer, "m_sitePreferences", m_sitePreferences) ;
				writevar(writer, "m_defaultPrefsObjects", m_defaultPrefsObjects) ;
				writevar(writer, "m_stepPalettes", m_stepPalettes) ;
				writevar(writer, "m_strNoJavaSupport", noJava160Support.toString()) ;
				writevar(writer, "m_subject", m_subject) ;
				writevar(writer, "m_systemRoles", m_systemRoles ) ;
				writevar(writer, "m_queueName", m_queueName) ;
				writevar(writer, "m_wobNum", m_wobNum ) ;
				writevar(writer, "m_workflowVersion", m_workflowVersion ) ;
				writevar(writer, "m_objectType", m_objectType ) ;
				writevar(writer, "m_vsId", m_vsId ) ;
				writevar(writer, "m_workflowVersion", m_workflowVersion ) ;
				// Written directly rather than through `writevar`, so this value is not escaped.
				writer.write("  var m_jaceVersion = '" + AppletConfig.getJaceVersion() + "';\n");
		
				writer.write(" plugInUserControl();  \n  ");			
				writer.write("</script> \n ");			
				writer.write("</body></html>");
					
		
    }
		
	/**
	 * Must be called before `initialize` to have any effect on the applet class name and archive
	 * lists.
	 */
	public void setUseAppletConfig(String useAppletConfig) {
            this.useAppletConfig = useAppletConfig;
        }
        public void setAppletClassName(String appletClassName) {
            m_appletClassName = appletClassName;
        }
        public void setJarArchiveValues(String jarArchiveValues) {
            m_jarArchiveValues = jarArchiveValues;
        }
        /**
         * A value set before or during `initialize` is normalized there to four-segment versions.
         * A value set afterwards is used as given.
         */
        public void setJarVersionValues(String jarVersionValues){
            m_jarVersionValues = jarVersionValues;
        }
        
        /**
         * Joins every connection point name and region into comma lists and picks the default
         * router. The requested name is used when it matches a connection point's trimmed name;
         * otherwise the first entry is the default.
         */
        private void retrieveConnectionPoints(Subject jaasSubject, String reqCP, HttpServletResponse res)
        {
            try
            {
                ConnectionPoint[] cpList = ConnectionPoints.GetConnectionPoints
                                                (m_ceURI, jaasSubject);
                // A null result is treated like an empty list.
                int nCPs = cpList == null ? 0 : cpList.length;
                StringBuilder cpNames = new StringBuilder();
                StringBuilder cpRegions = new StringBuilder();
                boolean reqCPOK = false;
                // A null or empty requested name disables both the match check and the 404 below.
                boolean checkReqCP = !StringUtils.isEmpty(reqCP);
                
                if(nCPs > 0)
                {
                    if(checkReqCP)
                    {
                        reqCP = reqCP.trim();
                    }                       

                    for(ConnectionPoint cp : cpList)
                    {
                        cpNames.append(cp.Name).append(",");
                        cpRegions.append(cp.IsolatedRegionNumber).append(",");
                        if(checkReqCP && !reqCPOK)
                        {
                            // Once a match is found the flag stays true, so later entries are not
                            // compared.
                            reqCPOK = reqCP.equals(cp.Name.trim());
                        }                        
                    }
                    
                    if(reqCPOK)
                    {
                        m_defaultRouterName = reqCP;
                    }
                    else
                    {
                        // For example, a request for `CP2` with entries `CP1`, `CP3` yields
                        // default `CP1`, followed by the 404 below.
                        m_defaultRouterName = cpList[0].Name;
                    }
                    // At least one entry was appended, so a trailing comma exists to cut.
                    cpNames.setLength(cpNames.length() - 1); // Remove trailing ','
                    cpRegions.setLength(cpRegions.length() - 1);

                    m_routerNames = cpNames.toString();
                    m_routerIsolatedRegions = cpRegions.toString();
                }
                // This also fires when no connection points were returned but a name was
                // requested.
                if(checkReqCP && !reqCPOK)
                {
                    // Only sends the error; the caller keeps running and the other fields are
                    // still filled.
                    res.sendError(HttpServletResponse.SC_NOT_FOUND);
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
        
	/**
	 * Splits on commas and keeps empty items between commas, but drops a trailing empty piece. For
	 * example, `a,,b,` gives `[a, "", b]`. Returns null for null or empty input.
	 */
	private String[] parseString(String sourceStr)
	{
		try {
			if((sourceStr == null) || (sourceStr.length() == 0))
				return null;
			
			String str = sourceStr;
			ArrayList<String> items = new ArrayList<String> ();
			
			while(true) 
			{
				int nIndex =str.indexOf(',');
                                
				if(nIndex==-1)
					break;
				String s=str.substring(0,nIndex);
				items.add(s);
				str=str.substring(nIndex+1);
			}
			if(str.length()>0){
				items.add(str);
			}
			if(!items.isEmpty())
			{
				return items.toArray(new String[0]);
			}			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}
	
	private String validateVersion(String versionString)
	{
		try
		{
			if((versionString == null) || (versionString.length() <= 0))
				return null;
			
			ArrayList<String> segments = new ArrayList<String> ();
			// `StringTokenizer` skips empty tokens, so `1..2` yields two segments, not three.
			StringTokenizer tokenizer = new StringTokenizer(versionString,".");
			
			while(tokenizer.hasMoreTokens())
				segments.add(tokenizer.nextToken());
			
			// Normalize to exactly four dot-separated segments.
			while(segments.size() < 4)
				segments.add("aaa");
			
			while(segments.size() > 4)
				segments.remove(segments.size()-2);
			
			String validVersionStr ="";
			for(int nIndex=0;nIndex<segments.size(); nIndex++)
			{
				if(nIndex>0)
					validVersionStr +=".";
				validVersionStr+=segments.get(nIndex);
			}
			
			return validVersionStr;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return null;
	}
        
        /**
         * Joins every cookie as `name=value` pairs separated by `, `. For example, two cookies
         * give `a=1, b=2`. Returns null when the request has no cookies.
         */
        private String getRequestInformation(HttpServletRequest request)
        {
            String requestInformation = null;
            
            Cookie[] reqCookies = request.getCookies();
            
            if (reqCookies != null)
            {
                for (int i = 0; i < reqCookies.length; i++)
                {
                    if (i > 0)
                    {
                        requestInformation = requestInformation + ", " + reqCookies[i].getName() + "=" + reqCookies[i].getValue();
                    }
                    else
                    {
                        requestInformation = reqCookies[i].getName() + "=" + reqCookies[i].getValue();
                    }
                }
            }
            
            return requestInformation;
        }

        /**
         * Uses the same URI and subject as the connection point lookup, so `m_ceURI` must already
         * be set.
         */
        private String getDocumentServerUrl(Subject jaasSubject)
        {
            EJBGCDHelper helper = new EJBGCDHelper(m_ceURI, jaasSubject);
            
            return helper.getDocumentationURL();
        }
        
        /**
         * Runs the user fetch as the request subject through `UserContext.doAs`. The connection is
         * built from `m_ceURI`, so the tenant-specific URI is used.
         */
        private String getShortName()
        {
            return (String)UserContext.doAs(m_jaasSubject, new PrivilegedExceptionAction<String>()
            {
                public String run() throws Exception
                {
                    User user = Factory.User.fetchCurrent(Factory.Connection.
                                                            getConnection(m_ceURI), null);

                    return user.get_ShortName();
                }
            });
        }
        
        private String getBasePath(HttpServletRequest request)
        {
            String urlHost = request.getServerName();
            
            // A loopback host name is replaced by the local machine's host name. If that lookup
            // fails, the request's server name is kept.
            if (WSConstants.isLoopbackAddress(urlHost))
            {
                try
                {
                    urlHost = InetAddress.getLocalHost().getHostName();
                }
                catch (Exception e)
                {
                    // forget exception, stick to default
                }      
            }
            
    		StringBuilder url = new StringBuilder();
    		String scheme = request.getScheme();
    		String sPort = "";
    		String sContextPath = request.getContextPath();
                int port = request.getServerPort();
    		
    		url.append(scheme).append("://").append(urlHost);
    		
    		if(((scheme.equals("http") && (port != 80)) || 
    					(scheme.equals("https") && (port != 443))) &&
    							(port != -1)){
    				sPort = String.valueOf(port);
    				url.append(':').append(sPort);
    		}
    		
    		url.append(sContextPath);

    		return url.toString();
        }
                
        /**
         * Mac and Opera take precedence over MSIE, so a Mac user agent containing `MSIE` still
         * gets the APPLET markup.
         */
        private void plugInUserControl(StringBuilder b)
        {
            if (m_bMacintosh || m_bOpera)
                    renderAppletPlugin(b);
            else if(m_bMSIE)
                    renderObjectPlugin(b);
            else
                    renderEmbedPlugin(b);
        }
                
	/**
	 * OBJECT markup that passes the applet settings and cache archive and version lists as PARAM
	 * elements, followed by the fallback message.
	 */
	private void renderObjectPlugin(StringBuilder b)
	{
		addHtmlLine(b, "<OBJECT id='appletPlugIn' classid='clsid:8AD9C840-044E-11D1-B3E9-00805F499D93' width='100%' height='100%'>");
		addHtmlLine(b, "  <PARAM NAME='java_code' VALUE='" + m_appletClassName + "'>");
		addHtmlLine(b, "  <PARAM NAME='java_codebase' VALUE='" + m_baseURL + "peapps/download/'>");
		addHtmlLine(b, "  <PARAM NAME='java_type' VALUE='application/x-java-applet'>");
		addHtmlLine(b, "  <PARAM NAME='cache_option'  VALUE='Plugin'>");
                addHtmlLine(b, "  <PARAM NAME='cache_archive'  VALUE='" + m_jarArchiveValues + "'>");
                addHtmlLine(b, "  <PARAM NAME='cache_version'  VALUE='" + m_jarVersionValues + "'>");
		addHtmlLine(b, "  <PARAM NAME='MAYSCRIPT' VALUE='true'>");
		addHtmlLine(b, "  <PARAM NAME='scriptable' VALUE='true'>");
                WriteArgs(b, true);
		addHtmlLine(b, " ");
		addHtmlLine(b, "   " + noJava160Support);
		addHtmlLine(b, "</OBJECT>");
	}

	/**
	 * APPLET markup that gives the archive list as an attribute, with no cache version parameters.
	 */
	private void renderAppletPlugin(StringBuilder b)
	{
		addHtmlLine(b, " ");
                addHtmlLine(b, "<APPLET code='" + m_appletClassName 
                                            + "' codebase='" + m_baseURL + "peapps/download/" 
                                            + "' archive='" + m_jarArchiveValues
                                            + "' width='100%' height='100%'>");

		WriteArgs(b, true);
		addHtmlLine(b, "    " + noJava160Support);
		addHtmlLine(b, "</APPLET>");
	}

	private void addHtmlLine(StringBuilder b, String s)
	{
		b.append(s).append("\n");
	}
	
	/**
	 * EMBED markup in which the settings are attributes of the tag itself. `WriteArgs` must
	 * therefore run before the closing `>` is written.
	 */
	private void renderEmbedPlugin(StringBuilder b)
	{
		addHtmlLine(b, " ");
		addHtmlLine(b, "<EMBED type='application/x-java-applet' width='100%' height='100%'");
		addHtmlLine(b, "    id='appletPlugIn'");
		addHtmlLine(b, "    code='" + m_appletClassName + "'");
		addHtmlLine(b, "    codebase='" + m_baseURL + "peapps/download/'"); 
		addHtmlLine(b, "    cache_option='Plugin'");
                addHtmlLine(b, "    cache_archive='" + m_jarArchiveValues + "'");
                addHtmlLine(b, "    cache_version='" + m_jarVersionValues + "'");
		addHtmlLine(b, "    MAYSCRIPT='true'");
		addHtmlLine(b, "    scriptable='true'");
                WriteArgs(b, false);
		addHtmlLine(b, ">");
		addHtmlLine(b, "  <NOEMBED>");
		addHtmlLine(b, "      " + noJava160Support);		
		addHtmlLine(b, "  </NOEMBED>");
		addHtmlLine(b, "</EMBED>");
	}
	
	/**
	 * Emits every applet argument in a fixed order. The `isParam` flag picks PARAM elements or
	 * bare attributes, and empty values are skipped by `WriteArg`. `webApp` is always `WORKPLACE`.
	 */
	private void WriteArgs(StringBuilder b, boolean isParam)
	{
			WriteArg(b, "browserLocale", m_browserLocale, isParam);
			
        	WriteArg(b, "filteredObjectStoreList", m_filterObjectStores, isParam);
			
        	WriteArg(b, "defaultRouter", m_defaultRouterName, isParam);
			WriteArg(b, "routerNames", m_routerNames, isParam);
			WriteArg(b, "routerPorts", m_routerPorts, isParam);			
			WriteArg(b, "routerHostName", m_routerHostName, isParam);
			WriteArg(b, "routerServiceNames", m_routerServiceNames, isParam);
			WriteArg(b, "routerIsolatedRegions", m_routerIsolatedRegions, isParam);
			
			WriteArg(b, "library", m_objectStoreName, isParam);
			
			WriteArg(b, "docType", m_objectType, isParam);
			WriteArg(b, "docId", m_vsId, isParam);
			WriteArg(b, "version", m_id, isParam);
			
			WriteArg(b, "workflowDefinitionDocID", m_workflowVersion, isParam);

			WriteArg(b, "subject", m_subject, isParam);
			WriteArg(b, "mainAttachmentDocID", m_attachmentId, isParam);
			WriteArg(b, "PropertyMap", m_propertyMap, isParam);
			WriteArg(b, "queueName", m_queueName, isParam);
			WriteArg(b, "wobNumber", m_wobNum, isParam);			
			
			WriteArg(b, "webApp", "WORKPLACE", isParam);
			WriteArg(b, "sessionId", m_sessionId, isParam);
			WriteArg(b, "token", m_authenticationToken, isParam);
			
			WriteArg(b, "keepAlive", m_keepAliveInterval, isParam);
			WriteArg(b, "keepAliveURL", m_keepAliveURL, isParam);
			
			WriteArg(b, "sessionTunnelURL", m_sessionTunnelURL, isParam);
			WriteArg(b, "baseURL", m_baseURL, isParam);
			
			WriteArg(b, "systemRoles", m_systemRoles, isParam);
			
			WriteArg(b, "solutionVsId", m_solutionVsId, isParam);
			WriteArg(b, "caseTypeSymbolicName", m_caseTypeSymname, isParam);
			WriteArg(b, "workflowName", m_workflowName, isParam);

                        WriteArg(b, "documentServerURL", m_documentServerURL, isParam);
			
			WriteArg(b, "requestInformation", m_requestInformation, isParam);
                        
                        WriteArg(b, "invoker", m_invoker, isParam);
                        
                        WriteArg(b, "tenantId", m_tenantId, isParam);
	}

    private void WriteArg(StringBuilder b, String name, String value, boolean isParam)
    {
        // Arguments that `StringUtils.isEmpty` reports as empty produce no markup at all, so unset
        // fields simply do not appear.
        if (!StringUtils.isEmpty(value))
        {
            // Needed because values are placed between single quotes. For example, `a'b` is
            // written as `a&#39;b`.
            String safeValue = escapeHtmlAttribute(value);
            if (isParam)
            {
                addHtmlLine(b, "  <PARAM NAME='" + name + "' VALUE='" + safeValue + "'>");
            }
            else
            {
                addHtmlLine(b, "    " + name + "='" + safeValue + "'");
            }
        }
    }

    // Escapes characters that could break out of a quoted HTML attribute value.
    private static String escapeHtmlAttribute(String value)
    {
        // The ampersand is replaced first so the entities added afterwards are not escaped again.
        // For example, `<a&b>` becomes `&lt;a&amp;b&gt;`.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                    .replace("'", "&#39;").replace("\"", "&quot;");
    }

}
