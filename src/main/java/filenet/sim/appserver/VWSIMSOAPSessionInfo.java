package filenet.sim.appserver;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.base.StringUtils;
import filenet.vw.base.util.Base64;
import filenet.vw.server.Configuration;
import filenet.ws.listener.utils.WSListenerProperties;

/**
 * The caller of the simulation servlet, logged on to the workflow region: the user name and password come
 * in the request's Basic authorization header, the connection point is the web-services listener's
 * ("listener.connectionpoint" of its settings) and the content server URI the web application's
 * (WEB-INF/WcmApiConfig.properties).
 */
public class VWSIMSOAPSessionInfo
{
    private VWSession session;

    public VWSIMSOAPSessionInfo()
    {
    }

    /**
     * Logs the caller on.
     * @param props the listener's settings, or null when they could not be read
     * @throws VWException when the request carries no user name and password, there are no settings, or
     *         the logon fails
     */
    public void verifyCredentials(ServletContext context, HttpServletRequest request, WSListenerProperties props)
        throws IOException
    {
        String auth = request.getHeader("Authorization");
        // The scheme is matched case-insensitively. Any other scheme, or no header at all, leaves
        // the text empty, so the check below rejects the request.
        String credentials = auth == null || !auth.regionMatches(true, 0, "Basic ", 0, 6) ? ""
            : new String(Base64.decode(auth.substring(6).trim()), StringUtils.CHARSET_UTF8);
        int i = credentials.indexOf(':');
        // An empty user name (":pw") is rejected too. The password is everything after the first
        // colon, so it may be empty or contain colons.
        if (i <= 0)
            throw new VWException("filenet.sim.appserver.noCredentials", "The request carries no user name and password.");
        // Checked after the credentials, so a request without credentials is reported as such even
        // when the settings are missing.
        if (props == null)
            throw new VWException("filenet.sim.appserver.noSettings", "The web-services listener settings could not be read.");
        String ceURI;
        // A missing file gives a null stream, which try-with-resources accepts. The stream is
        // closed even when GetCEURI throws.
        try (InputStream in = context.getResourceAsStream("/WEB-INF/WcmApiConfig.properties"))
        {
            ceURI = Configuration.GetCEURI(in, null);
        }
        VWSession ses = new VWSession();
        ses.setBootstrapCEURI(ceURI);
        ses.logon(credentials.substring(0, i), credentials.substring(i + 1), props.getProperty("listener.connectionpoint"));
        // Set only after logon returns, so a failed logon leaves any earlier session in place.
        session = ses;
    }

    /**
     * @return the caller's session, or null before verifyCredentials
     */
    public VWSession getSession()
    {
        return session;
    }
}
