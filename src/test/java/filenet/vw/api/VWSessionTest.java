/*
 * Logs on against the running server and checks the user name and that Expense is among the work
 * class names. A second session with a wrong password must fail with a server exception as its
 * real cause, and afterwards it must refuse getUserName as a session that never logged on.
 */
package filenet.vw.api;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.peserver.RunningServer;

public class VWSessionTest
{
    @BeforeClass
    public static void startServer() throws Exception
    {
        RunningServer.start();
    }

    @Test
    public void logonAndRefusedLogon()
    {
        VWSession ses = new VWSession();
        ses.setBootstrapCEURI(RunningServer.CE_URI);
        ses.logon("alice", "alice-pw", "CP1");
        assertEquals("alice", ses.getUserName());
        assertTrue(Arrays.asList(ses.fetchWorkClassNames(false)).contains("Expense"));

        VWSession refused = new VWSession();
        refused.setBootstrapCEURI(RunningServer.CE_URI);
        try {
            refused.logon("alice", "wrong", "CP1");
            fail();
        } catch (VWException e) {
            // getRealCause unwraps the thrown VWException, so the assertion looks at the
            // underlying cause, which must be a VWServerException.
            assertTrue(VWException.getRealCause(e) instanceof VWServerException);
        }
        try {
            refused.getUserName();
            fail();
        } catch (VWException e) {
            assertEquals("No logged-on session exists.", e.getMessage());
        }
    }
}
