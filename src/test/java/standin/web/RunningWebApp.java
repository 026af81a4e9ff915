package standin.web;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

import standin.peserver.RunningServer;

/**
 * Starts the web application (src/main/webapp, as mvn jetty:run serves it) for a test in an embedded
 * servlet container on a free loopback port, once per JVM, with the login service of the realm
 * stubs/realm.properties. The workflow server stand-in is started first (RunningServer), so that
 * connection point CP1 reaches it.
 */
public class RunningWebApp
{
    private static String baseURL;

    /**
     * @return the URL of the web application, ending with "/"
     */
    public static synchronized String start() throws Exception
    {
        // Once per JVM: a later call returns the same URL without starting another server.
        if (baseURL != null)
            return baseURL;
        // The workflow server starts first, so CP1 already names a running server when the web
        // application starts.
        RunningServer.start();
        // Port 0 on the loopback address gives a free port that only this machine can reach.
        Server server = new Server(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        WebAppContext app = new WebAppContext("src/main/webapp", "/");
        app.setParentLoaderPriority(true);
        // A failure while the application starts makes server.start throw instead of leaving the
        // application unavailable.
        app.setThrowUnavailableOnStartupException(true);
        app.getSecurityHandler().setLoginService(new HashLoginService("standin", "stubs/realm.properties"));
        server.setHandler(app);
        server.start();
        // The connector reports the port it actually bound.
        baseURL = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
        return baseURL;
    }

    /**
     * @param path the path under the web application, e.g. "vwsoaprouter"
     * @param user the user to log on with basic authentication, or null for none
     * @return a connection to the path (not yet connected)
     */
    public static HttpURLConnection open(String path, String user, String password) throws Exception
    {
        HttpURLConnection conn = (HttpURLConnection) new URL(start() + path).openConnection();
        // For example, user "a" with password "b" gives "Basic YTpi". A null password is sent as
        // the text "null".
        if (user != null)
            conn.setRequestProperty("Authorization", "Basic "
                + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
        return conn;
    }
}
