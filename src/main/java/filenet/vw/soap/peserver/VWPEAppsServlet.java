/*
 * Serves two kinds of HTTP traffic for the process applications. A GET request needs a Subject
 * from VWPEAppsSessionInfo, and its "apps" parameter selects one of three application pages, which
 * FnPlugInModule renders while running as that subject. Any other value gives a plain-text
 * diagnostic dump to callers in the PWAdministrator role and 403 to everyone else. A POST is a
 * binary RPC call: the RPC name comes from a request header, SerializationUtils decodes the
 * parameters, and VWPEAppsCommandHandler runs the call against the session info. The result, or
 * any Throwable through writeException, is serialized back with HTTP 200 and the real code in the
 * X-PE-RPCCode header.
 */
package filenet.vw.soap.peserver;

import com.filenet.api.util.UserContext;

import filenet.pe.ejb.client.ClientInfoUtilities;
import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;
import filenet.vw.base.logging.ServletUtils;
import filenet.vw.base.logging.VWTimerLog;
import filenet.vw.server.rpc.BaseRPCHeader;
import filenet.vw.server.rpc.SerializationUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;
import java.util.Enumeration;

import javax.security.auth.Subject;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Description:  This is a servlet for handling incoming soap (tcp/http) requests
 *
 */

public class VWPEAppsServlet extends HttpServlet
{
	///////////////////////////////
	// private static variables
	private static Logger logger = Logger.getLogger("filenet.vw.soap.peserver");
	private static String m_className = "VWRouterServlet";
	private static final long serialVersionUID = 720;

    /**
     * Loads the named class reflectively, creates an instance with its no-argument constructor and
     * lists each public field as name=value, with <br> after the class name and after each field;
     * a null name, or any failure such as a missing class, no usable constructor or an unreadable
     * field, gives null.
     */
    private String getVersion(String className)
    {
        if (className != null) {
            try {
                Class<?> cls = Class.forName(className);
                Object obj = cls.newInstance();
                Field[] fields = cls.getFields();
                StringBuilder buf = new StringBuilder(512);
                buf.append(className).append("<br>");
                int nFields = fields == null ? 0 : fields.length;

                // Pre-decrement walks the array from last to first: with 3 fields it reads indices
                // 2, 1, 0 and then stops.
                while (--nFields >= 0) {
                    buf.append(fields[nFields].getName()).append("=").append(fields[nFields].get(obj)).append("<br>");
                }
                return buf.toString();
            } catch (Throwable e) {}
        }
        return null;
    }
    
    private String getObjectInfo(Object o)
    {
        return Logger.asString(o);
    }
	
	public VWPEAppsServlet() {
	}
	
	/*
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	public void doGet(final HttpServletRequest req, final HttpServletResponse res) throws ServletException, IOException
	{
		// Without a subject there is no authenticated caller, so 403 is sent before any parameter
		// is read.
		Subject subj = VWPEAppsSessionInfo.getRequestSubject(req);
		
		if (subj == null) {
			res.sendError(HttpServletResponse.SC_FORBIDDEN);
			return;
		}
		
		// Trimmed so that " designer " still matches, then copied into a final local so the lambda
		// below can capture it.
		String s = req.getParameter("apps");
		if (s != null) s = s.trim();
		final String apps = s;
		
		// The match is exact and case-sensitive: only these three values open an application page,
		// and a missing or different value, such as "Designer", falls to the diagnostic branch.
		if (apps==null || 
				(!apps.equals("designer") && 
				 !apps.equals("configuration") && 
				 !apps.equals("administration"))) {
			if (req.isUserInRole("PWAdministrator")) // the administrator role (web.xml links it)
				printRequestInfo(res, req);
			else
				res.sendError(HttpServletResponse.SC_FORBIDDEN);
		} else {

		    // The page is built inside UserContext.doAs, so the work the module does happens under
		    // the request's subject rather than the servlet's own identity.
		    UserContext.doAs(subj, (PrivilegedExceptionAction<Object>) () -> {
                FnPlugInModule module = new FnPlugInModule();
                // The applet configuration name is "pe/" plus the selected value, for example
                // "pe/designer".
                module.setUseAppletConfig("pe/" + apps);
                // The module is given its configuration name, then initialized with the servlet
                // context and this request and response, then started for the page, before render
                // writes to the response writer.
                module.initialize(getServletConfig().getServletContext(), req, res);
                module.onStartPage(req, res);
            
                PrintWriter out = res.getWriter();
                res.setContentType("text/html");
                module.render(out, apps);
                out.flush();
                out.close();
                return null;
            });
		}
	} // doGet(HttpServletRequest, HttpServletResponse)
	
	/*
	 * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// The timer covers the whole call and is stopped in finally, so failed calls are timed
		// too.
		VWTimerLog timer = new VWTimerLog("VWPEAppsServlet.doPost");
		InputStream inStream = null;
		OutputStream outStream = null;
		// The default survives only if reading the header throws; when the header is missing,
		// rpcName is null by the time writeException runs.
		String rpcName = "NULL";
		
	    try {
	    	rpcName = request.getHeader("X-FNP8PE-API");
	    	
	    	// A request without the RPC header is treated as a client and server mismatch, and the
	    	// VWException goes to the outer catch to be serialized like any other error.
	    	if (rpcName == null) {
	    		throw new VWException("filenet.vw.soap.server.MismatchedClient", "Please check your client jar file to match with the server! 5.5.0");
	    	}

	    	ServletUtils.logRequestDetail(request, m_className, "doPost:" + rpcName);
		
		// The caller's session info is resolved before the body is read, so an unresolvable
		// session fails the call without decoding the parameters.
		VWPEAppsSessionInfo ses = VWPEAppsSessionInfo.getSessionInfo(request);
		inStream = request.getInputStream();
		
		Object[] params = null;
		try {
			// The parameter list is decoded according to the RPC name from the request body.
			params = SerializationUtils.getParams(rpcName, inStream);
		}
		catch (java.io.IOException e) {
			// map proper exception code for mismatched client
			String rpcVersion = request.getHeader("X-FNP8PE-APIVER");
			// On a decode failure, a numeric X-FNP8PE-APIVER header lets CheckClientVersion
			// compare the client version and build with the fixed server value; any exception it
			// throws replaces e on its way to the outer catch, while a missing or non-numeric
			// header leads straight to rethrowing the original IOException.
			if (rpcVersion != null) {
			int clientVersion = 0;

			try {
				clientVersion = Integer.parseInt(rpcVersion);
				BaseRPCHeader.CheckClientVersion(clientVersion,
						request.getHeader("X-FNP8PE-APIBUILD"), 20994,
						e);
			} catch (NumberFormatException ne) {
				} 
			}
			throw e;
		}

		// The decoded parameters and the session info go to the command handler, and its return
		// value becomes the serialized result.
		Object res = VWPEAppsCommandHandler.sendCommand(rpcName, params, ses);
		// On success the HTTP status and the X-PE-RPCCode header both carry 200, and the RPC name
		// is echoed back in X-PE-RPC.
		int scCode = HttpServletResponse.SC_OK;
		response.setStatus(scCode);
		response.setContentType("application/octet-stream");
		response.setHeader("X-PE-RPCCode", Integer.toString(scCode));
		response.setHeader("X-PE-RPC", rpcName);
		SerializationUtils.writeResponse(rpcName, scCode, res, response.getOutputStream());
		params = null;
	    }
	    catch (Throwable e) {
			// Throwable, Errors included, is turned into an RPC error response rather than passed
			// to the container.
			writeException(response, rpcName, e);
	    }
	    finally {
	    	timer.stop();
	    	if (outStream != null)
	    	{
	    		try {
	    			outStream.flush();
	    		}
	    		catch (Exception e){}
	    	}
	    }
	}
    
	/**
	 * Every failure is reported with HTTP status 200, RPC code 500 in the X-PE-RPCCode header and
	 * the throwable serialized into the body, so a client must read the header and body, not the
	 * HTTP status, to tell success from failure.
	 */
	private void writeException(HttpServletResponse response, String rpcName, Throwable t) throws IOException
	{
		int scCode = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
		response.setStatus(HttpServletResponse.SC_OK); // the status code is headered and stored inside RPCCode 
		response.setContentType("application/octet-stream");
		response.setHeader("X-PE-RPCCode", Integer.toString(scCode));
		response.setHeader("X-PE-RPC", rpcName);
		SerializationUtils.writeResponse(rpcName, scCode, t, response.getOutputStream());
	} // writeException(HTTPServletResponse, String, Throwable)

    
    /**
     * Writes a plain-text page of the request's session id, path and context path, every context
     * and session attribute through Logger.asString, all cookies, the logged-on user and CE URI,
     * RPC timing and client info, and then the build stamp fields. A failed session lookup prints
     * its stack trace into the page, and timing-info failures are ignored.
     */
    private void printRequestInfo(HttpServletResponse res, HttpServletRequest req) throws IOException
    {
        PrintWriter out = res.getWriter();

        ServletConfig config = getServletConfig();
        ServletContext context = config.getServletContext();
        res.setContentType("text/plain");
        out.println("PEAPPS RPC Router");

        try {
            String sessionId = req.getRequestedSessionId();
            out.println("FILENET P8 BPM RESPONDED OK");
            out.printf("HttpSerletRequest.getRequestedSessionId returns %s\n", sessionId);
            out.println("HttpServletRequest.getPathInfo returns " + req.getPathInfo());
            out.println("HttpServletRequest.getContextPath returns " + req.getContextPath());

            Enumeration attributeNames = context.getAttributeNames();
            out.println("\n\nCONTEXT ATTRIBUTES");

            while (attributeNames.hasMoreElements()) {
                String s = (String) attributeNames.nextElement();
                Object o = context.getAttribute(s);
                out.println(s + "=" + getObjectInfo(o));
            }

            // getSession() creates a session when the request has none, so this dump can start a
            // new session.
            HttpSession ses = req.getSession();
            attributeNames = ses.getAttributeNames();
            out.println("\n\nSESSION ATTRIBUTES");

            while (attributeNames.hasMoreElements()) {
                String s = (String) attributeNames.nextElement();
                Object o = ses.getAttribute(s);
                out.println(s + "=" + getObjectInfo(o));
            }

            Cookie[] reqCookies = req.getCookies();
            // getCookies returns null when the request carries no cookies, which is counted here
            // as 0.
            int nCookies = reqCookies == null ? 0 : reqCookies.length;
            out.println("\n\nNumber of Cookies=" + Integer.toString(nCookies));

            for (int k = 0; k < nCookies; k++) {
                out.println(reqCookies[k].getName() + "=" + reqCookies[k].getValue());
            }

            try {
                VWPEAppsSessionInfo sessionInfo = VWPEAppsSessionInfo.getSessionInfo(req);
                out.println("\n\nUser=" + sessionInfo.getUser());
                out.println("CEURI=" + sessionInfo.getCEURI());
            } catch (Throwable e) {
                out.println("\n\nThere is no logged-on session available, the exception is: ");
                e.printStackTrace(out);
            }

            try {
                StringBuffer buf = new StringBuffer();
                ClientInfoUtilities.AppendRPCTimingInfo(buf);
                out.println(buf.toString());
                out.println("-------------------------\n");
                out.println(ClientInfoUtilities.GetClientInfo());
            } catch (Exception e) {
            }
        } catch (Exception e) {
            // Other exceptions only print their message; the version block below still runs after
            // this.
            out.println("\n\nGot exception: " + e.getMessage());
        }

        // Printed after the try block, so version info appears even when an earlier step failed;
        // it is left out when getVersion returns null.
        String version = getVersion("filenet.vw.toolkit.utils.VWBuildStamp");
        out.println("\nPUI Version Info:");

        if (version != null)
            out.println(version);

        out.flush();
        out.close();		
	}
}
