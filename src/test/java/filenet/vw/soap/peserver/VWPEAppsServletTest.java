/*
 * Each test opens its own connection to the vwpeapps servlet through RunningWebApp.open, passing a
 * user and password, or nulls for an anonymous request. A 403 is checked through getResponseCode,
 * and a successful body is read as UTF-8 text or as Java-serialized objects. The same apps value
 * gives different answers depending on who is logged on.
 */
package filenet.vw.soap.peserver;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import filenet.vw.server.rpc.AppletRPCHeader;
import standin.web.RunningWebApp;

/**
 * The applet page's servlet (vwpeapps): the page of a logged-on user, a request without a user, the
 * diagnostics dump (an administrator's only) and a posted command.
 */
public class VWPEAppsServletTest
{
    @BeforeClass
    public static void startWebApp() throws Exception
    {
        // Starts the web application once for the whole class, before any connection is opened.
        RunningWebApp.start();
    }

    /**
     * HttpURLConnection.getInputStream throws an IOException on an error status, so read is used
     * only where a 200 is expected.
     */
    private static String read(HttpURLConnection conn) throws Exception
    {
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void loggedOnUserGetsTheAppletPage() throws Exception
    {
        String page = read(RunningWebApp.open("vwpeapps?apps=administration", "alice", "alice-pw"));
        assertTrue(page.contains("<EMBED type='application/x-java-applet'"));
        assertTrue(page.contains("code='filenet.vw.apps.admin.VWAdminApplication'"));
        // The logged-on user name appears in the page as the applet's token parameter.
        assertTrue(page.contains("token='alice'"));
        assertTrue(page.contains("defaultRouter='CP1'"));
    }

    @Test
    public void requestWithoutUserIsForbidden() throws Exception
    {
        assertEquals(403, RunningWebApp.open("vwpeapps?apps=administration", null, null).getResponseCode());
    }

    @Test
    public void otherAppsGivesTheDiagnosticsToAnAdministrator() throws Exception
    {
        String dump = read(RunningWebApp.open("vwpeapps?apps=tracker", "admin", "admin-pw"));
        assertTrue(dump.startsWith("PEAPPS RPC Router"));
        assertTrue(dump.contains("User=admin"));
        // The same tracker request from a user who is not an administrator gets 403 instead of the
        // dump.
        assertEquals(403, RunningWebApp.open("vwpeapps?apps=tracker", "alice", "alice-pw").getResponseCode());
    }

    @Test
    public void postRunsACommand() throws Exception
    {
        HttpURLConnection conn = RunningWebApp.open("vwpeapps", "bob", "bob-pw");
        conn.setDoOutput(true);
        // The command goes by name in the X-FNP8PE-API header. The body is a serialized array: the
        // applet header first, then the command's two boolean arguments.
        conn.setRequestProperty("X-FNP8PE-API", "getQueueNames");
        try (ObjectOutputStream out = new ObjectOutputStream(conn.getOutputStream())) {
            out.writeObject(new Object[] { new AppletRPCHeader("CP1", "bob", "bob-pw"), false, false });
        }
        // The status comes back as text in the X-PE-RPCCode header. The body is a serialized
        // Object[] whose first element is the array of queue names.
        assertEquals("200", conn.getHeaderField("X-PE-RPCCode"));
        try (ObjectInputStream in = new ObjectInputStream(conn.getInputStream())) {
            assertTrue(Arrays.asList((String[]) ((Object[]) in.readObject())[0]).contains("Approvals"));
        }
    }
}
