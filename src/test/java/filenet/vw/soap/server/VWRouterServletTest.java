/*
 * Exercises the vwsoaprouter servlet both as a plain HTTP endpoint and as the transport a
 * VWSession uses when it logs on with a router URL. That URL is the web application's base from
 * RunningWebApp.start plus the servlet path, and logons add "?CP1" to name the connection point. A
 * raw POST that claims another API version must come back as status 500 with a serialized
 * VWException. The last test runs only with a display: it starts the administration application
 * through the router and waits for its queue table to fill.
 */
package filenet.vw.soap.server;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.swing.JTable;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.apps.admin.VWAdminApplication;
import filenet.vw.apps.admin.resources.VWResource;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.vw.toolkit.utils.VWSessionInfo;
import standin.peserver.RunningServer;
import standin.web.RunningWebApp;

/**
 * The router of the web application (vwsoaprouter): its diagnostics page, sessions that send their
 * commands through it, and a client of another version.
 */
public class VWRouterServletTest
{
    /**
     * The full URL of the router servlet, set once before any test runs.
     */
    private static String router;

    @BeforeClass
    public static void startWebApp() throws Exception
    {
        router = RunningWebApp.start() + "vwsoaprouter";
    }

    @Test
    public void getGivesTheDiagnosticsPage() throws Exception
    {
        // Without a logon the GET still answers 200, and the page states that no session is logged
        // on.
        HttpURLConnection conn = RunningWebApp.open("vwsoaprouter", null, null);
        assertEquals(200, conn.getResponseCode());
        try (InputStream in = conn.getInputStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page.contains("<h1>SOAP RPC Router</h1>"));
            assertTrue(page.contains("There is no logged-on session available"));
        }
    }

    @Test
    public void sessionSendsItsCommandsThroughTheRouter() throws Exception
    {
        VWSession session = new VWSession();
        session.logon("alice", "alice-pw", router + "?CP1");
        // A dynamic proxy as the command session shows that calls go through the router rather
        // than over a direct connection.
        assertTrue(Proxy.isProxyClass(session.getCmdSession().getClass()));
        assertTrue(Arrays.asList(session.getCmdSession().getQueueNames(false, false)).contains("Approvals"));
        assertEquals("alice", session.getUserName());
        session.logoff();

        // A wrong password must end the logon with a VWException; if logon returns normally, the
        // test fails.
        try {
            new VWSession().logon("alice", "wrong", router + "?CP1");
            fail("a wrong password logs on");
        } catch (VWException expected) {
        }
    }

    @Test
    public void clientOfAnotherVersionIsRefused() throws Exception
    {
        HttpURLConnection conn = RunningWebApp.open("vwsoaprouter", null, null);
        conn.setDoOutput(true);
        conn.setRequestProperty("X-FNP8PE-API", "getQueueNames");
        // The version header differs from the router's and the body is not a valid serialized
        // call; the refusal message starts with the version taken from this header.
        conn.setRequestProperty("X-FNP8PE-APIVER", "1");
        try (OutputStream out = conn.getOutputStream()) {
            out.write("a call serialized by other classes".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals("500", conn.getHeaderField("X-PE-RPCCode"));
        try (ObjectInputStream in = new ObjectInputStream(conn.getInputStream())) {
            VWException refused = (VWException) ((Object[]) in.readObject())[0];
            assertTrue(refused.getMessage(), refused.getMessage().startsWith("Client version (1 "));
        }
    }

    @Test(timeout = 60000)
    public void administratorStartedWithTheRouterFillsItsFrame() throws Exception
    {
        // Skipped without a display, since the application builds Swing windows.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        VWSession direct = new VWSession();
        direct.setBootstrapCEURI(RunningServer.CE_URI);
        direct.logon("admin", "admin-pw", "CP1");
        // The token comes from a direct administrator logon. AEProxyBaseURL points at the web
        // application's base, so the session built from this info sends its commands through the
        // router, as the proxy check below confirms.
        VWSessionInfo info = new VWSessionInfo(null, null, new VWCommandLineArgs(new String[] { "webApp=WEB_WORKFLO",
            "token=" + direct.getToken(), "routerNames=CP1", "systemRoles=PWAdministrator", "AEProxyBaseURL=" + RunningWebApp.start() }));
        VWAdminApplication app = new VWAdminApplication();
        try {
            assertTrue(info.verifyLogon(VWResource.s_pwAdministratorGroup));
            assertTrue(Proxy.isProxyClass(info.getSession().getCmdSession().getClass()));
            app.init(info);
            JTable queues;
            // Polls every 50 ms until the content pane holds a JTable; if none appears, the
            // 60-second test timeout ends the wait.
            while ((queues = find(app.getContentPane())) == null)
                Thread.sleep(50);
            // The expected row depends on the queue list the server returns and the order the
            // table shows it in.
            assertEquals("Approvals", queues.getValueAt(3, 0));
        } finally {
            info.logoff();
            // Replaces the per-program factory with a default one so later tests do not reuse this
            // logon, and disposes every window so none outlives the test.
            VWIDMBaseFactory.instance(new VWCommandLineArgs(new String[0]));
            for (Window w : Window.getWindows())
                w.dispose();
        }
    }

    /**
     * Searches depth-first, in component order, and returns the first JTable found or null. A
     * child container that holds a table is searched twice: once to test and once to return the
     * table.
     */
    private static JTable find(Container c)
    {
        for (Component child : c.getComponents()) {
            if (child instanceof JTable)
                return (JTable) child;
            if (child instanceof Container && find((Container) child) != null)
                return find((Container) child);
        }
        return null;
    }
}
