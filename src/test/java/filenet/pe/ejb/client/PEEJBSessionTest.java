/*
 * Tests PEEJBSession over the HTTP connection point: the lookups of a normal session, refused
 * logons, and giving up on a connection point whose connections are refused. The retry test lowers
 * the RPC timeout through a static setter on PEServerConnInfo and resets it in a finally block,
 * because that setting is shared by every session in the run.
 */
package filenet.pe.ejb.client;

import static org.junit.Assert.*;

import java.net.ConnectException;

import org.junit.BeforeClass;
import org.junit.Test;

import filenet.vw.api.VWException;
import filenet.vw.api.VWServerException;
import standin.peserver.RunningServer;

public class PEEJBSessionTest
{
    @BeforeClass
    public static void startServer() throws Exception
    {
        RunningServer.start();
    }

    @Test
    public void sessionOverHttp()
    {
        PEEJBSession session = new PEEJBSession(RunningServer.CP1, "alice", "alice-pw", null);
        session.ping();
        assertArrayEquals(new String[] { "Approvals", "Orders" }, session.getQueueNames(false, false));
        // With the first argument true, the list also holds Inbox(0), Tracker(0) and Conductor
        // ahead of the two user queues.
        assertArrayEquals(new String[] { "Inbox(0)", "Tracker(0)", "Conductor", "Approvals", "Orders" }, session.getQueueNames(true, false));
        assertArrayEquals(new String[] { "DefaultRoster" }, session.getRosterNames(false));
        assertArrayEquals(new String[] { "DefaultEventLog" }, session.getLogNames());
        assertEquals(1, session.getIsolatedRegion());
        assertEquals(0, session.fetchPrivileges());
        session.logoff();

        PEEJBSession admin = new PEEJBSession(RunningServer.CP1, "admin", "admin-pw", null);
        // Privileges depend on the user: alice gets 0 and admin gets 3.
        assertEquals(3, admin.fetchPrivileges());
        admin.logoff();
    }

    @Test
    public void refusedLogons()
    {
        try {
            new PEEJBSession(RunningServer.CP1, "alice", "wrong", null).getLogNames();
            fail();
        } catch (VWException e) {
            // getRealCause unwraps the VWException so the server's tuple can be checked.
            Throwable cause = VWException.getRealCause(e);
            assertTrue(cause instanceof VWServerException);
            assertEquals(-714276374L, ((VWServerException) cause).getTuple().longValue());
        }
        try {
            // An empty connection point fails in the constructor itself, before any call reaches a
            // server.
            new PEEJBSession("", "alice", "alice-pw", null);
            fail();
        } catch (VWException e) {
            assertEquals("Missing connection point information.", e.getMessage());
        }
    }

    @Test
    public void retryOnRefusedConnectionGivesUp()
    {
        // With a 1000 ms timeout the call against CP2 ends quickly; the elapsed time must still be
        // at least that long, showing the session kept retrying until the timeout instead of
        // failing at once.
        PEServerConnInfo.setRPC_TIMEOUT(1000);
        long start = System.currentTimeMillis();
        try {
            new PEEJBSession(RunningServer.CP2, "alice", "alice-pw", null).getLogNames();
            fail();
        } catch (VWException e) {
            assertTrue(VWException.getRealCause(e) instanceof ConnectException);
            assertTrue(System.currentTimeMillis() - start >= 1000);
        }
        try {
            // ping on the same refused connection point also ends in a ConnectException.
            new PEEJBSession(RunningServer.CP2, "alice", "alice-pw", null).ping();
            fail();
        } catch (VWException e) {
            assertTrue(VWException.getRealCause(e) instanceof ConnectException);
        } finally {
            // Set back to -1 in finally, so a failed assertion cannot leave the short timeout in
            // place for later tests.
            PEServerConnInfo.setRPC_TIMEOUT(-1);
        }
    }
}
