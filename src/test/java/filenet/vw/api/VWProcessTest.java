/*
 * Launches an Expense workflow through the command session and reads it back as a VWProcess. The
 * workflow number is the first element of saveNewStepElement's result. The process iterator must
 * yield exactly one work object with that number. History, filtered milestones and the definition
 * named Expense must all be fetchable. After delete, fetching the same number from the roster must
 * throw.
 */
package filenet.vw.api;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import filenet.vw.server.IPECommands;
import filenet.vw.server.VWField;
import standin.peserver.RunningServer;

public class VWProcessTest
{
    @BeforeClass
    public static void startServer() throws Exception
    {
        RunningServer.start();
    }

    @Test
    public void workflowIsIteratedTracedAndDeleted()
    {
        VWSession ses = new VWSession();
        ses.setBootstrapCEURI(RunningServer.CE_URI);
        ses.logon("alice", "alice-pw", "CP1");
        IPECommands cmds = ses.getCmdSession();
        // The requester value carries System.nanoTime so that each run launches its own workflow
        // on the shared server.
        VWField[] launch = cmds.createLaunchStepElement(new String[] { "Requester" }, new Object[] { "process-" + System.nanoTime() },
            "Expense", 1, false);
        String number = (String) cmds.saveNewStepElement(launch, "Expense", 0, null)[0];

        VWProcess process = ses.fetchProcess("DefaultRoster", number);
        assertEquals(number, process.next().getFieldValue("F_WorkFlowNumber"));
        assertFalse(process.hasNext());
        assertNotNull(process.fetchWorkflowHistory(0));
        // Launching reached the first of the two milestones only.
        VWMilestoneElement[] milestones = process.fetchFilteredWorkflowMilestones(1, true, false);
        assertEquals(2, milestones.length);
        assertNotNull(milestones[0].getTimestamp());
        assertNull(milestones[1].getTimestamp());
        assertEquals("Expense", process.fetchWorkflowDefinition().getName());

        process.delete();
        try {
            ses.fetchProcess("DefaultRoster", number);
            fail();
        } catch (VWException e) {
            // gone from the roster
        }
    }
}
