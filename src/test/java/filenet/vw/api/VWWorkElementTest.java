/*
 * Drives one Expense workflow through its life with two users sharing a server. The first user
 * locks the work object, so the second user's lock fails. The first then sets Approved and
 * dispatches, after which the step has left Approvals and shows up in Orders as Pay with the field
 * carried over. The Pay step is reassigned to the second user and returned, then the workflow is
 * terminated, leaving nothing on the roster or in the queue. The helpers find the work by its
 * unique Requester value, through a roster query or a direct queue fetch.
 */
package filenet.vw.api;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import filenet.vw.server.VWConfigInfo;
import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkRecord;
import standin.peserver.RunningServer;

public class VWWorkElementTest
{
    private static VWSession alice;
    private static VWSession bob;

    @BeforeClass
    public static void startServer() throws Exception
    {
        RunningServer.start();
        // Both sessions are logged on once here and shared by the test, so the server has to be
        // running before these calls.
        alice = logon("alice", "alice-pw");
        bob = logon("bob", "bob-pw");
    }

    @Test
    public void workIsLockedDispatchedReassignedReturnedAndTerminated()
    {
        String requester = "element-" + System.nanoTime();
        VWField[] launch = alice.getCmdSession().createLaunchStepElement(new String[] { "Requester" }, new Object[] { requester },
            "Expense", 1, false);
        alice.getCmdSession().saveNewStepElement(launch, "Expense", 0, null);

        VWWorkObject work = onRoster(alice, requester);
        work.lock(false, 0);
        try {
            onRoster(bob, requester).lock(false, 0);
            fail();
        } catch (VWException e) {
            // alice holds the lock
        }
        work.setFieldValue("Approved", Boolean.TRUE, false);
        assertNull(VWWorkElement.unlockSave(new VWWorkElement[] { work }, 1, false, null, null, null, false, true, true)[0]);
        // Once dispatched, the work is no longer in Approvals, so step() finds no record there and
        // returns null.
        assertNull(step(alice, "Approvals", requester));
        VWStepElement pay = step(alice, "Orders", requester);
        assertEquals("Pay", pay.getStepName());
        assertEquals(Boolean.TRUE, pay.getFieldValue("Approved"));

        // Delegated to bob, who returns it.
        pay.doReassign(new VWWorkElement[] { pay }, 0, null, "bob", true, null, null, null, false, 0);
        VWStepElement bobs = step(bob, "Orders", requester);
        assertEquals("bob", bobs.getParticipantName());
        bobs.doReturn(new VWWorkElement[] { bobs }, 0, null, null, false);
        // Returning clears the participant, so the first user's view of the Orders step shows no
        // participant name.
        assertNull(step(alice, "Orders", requester).getParticipantName());

        onRoster(alice, requester).terminate();
        assertNull(onRoster(alice, requester));
        assertNull(step(alice, "Orders", requester));
    }

    private static VWSession logon(String user, String password)
    {
        VWSession ses = new VWSession();
        ses.setBootstrapCEURI(RunningServer.CE_URI);
        ses.logon(user, password, "CP1");
        return ses;
    }

    /** @return the requester's workflow on the roster, or null */
    private static VWWorkObject onRoster(VWSession ses, String requester)
    {
        // The Requester = :r filter, bound to the test's unique value, picks out this test's
        // workflow; next() yields it, or null when nothing matches, which the checks after
        // terminate rely on.
        return (VWWorkObject) ses.getRoster("DefaultRoster").createQuery("", null, null, 0, "Requester = :r", new Object[] { requester }, 1)
            .next();
    }

    /** @return the requester's step in a queue, or null */
    private static VWStepElement step(VWSession ses, String queueName, String requester)
    {
        VWQueue queue = new VWQueue(queueName, ses);
        // The matching queue configuration is attached before queue.viewId is read by the fetch
        // below.
        for (VWConfigInfo c : ses.getCmdSession().getConfigInfo(false).getQueueConfigs())
            if (c.getName().equals(queueName))
                queue.setConfigInfo(c);
        VWWorkRecord[] records = ses.getCmdSession().fetch(queue.viewId, 1, 1, 50, "", null, null, 0, "Requester = :r",
            new Object[] { requester }, null, 0, false, null, 0, null, null).getRecords();
        // No record means the requester has no step in this queue, which callers check as null.
        if (records.length == 0)
            return null;
        // The empty braces create an anonymous subclass of VWQuery, which ties the built step
        // element to this queue.
        return new VWStepElement(records[0].getFields(), records[0].getWorkObjectId(), new VWQuery(queue, 1, 0, false) {});
    }
}
