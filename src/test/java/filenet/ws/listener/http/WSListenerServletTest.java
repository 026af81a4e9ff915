package filenet.ws.listener.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWConvertAES;
import filenet.ws.listener.utils.POURLs;
import filenet.ws.listener.utils.WSListenerProperties;
import filenet.ws.listener.utils.WSProps;
import standin.peserver.RunningServer;
import standin.web.RunningWebApp;

/**
 * The web-services listener in the web application: it forwards GETs and POSTs to the region's
 * web-services broker (the workflow server stand-in's) and streams its answer back, answers /admin/help and
 * /sso itself, and logs on with the credentials of a posted options form to find the broker.
 * Its own base URL is each caller's, from the host the caller reached it by.
 */
public class WSListenerServletTest
{
    /** The broker of connection point CP1, as a session of the region names it. */
    private static POURLs broker;

    @BeforeClass
    public static void start() throws Exception
    {
        // The session is needed only to learn CP1's broker, and is logged off once it is known.
        RunningWebApp.start();
        VWSession ses = new VWSession();
        ses.setBootstrapCEURI(RunningServer.CE_URI);
        ses.logon("alice", "alice-pw", "CP1");
        broker = WSProps.getPOEndPoint(ses);
        ses.logoff();
    }

    private static String read(HttpURLConnection conn) throws Exception
    {
        // A status of 400 or more would make getInputStream throw, so the status is checked first
        // to fail with it.
        assertEquals(200, conn.getResponseCode());
        return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String post(String path, String contentType, String body) throws Exception
    {
        // The listener's paths are opened without credentials.
        HttpURLConnection conn = RunningWebApp.open(path, null, null);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", contentType);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return read(conn);
    }

    /** A GET of the path with the Host header of a caller that reached the server by that name. */
    private static String getAs(String host, String path) throws Exception
    {
        // A hand-written request lets the Host header name another host while connecting to the
        // local port; HTTP/1.0 makes the server close the connection, so readAllBytes ends; the
        // text includes the status line and headers.
        try (Socket s = new Socket("127.0.0.1", new URL(RunningWebApp.start()).getPort())) {
            s.getOutputStream().write(("GET /" + path + " HTTP/1.0\r\nHost: " + host + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            return new String(s.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void getAndPostAreForwardedToTheBroker() throws Exception
    {
        // what the router stores when a client of the region uses it
        WSListenerProperties.setMyPoUrlEndPoints(broker, "CP1", null);
        // The listener forwards the query and appends aeurl with its own base URL.
        String wsdl = read(RunningWebApp.open("P8BPMWSBroker/Expense?wsdl", null, null));
        assertTrue(wsdl, wsdl.startsWith("broker GET /Expense?wsdl&aeurl="));
        String answer = post("P8BPMWSBroker/Expense", "text/xml", "<Envelope/>");
        assertEquals("broker POST /Expense\n<Envelope/>", answer);
    }

    @Test
    public void helpAndSsoAreAnsweredByTheListener() throws Exception
    {
        String help = read(RunningWebApp.open("P8BPMWSBroker/admin/help", null, null));
        assertTrue(help, help.startsWith("FILENET P8 BPM RESPONDED OK"));
        assertTrue(help, help.contains("=== My Connection Point=CP1"));
        String sso = read(RunningWebApp.open("P8BPMWSBroker/sso", null, null)).trim();
        assertTrue(sso, sso.startsWith("FILENET P8 BPM RESPONDED OKlistener.base.url=["));
        assertTrue(sso, sso.endsWith("/P8BPMWSBroker]"));
    }

    @Test
    public void credentialPostLogsOnAndForwards() throws Exception
    {
        // The credentials go as an encrypted capsule in the form field session, URL-encoded for
        // the form body.
        String capsule = new VWConvertAES().getEString("alice", "alice-pw");
        // a content server URI of the caller's does not choose where the credentials go (there is no CP3)
        for (String query : new String[] { "", "?ceuri=" + URLEncoder.encode(RunningServer.CE_URI + "?cp=CP3", StandardCharsets.UTF_8) }) {
            // the listener's own setting names a broker where nothing listens: only the session finds the right one
            try (ServerSocket closed = new ServerSocket(0)) {
                // The socket is closed when the try ends, so nothing listens on the port it held
                // and a forward to this setting would fail.
                WSListenerProperties.setMyPoUrlEndPoints(
                    POURLs.getInstance(null, "http://localhost:" + closed.getLocalPort() + "/peengine"), "CP1", null);
            }
            String answer = post("P8BPMWSBroker/Expense" + query, "application/x-www-form-urlencoded",
                "session=" + URLEncoder.encode(capsule, StandardCharsets.UTF_8));
            // The form post reaches the broker as a GET with the query kept and no body, so the
            // broker the session found was used each time.
            assertEquals("broker GET /Expense" + query + "\n", answer);
        }
    }

    @Test
    public void eachCallerGetsItsOwnBaseURL() throws Exception
    {
        WSListenerProperties.setMyPoUrlEndPoints(broker, "CP1", null);
        assertTrue(getAs("wf-a.test:8081", "P8BPMWSBroker/Expense?wsdl").contains("&aeurl=http%3A%2F%2Fwf-a.test%3A8081%2FP8BPMWSBroker"));
        assertTrue(getAs("wf-b.test:8081", "P8BPMWSBroker/Expense?wsdl").contains("&aeurl=http%3A%2F%2Fwf-b.test%3A8081%2FP8BPMWSBroker"));
        // with no connection point set, the one whose listener base URL is the caller's is served
        WSListenerProperties props = WSListenerProperties.instanceFromFileName(WSListenerProperties.getLOCAL_P8BPMWSBROKER_PROPERTIES_FILENAME(), null);
        // The listener is expected to see changes to this instance; both edits are undone in
        // finally so later tests still run against CP1.
        Object cp = props.remove("listener.connectionpoint");
        props.setProperty("listener.base.url.CP1", "http://wf-c.test:8081/P8BPMWSBroker");
        try {
            assertTrue(getAs("wf-c.test:8081", "P8BPMWSBroker/admin/help").contains("=== My Connection Point=CP1"));
        } finally {
            props.put("listener.connectionpoint", cp);
            props.remove("listener.base.url.CP1");
        }
    }

    @Test
    public void anErrorOfTheBrokerIsPassedOn() throws Exception
    {
        // a broker where the web application answers "not found"
        WSListenerProperties.setMyPoUrlEndPoints(POURLs.getInstance(null, RunningWebApp.start() + "none"), "CP1", null);
        // The broker answers 404 to both POST and GET and the listener passes that status on;
        // getResponseCode is read since getInputStream would throw.
        HttpURLConnection conn = RunningWebApp.open("P8BPMWSBroker/Expense", null, null);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "text/xml");
        try (OutputStream out = conn.getOutputStream()) {
            out.write("<Envelope/>".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(404, conn.getResponseCode());
        assertEquals(404, RunningWebApp.open("P8BPMWSBroker/Expense?wsdl", null, null).getResponseCode());
    }
}
