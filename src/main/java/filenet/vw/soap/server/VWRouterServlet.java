/*
 * Routes binary RPC calls by POST and shows an HTML diagnostic page by GET. A POST reads the RPC
 * name from a header, resolves the session from Workplace or, failing that, from a token, decodes
 * the parameters, runs them through VWSOAPCommandHandler and serializes the result or the error
 * with HTTP 200 and the real code in X-PE-RPCCode. After a successful call with a session, it
 * records the request's connection point and its PO endpoint URLs in the local WS listener
 * properties. Those two side steps keep state on the servlet instance, shared by all requests: the
 * last connection point written and the time of the last URL refresh, both updated under
 * synchronized(this).
 */
package filenet.vw.soap.server;

import filenet.pe.ejb.client.ClientInfoUtilities;
import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.base.JVMSystemConstantsEnum;
import filenet.vw.base.logging.Logger;
import filenet.vw.base.logging.ServletUtils;
import filenet.vw.base.logging.VWTimerLog;
import filenet.vw.server.rpc.AppletRPCHeader;
import filenet.vw.server.rpc.BaseRPCHeader;
import filenet.vw.server.rpc.SerializationUtils;
import filenet.ws.listener.utils.POURLs;
import filenet.ws.listener.utils.WSListenerProperties;
import filenet.ws.listener.utils.WSProps;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicLong;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Title:        VWRouterServlet
 * Description:  This is a servlet for handling incoming soap (tcp/http) requests
 *
 */

public class VWRouterServlet extends HttpServlet
{
	///////////////////////////////
	// private static variables
	private static Logger logger = Logger.getLogger("filenet.vw.soap.server");
	private static String m_className = "VWRouterServlet";

    /**
     * Reflectively instantiates the named class and joins its public fields as name=value, each
     * followed by <br>, in reverse array order; null input or any failure gives null.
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

                while (--nFields >= 0) {
                    buf.append(fields[nFields].getName()).append("=").append(fields[nFields].get(obj)).append("<br>");
                }
                return buf.toString();
            } catch (Throwable e) {}
        }
        return null;
    }
    
    /**
     * Describes an object by class name, class loader and toString; a null argument throws
     * NullPointerException, which doGet's outer catch turns into a "Got exception" line.
     */
    private String getObjectInfo(Object o)
    {
        StringBuilder buf = new StringBuilder(512);
        buf.append(o.getClass().getName()).append(", classLoader=").append(o.getClass().getClassLoader()).append(", toString=").append(o);
        return buf.toString();
    }

    // Escapes client-supplied text before it is written into the HTML page
    private static String escapeHtml(String s)
    {
        // Null stays null; otherwise the five HTML-special characters become entities, so a<b&"c"
        // becomes a&lt;b&amp;&quot;c&quot;.
        if (s == null) return null;
        StringBuilder buf = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '&': buf.append("&amp;"); break;
                case '"': buf.append("&quot;"); break;
                case '\'': buf.append("&#39;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }
	
	public VWRouterServlet() {
	}
	
	/*
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
	{
		// The page is HTML, so the session id, path info and cookie names and values taken from
		// the request pass through escapeHtml before being written.
		PrintWriter out = res.getWriter();
		
		ServletConfig config = getServletConfig();
		ServletContext context = config.getServletContext();
		res.setContentType("text/html");
		out.println("<html><head><title>SOAP RPC Router</title></head>");
		out.println("<body><h1>SOAP RPC Router</h1>");
		
		try {
			String sessionId = req.getRequestedSessionId();
			out.println("FILENET P8 BPM RESPONDED OK");
			out.println("<p>HttpSerletRequest.getRequestedSessionId returns " + escapeHtml(sessionId) + "</p>");
			out.println("<p>HttpServletRequest.getPathInfo returns " + escapeHtml(req.getPathInfo()) + "</p>");
			out.println("<p>HttpServletRequest.getContextPath returns " + req.getContextPath() + "</p>");
			
			Enumeration attributeNames = context.getAttributeNames();
			out.println("<p><h2>CONTEXT ATTRIBUTES</h2></p><p>");
			while (attributeNames.hasMoreElements())
			{
				String s = (String) attributeNames.nextElement();
				Object o = context.getAttribute(s);
				out.println("<br>" + s + "=" + getObjectInfo(o));
			}
			
			// getSession() creates a session when the request has none.
			HttpSession ses = req.getSession();
			attributeNames = ses.getAttributeNames();
			out.println("<p><h2>SESSION ATTRIBUTES</h2></p><p>");
			while (attributeNames.hasMoreElements())
			{
				String s = (String) attributeNames.nextElement();
				Object o = ses.getAttribute(s);
				out.println("<li>" + s + "=" + getObjectInfo(o));
			}
			
			Cookie[] reqCookies = req.getCookies();
			// A request without cookies gives null from getCookies, counted here as 0.
			int nCookies = (reqCookies == null) ? 0 : reqCookies.length;
			out.println("</p><h2>Number of Cookies="+Integer.toString(nCookies)+"</h2></p>");
			for (int k=0; k<nCookies; k++) {
				out.println("<li>"+escapeHtml(reqCookies[k].getName())+"="+escapeHtml(reqCookies[k].getValue())+"</br>");
			}
			
			try {
				// The session is looked up the same way doPost tries first; if it fails, the stack
				// trace is printed into the page instead of user details.
				VWSOAPSessionInfo sessionInfo = VWSOAPSessionInfo.getSessionInfoFromWorkplace(context, req);
				out.println("<p>User="+sessionInfo.getUser()+"</p>");
				out.println("<p>CP="+sessionInfo.getFullConnectionPoint()+"</p>");
				out.println("<p>CEURI="+sessionInfo.getCEURI()+"</p>");
			}
			catch (Throwable e) {
				out.println("<p>There is no logged-on session available, the exception is:</p>");
				e.printStackTrace(out);
			}
			try {
				// Timing and client info are optional: any Exception here is ignored, so the rest
				// of the page still renders.
				ClientInfoUtilities.PrintRPCTimingInfoAsHTML(out);
				out.println("-------------------------\n");
				out.println(ClientInfoUtilities.GetClientInfo());
			}
			catch (Exception e) {}
		} catch (Exception e)
		{
			out.println("<p>Got exception: " + e.getMessage() + "</p>");
		}
		// Printed after the outer try, so the version section and the closing tags are written
		// even when an earlier step failed.
		String version = getVersion("filenet.vw.toolkit.utils.VWBuildStamp");
		out.println("<p>PUI Version Info:");
		if (version != null) out.println(version);
		out.println("</p></body></html>");
		
		out.flush();
		out.close();
	} // doGet(HttpServletRequest, HttpServletResponse)
	
	/**
	 * Last connection point written to the listener properties; read and written only inside
	 * synchronized(this), so that concurrent requests see one value.
	 */
	private String lastCp = null;
	/**
	 * Milliseconds of the last PO URL refresh; starting at 0 makes the first call pass the
	 * interval check.
	 */
	private AtomicLong lastChecked = new AtomicLong(0);
	private static final long serialVersionUID = 720;
	
	/**
	 * Refreshes the PO endpoint URLs at most once per configured interval: if the interval were
	 * 60000 ms and the last refresh was at t=1000, a call at t=30000 gives 29000 < 60000 and
	 * returns at once without taking the lock.
	 */
	private void setForwardURLsToLocalWSListenerPropertiesFile(AppletRPCHeader rpcHeader, VWSOAPSessionInfo ses) {
		final String m_method = "setForwardURLsToLocalWSListenerPropertiesFile";
		
		if (rpcHeader != null && ses != null) {
			if (System.currentTimeMillis() - lastChecked.get() < JVMSystemConstantsEnum.FILENET_PE_WS_PROPS_UPDATE_INTERVAL.getLongValue()) {
				return;
			}
			
			// The timestamp is set before the lookup, so a failed or empty lookup still holds off
			// the next attempt for a full interval.
			synchronized(this) {
				// this is done to slow down the frequency to set url properties
			lastChecked.set(System.currentTimeMillis());
			
			if (logger.isFinest()) logger.entering(m_className, m_method);
			//get pourls from session.
			try {
				//temp vwsession
				VWSession vwSes = VWSOAPCommandHandler.getVWSession(rpcHeader, ses);
				if (vwSes!=null) {
					POURLs p = WSProps.getPOEndPoint(vwSes);
					if (p!=null) {
						//set it to local ws listener.
						WSListenerProperties.setMyPoUrlEndPoints(p, rpcHeader.connectionPoint, null);
					}
				}
			} catch (Exception e) {
				// Failures are only logged; the RPC response has already been written, so the
				// caller never sees them.
				logger.throwing(m_className, m_method, e);
			}
			}
		}
	}
	/**
	 * Writes listener.connectionpoint to the local broker properties file only when the header's
	 * connection point differs from the last one written; the path argument appears only in the
	 * log method name.
	 */
	private void setMyConnectionPointToLocalWSListenerPropertiesFile(String path, AppletRPCHeader rpcHeader)
	{
		final String m_method = "setMyConnectionPointToWSListenerPropertiesFile:" + path;
		if (logger.isFinest()) logger.finest(m_className, m_method, rpcHeader.connectionPoint);
		synchronized(this) {
			if (lastCp != null && lastCp.equals(rpcHeader.connectionPoint)) {
				return;
			}
			
			// lastCp is updated before the write, so if the write fails the same connection point
			// is not tried again until a different one arrives in between.
			lastCp = rpcHeader.connectionPoint;
			try {
				WSListenerProperties p = WSListenerProperties.instanceFromFileName(
						WSListenerProperties.getLOCAL_P8BPMWSBROKER_PROPERTIES_FILENAME(), null);
				p.setProperty("listener.connectionpoint", lastCp);
				if (logger.isFinest()) logger.finest(m_className, m_method, "listener.connectionpoint="+lastCp );
			} catch (Exception e) {
				logger.throwing(m_className, m_method, e);
			}
		}
	}
	/*
	 * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		VWTimerLog timer = new VWTimerLog("VWRouterServlet.doPost");
		InputStream inStream = null;
		OutputStream outStream = null;
		String rpcName = "NULL";
		
		try {
			ServletConfig config = getServletConfig();
			ServletContext context = config.getServletContext();
			
			rpcName = request.getHeader("X-FNP8PE-API");
			
			// A missing RPC header is reported as a client and server mismatch through the outer
			// catch.
			if (rpcName == null) {
				throw new VWException("filenet.vw.soap.server.MismatchedClient", "Please check your client jar file to match with the server! 5.5.0");
			}
			
			ServletUtils.logRequestDetail(request, m_className, "doPost:" + rpcName);
			
			VWSOAPSessionInfo ses = null;
			
			// The Workplace session is tried first; a missing site-preference connection point is
			// rethrown into an error response, while any other Exception falls back to a
			// token-based session.
			try {
				ses = VWSOAPSessionInfo.getSessionInfoFromWorkplace(context, request);
			}
			catch (VWNoConnectionPointInSitePref vwe) {
				//throw it back. 
				throw vwe;
			}
			catch (Exception e) {
				ses = VWSOAPSessionInfo.getSOAPSessionInfoFromToken(context, request);
			}
			inStream = request.getInputStream();
			
			Object[] params = null;
			try {
				params = SerializationUtils.getParams(rpcName, inStream);
			}
			catch (java.io.IOException e) {
				// map proper exception code for mismatched client
				String rpcVersion = request.getHeader("X-FNP8PE-APIVER");
				// On a decode failure, a numeric version header lets CheckClientVersion raise its
				// own exception in place of e; otherwise the original IOException is rethrown.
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
			
			// The decoded parameters and the resolved session go to the command handler, whose
			// return value is serialized as the result.
			Object res = VWSOAPCommandHandler.sendCommand(rpcName, params, ses);
			int scCode = HttpServletResponse.SC_OK;
			response.setStatus(scCode);
			response.setContentType("application/octet-stream");
			response.setHeader("X-PE-RPCCode", Integer.toString(scCode));
			response.setHeader("X-PE-RPC", rpcName);
			SerializationUtils.writeResponse(rpcName, scCode, res, response.getOutputStream());
			// These updates run only after the response has been serialized and a session exists;
			// params[0] is used as the request's AppletRPCHeader, which supplies the connection
			// point, and the connection point is written before the URL refresh.
			if (ses!=null) {
				setMyConnectionPointToLocalWSListenerPropertiesFile(context.getRealPath("/WEB-INF"), (AppletRPCHeader)params[0]);
				setForwardURLsToLocalWSListenerPropertiesFile((AppletRPCHeader)params[0], ses);
			}
			params = null;
		}
		catch (Throwable e) {
			// Throwable, Errors included, is serialized back as an RPC error instead of reaching
			// the container.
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
	 * The HTTP status is always 200, while RPC code 500 goes in the X-PE-RPCCode header and the
	 * throwable is serialized into the body for the client to decode.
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
}
