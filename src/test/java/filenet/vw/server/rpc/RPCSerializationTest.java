/*
 * Sends RPC arguments and results through their byte form and checks what survives the round trip:
 * header credentials with and without encryption, parameters, status codes, redirect fields and
 * timers. A header whose version differs from the server's must be refused while the bytes are
 * read back, not while they are written.
 */
package filenet.vw.server.rpc;

import static org.junit.Assert.*;

import java.util.Locale;

import org.junit.Test;

import filenet.vw.api.VWException;

public class RPCSerializationTest
{
    /**
     * Each call builds a fresh header because the tests change it, through setToken or the version
     * field.
     */
    private static RPCHeader header()
    {
        return new RPCHeader("guid-1", Locale.US, "CP1", null, "realm", 0L, 1, 0L, 0, false, null);
    }

    @Test
    public void argsWithCredentialTokenRoundTrip()
    {
        // Each pass sets the token in one mode. The password holds a colon and a non-ASCII letter,
        // so splitting on ':' or a lossy charset would show up as a changed password.
        for (boolean encrypted : new boolean[] { false, true })
        {
            RPCHeader hdr = header();
            hdr.setToken("alice", "pa:ss\u00e9", encrypted);
            PERPCArgs args = PERPCArgs.fromByteArray(new PERPCArgs("pejb_ping", new Object[] { hdr, "x", 3 }).toByteArray());
            assertEquals("pejb_ping", args.getRPCName());
            RPCHeader back = (RPCHeader) args.getParams()[0];
            assertEquals("alice", back.getUserName());
            assertEquals("pa:ss\u00e9", back.getPw());
            assertEquals("CP1", back.connectionPoint);
            // The third parameter must come back as an Integer equal to 3, not as text.
            assertEquals(3, args.getParams()[2]);
        }
    }

    @Test
    public void otherClientVersionIsRefused()
    {
        RPCHeader hdr = header();
        hdr.version = 20993;
        // toByteArray must still succeed with the foreign version; the refusal and its message,
        // which names both versions, come only from fromByteArray.
        byte[] bytes = new PERPCArgs("pejb_ping", new Object[] { hdr }).toByteArray();
        try {
            PERPCArgs.fromByteArray(bytes);
            fail();
        } catch (VWException e) {
            assertEquals("Client version (5201 dap550.772) is not matched with Server (5202 dap550.772).", e.getMessage());
        }
    }

    @Test
    public void resultAndRedirectRoundTrip()
    {
        PERPCResult sent = new PERPCResult("pejb_ping", new String[] { "ok" }, new StaticConfigInfo(), null, null, null, null);
        sent.addTimer("client", 5L);
        // After the round trip the status is 200. The timer added by the sender stays first, and a
        // server-side timer named svr:ser0 is added somewhere in the list.
        PERPCResult back = (PERPCResult) RPCUtilities.BytesToObject("r", RPCUtilities.ObjectToBytes("r", sent));
        assertEquals(200, back.getStatus());
        assertEquals("pejb_ping", back.getRPCName());
        assertArrayEquals(new String[] { "ok" }, (String[]) back.getResult());
        assertNotNull(back.getConfig());
        assertEquals("client", back.getTimers().get(0));
        assertEquals(5L, (long) back.getTimerValues().get(0));
        assertTrue(back.getTimers().contains("svr:ser0"));

        // Setting a site name and a location makes the result a redirect: the status becomes 302,
        // and the "ignored" result value is not carried across.
        PERPCResult redirect = new PERPCResult("pejb_ping", "ignored", null, null, null, "site2", "http://localhost:1/other");
        back = (PERPCResult) RPCUtilities.BytesToObject("r", RPCUtilities.ObjectToBytes("r", redirect));
        assertEquals(302, back.getStatus());
        assertEquals("http://localhost:1/other", back.getLocation());
        assertEquals("site2", back.getSiteName());
        assertNull(back.getResult());
    }
}
