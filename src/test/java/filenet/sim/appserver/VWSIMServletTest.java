package filenet.sim.appserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;

import org.junit.Test;

import filenet.vw.api.VWException;
import standin.web.RunningWebApp;

/**
 * The simulation servlet in the web application: a posted command runs through the simulation service as
 * the caller, and a request that names no command is refused.
 */
public class VWSIMServletTest
{
    /** Posts the arguments as the named command (no command header for null) and returns the reply's [0]. */
    private static Object post(String rpcName, String expectedCode, Object... args) throws Exception
    {
        HttpURLConnection conn = RunningWebApp.open("vwsim", "bob", "bob-pw");
        conn.setDoOutput(true);
        if (rpcName != null)
            conn.setRequestProperty("X-FNP8PE-API", rpcName);
        // Closing the stream before reading the reply code ensures the whole argument array has
        // been sent first.
        try (ObjectOutputStream out = new ObjectOutputStream(conn.getOutputStream())) {
            out.writeObject(args);
        }
        assertEquals(expectedCode, conn.getHeaderField("X-PE-RPCCode"));
        try (ObjectInputStream in = new ObjectInputStream(conn.getInputStream())) {
            // The reply is an Object[], and only its first element is returned, whatever the code.
            return ((Object[]) in.readObject())[0];
        }
    }

    @Test
    public void commandRunsThroughTheSimulationService() throws Exception
    {
        // The names must equal exactly this one scenario, so no other test may save scenarios as
        // bob.
        post("saveScenario", "200", "Month end", "arrivals=40/h");
        assertArrayEquals(new String[] { "Month end" }, (String[]) post("getScenarioNames", "200"));
    }

    @Test
    public void requestWithoutCommandHeaderIsRefused() throws Exception
    {
        // Without the command header, code 500 comes back with a VWException as the reply's first
        // element.
        Object reply = post(null, "500");
        assertTrue(reply instanceof VWException);
        assertTrue(((VWException) reply).getMessage().contains("client jar file"));
    }
}
