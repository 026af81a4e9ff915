/*
 * Tests the configuration calls of PEEJBSession: queue definitions and the fields they expose,
 * transferring a workflow definition and reading back its signature and XML, and a session that
 * has to refresh a stale workspace. Workflow definitions are built from a small XML string. Each
 * transfer changes the server's workspace, and the last test relies on that to leave a second
 * session out of date.
 */
package filenet.pe.ejb.client;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.api.VWWorkflowSignature;
import standin.peserver.RunningServer;

public class ConfigurationRPCTest
{
    @BeforeClass
    public static void startServer() throws Exception
    {
        RunningServer.start();
    }

    /**
     * Builds a one-step workflow that has a single field named Note; the name and description are
     * put into the XML unescaped, so they must not contain quotes or markup characters.
     */
    private static VWWorkflowDefinition workflow(String name, String description)
    {
        return VWWorkflowDefinition.read(new BufferedReader(new StringReader(
            "<workflow name=\"" + name + "\" description=\"" + description + "\" roster=\"DefaultRoster\">"
            + "<field name=\"Note\" type=\"2\" value=\"&quot;&quot;\"/>"
            + "<map name=\"Workflow\"><step name=\"LaunchStep\"/></map></workflow>")));
    }

    @Test
    public void queueDefinitionExposesSystemAndWorkClassFields()
    {
        PEEJBSession session = new PEEJBSession(RunningServer.CP1, "alice", "alice-pw", null);
        VWQueueDefinition approvals = session.getQueueDefinition("Approvals");
        assertEquals(1, approvals.getQueueType());
        String[] fields = Arrays.stream(approvals.getFields()).map(VWExposedFieldDefinition::getName).toArray(String[]::new);
        // Expense's Approve step waits in Approvals, so its fields are exposed there; its array field is not.
        assertTrue(Arrays.asList(fields).containsAll(Arrays.asList("F_WobNum", "F_StepName", "Amount", "Requester")));
        assertFalse(Arrays.asList(fields).contains("Notes"));
        // getExposedFields must return the same names, in the same order, as the queue
        // definition's fields.
        assertArrayEquals(fields, session.getExposedFields("Approvals"));
        assertEquals(2, session.getQueueDefinition("Inbox(0)").getQueueType());
        session.logoff();
    }

    @Test
    public void transferredWorkflowGivesItsSignatureAndXML()
    {
        PEEJBSession session = new PEEJBSession(RunningServer.CP1, "alice", "alice-pw", null);
        VWWorkflowDefinition definition = workflow("KTransfer", "First version");
        session.transfer(null, definition, null, false, true, 0);
        VWWorkflowSignature signature = session.getWorkflowSignature("KTransfer");
        assertEquals("First version", signature.getDescription());
        assertNotNull(signature.findField("Note"));
        // The XML the server returns must match the definition's own serialization exactly,
        // character for character.
        assertEquals(definition.AsXMLString(), session.getWorkClassXML(-1, "KTransfer", true, false));
        assertTrue(Arrays.asList(session.getWorkClassNames(false, null)).contains("KTransfer"));
        session.logoff();
    }

    @Test
    public void staleWorkspaceMakesTheOtherSessionRefresh()
    {
        PEEJBSession bob = new PEEJBSession(RunningServer.CP1, "bob", "bob-pw", null);
        // The timestamp is read before alice's transfer, so it belongs to the workspace that the
        // transfer then makes stale.
        long before = bob.getConfigInfo(false).getWsTimeStamp();
        PEEJBSession alice = new PEEJBSession(RunningServer.CP1, "alice", "alice-pw", null);
        alice.transfer(null, workflow("KStale", "Makes the workspace stale"), null, false, true, 0);
        // bob's call carries the old workspace: the server answers stale, bob takes the new one and retries.
        assertTrue(Arrays.asList(bob.getWorkClassNames(false, null)).contains("KStale"));
        // A changed timestamp shows that bob's session took the new workspace while it retried.
        assertNotEquals(before, bob.getConfigInfo(false).getWsTimeStamp());
        alice.logoff();
        bob.logoff();
    }
}
