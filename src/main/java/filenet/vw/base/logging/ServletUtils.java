package filenet.vw.base.logging;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/**
 * Logging helpers for the servlets.
 */
public class ServletUtils
{
	private static final Logger logger = Logger.getLogger("filenet.vw.servlet");

	/**
	 * Logs the request (method, URL, remote address and the names of its headers) at the finest level,
	 * under the servlet's class name and the label.
	 */
	public static void logRequestDetail(HttpServletRequest request, String className, String label)
	{
		// Returns early unless finest is on, so the request is not read otherwise.
		if (!logger.isFinest())
			return;
		StringBuilder b = new StringBuilder();
		// getRequestURL leaves out the query string, which is appended next when present.
		b.append(request.getMethod()).append(' ').append(request.getRequestURL());
		if (request.getQueryString() != null)
			b.append('?').append(request.getQueryString());
		b.append(" from ").append(request.getRemoteAddr()).append(", headers:");
		// Only the header names are written, never their values.
		for (Enumeration<String> names = request.getHeaderNames(); names.hasMoreElements();)
			b.append(' ').append(names.nextElement());
		logger.finest(className, label, b.toString());
	}
}
