/*
 * Drives expense claims through the Expense workflow using two shared sessions, alice and bob. The
 * tests cover launching, locking, dispatching, delegating and returning, paged roster queries, and
 * terminating and deleting. Each test launches claims under a requester made unique with
 * System.nanoTime, and the helpers find records by filtering on that requester, so tests do not
 * see each other's items even though they share one server. Queue and roster names are turned into
 * view ids by looking them up in alice's configuration on every call.
 */
package filenet.pe.ejb.client;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import filenet.vw.api.VWCreateLiveWOResult;
import filenet.vw.api.VWException;
import filenet.vw.api.VWMilestoneElement;
import filenet.vw.api.VWProcess;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowMilestones;
import filenet.vw.server.VWConfigInfo;
import filenet.vw.server.VWField;
import filenet.vw.server.VWQueryResults;
import filenet.vw.server.VWWorkElementFields;
import filenet.vw.server.VWWorkObjectID;
import filenet.vw.server.VWWorkRecord;
import standin.peserver.RunningServer;

public class WorkItemRPCTest
{
    /**
     * Both sessions are opened once in startServer and used by every test; alice is also the
     * session viewId relies on.
     */
    private static PEEJBSession alice;
    private static PEEJBSession bob;

    @BeforeClass
    public static void startServer() throws Exception
    {
        RunningServer.start();
        alice = new PEEJBSession(RunningServer.CP1, "alice", "alice-pw", null);
        bob = new PEEJBSession(RunningServer.CP1, "bob", "bob-pw", null);
    }

    @Test
    public void claimIsApprovedPaidAndLogged()
    {
        String requester = launch("paid-" + System.nanoTime(), 120.0);
        // The claim is found in Approvals, where it waits at the Approve step.
        VWWorkObjectID[] approve = ids(find(alice, "Approvals", requester));
        assertEquals("Approve", value(find(alice, "Approvals", requester)[0], "F_StepName"));
        // A successful lock gives a VWWorkElementFields at that id's position; a refused lock puts
        // a VWException there instead, as the locked-work test shows.
        assertTrue(lock(alice, "Approvals", approve, false)[0] instanceof VWWorkElementFields);
        VWField approved = new VWField("Approved", 3, Boolean.TRUE, false, 4, false, "");
        // dispatch gives null at the position of an item whose save and dispatch succeeded; here
        // Approved is set to true and carried on to the Pay step.
        assertNull(dispatch(alice, "Approvals", approve, new VWField[][] { { approved } })[0]);

        // After the dispatch the claim has left Approvals and sits in Orders at Pay, with Approved
        // now true.
        assertEquals(0, find(alice, "Approvals", requester).length);
        VWWorkRecord pay = find(alice, "Orders", requester)[0];
        assertEquals("Pay", value(pay, "F_StepName"));
        assertEquals(Boolean.TRUE, value(pay, "Approved"));
        // The workflow number is kept so the process can be fetched through VWSession below.
        String number = (String) value(pay, "F_WorkFlowNumber");
        assertEquals(Boolean.TRUE, value(find(alice, "DefaultRoster", requester)[0], "Approved"));

        // Launching reached the first milestone, completing Approve the second.
        VWSession session = new VWSession();
        // Milestones are read through a separate VWSession, logged on to CP1 with the same CE URI.
        session.setBootstrapCEURI(RunningServer.CE_URI);
        session.logon("alice", "alice-pw", "CP1");
        VWProcess process = session.fetchProcess("DefaultRoster", number);
        VWWorkflowMilestones milestones = process.fetchReachedWorkflowMilestones(1);
        List<Integer> reached = new ArrayList<Integer>();
        while (milestones.hasNext())
            reached.add(((VWMilestoneElement) milestones.next()).getMilestoneId());
        assertEquals(List.of(0, 1), reached);

        // Dispatching Pay with no fields ends the workflow, so the roster no longer holds the
        // claim.
        dispatch(alice, "Orders", ids(new VWWorkRecord[] { pay }), null);
        assertEquals(0, find(alice, "DefaultRoster", requester).length);
    }

    @Test
    public void workLockedByAnotherUserIsRefused()
    {
        String requester = launch("locked-" + System.nanoTime(), 50.0);
        VWWorkObjectID[] ids = ids(find(alice, "Approvals", requester));
        // alice keeps this lock for the rest of the test.
        lock(alice, "Approvals", ids, false);

        // Without override, bob's lock and dispatch are refused for each item, with a VWException
        // placed in the result array rather than thrown.
        assertTrue(lock(bob, "Approvals", ids, false)[0] instanceof VWException);
        assertTrue(dispatch(bob, "Approvals", ids, null)[0] instanceof VWException);
        // The same item reports a different status for each caller: 2 for bob, who does not hold
        // the lock, and 1 for alice, who does.
        assertEquals(Long.valueOf(2), bob.getLockStatus(viewId("Approvals"), 1, ids, false, false)[0]);
        assertEquals(Long.valueOf(1), alice.getLockStatus(viewId("Approvals"), 1, ids, false, false)[0]);
        // The refused dispatch left the claim in Approvals.
        assertEquals(1, find(alice, "Approvals", requester).length);

        // With override true bob takes the lock, and his status then reads 1, as alice's did
        // before.
        assertTrue(lock(bob, "Approvals", ids, true)[0] instanceof VWWorkElementFields);
        assertEquals(Long.valueOf(1), bob.getLockStatus(viewId("Approvals"), 1, ids, false, false)[0]);
    }

    @Test
    public void delegatedWorkReturnsToItsSource()
    {
        String requester = launch("delegated-" + System.nanoTime(), 75.0);
        VWWorkObjectID id = find(alice, "Approvals", requester)[0].getWorkObjectId();
        // Reassigning to bob with delegation moves the item into Orders and records a return
        // entry, which is what lets bob return it later.
        alice.doReassign(viewId("Approvals"), 1, id, 0, null, "bob", true, "Orders", null, null, null, false, false, false, 0);
        VWWorkRecord[] bobs = bob.fetch(viewId("Orders"), 1, 1, 50, "", null, null, 0, "Requester = :r", new Object[] { requester },
            null, 0, true, null, 0, null, null).getRecords();
        assertEquals(1, bobs.length);
        // There is exactly one return-stack element, the one left by the delegation just made.
        assertEquals(1, bob.getReturnStackElements(viewId("Orders"), 1, id, false).length);

        // Returning moves the item back from Orders to Approvals.
        bob.doReturn(viewId("Orders"), 1, id, 0, null, null, null, false, false, false);
        assertEquals(0, find(alice, "Orders", requester).length);
        assertEquals(1, find(alice, "Approvals", requester).length);
        // After the return there is nothing left to return to, so a second return throws.
        try {
            alice.doReturn(viewId("Approvals"), 1, id, 0, null, null, null, false, false, false);
            fail();
        } catch (VWException e) {
            // nothing to return to
        }
    }

    @Test
    public void rosterQueryBoundsAndTerminateAndDelete()
    {
        String requester = "range-" + System.nanoTime();
        // Three claims share one requester, with amounts of 0, 10 and 20.
        for (int i = 0; i < 3; i++)
            launch(requester, 10.0 * i);
        List<String> numbers = new ArrayList<String>();
        for (VWWorkRecord r : find(alice, "DefaultRoster", requester))
            numbers.add((String) value(r, "F_WorkFlowNumber"));
        // Natural String order makes index 0 the smallest workflow number and index 2 the largest,
        // and these become the bounds.
        numbers.sort(null);

        // From the first number (included) to the last (excluded), one record at a time.
        Object[] min = { numbers.get(0) }, max = { numbers.get(2) };
        // The first call passes no last record, so with a page size of 1 it returns the lower
        // bound and reports that more remain.
        VWQueryResults first = alice.fetch(viewId("DefaultRoster"), 1, 1, 1, "F_WorkFlowNumber", min, max, 32, "Requester = :r",
            new Object[] { requester }, null, 0, false, null, 0, null, null);
        assertFalse(first.isQueryOver());
        // Passing the first page's record continues after it; the next number is below the
        // excluded upper bound, and the query then reports that it is over.
        VWQueryResults second = alice.fetch(viewId("DefaultRoster"), 1, 1, 1, "F_WorkFlowNumber", min, max, 32, "Requester = :r",
            new Object[] { requester }, first.getRecords()[0], 0, false, null, 0, null, null);
        assertTrue(second.isQueryOver());
        assertEquals(numbers.get(0), value(first.getRecords()[0], "F_WorkFlowNumber"));
        assertEquals(numbers.get(1), value(second.getRecords()[0], "F_WorkFlowNumber"));

        // Terminating through the roster gives null for the item that succeeded, and the two other
        // claims stay in Approvals.
        Object[] terminated = alice.terminateWorkObject(viewId("DefaultRoster"), 1, ids(first.getRecords()), false, false);
        assertNull(terminated[0]);
        assertEquals(2, find(alice, "Approvals", requester).length);
        // Deleting the two remaining claims from Approvals leaves the roster with nothing for this
        // requester.
        alice.deleteWorkObject(viewId("Approvals"), 1, ids(find(alice, "Approvals", requester)), false, false, false, false);
        assertEquals(0, find(alice, "DefaultRoster", requester).length);
    }

    /** Launches an expense claim; @return its requester */
    private static String launch(String requester, double amount)
    {
        // Creates one Expense claim through alice and fails unless the server reports success; the
        // requester is returned so a caller can launch and search in one expression.
        VWCreateLiveWOResult[] results = alice.createLiveWorkObject(new String[] { "Requester", "Amount" },
            new Object[] { requester, Double.valueOf(amount) }, "Expense", 1);
        assertTrue(results[0].success());
        return requester;
    }

    /** @return the records of a queue or roster whose requester is the one given */
    private static VWWorkRecord[] find(PEEJBSession session, String table, String requester)
    {
        // Fetches up to 50 records from the view, starting afresh each call, with the :r
        // placeholder bound to the requester given.
        return session.fetch(viewId(table), 1, 1, 50, "", null, null, 0, "Requester = :r", new Object[] { requester },
            null, 0, false, null, 0, null, null).getRecords();
    }

    /**
     * Passing true locks the items; override lets the caller take a lock that another user holds.
     */
    private static Object[] lock(PEEJBSession session, String queue, VWWorkObjectID[] ids, boolean override)
    {
        return session.getWorkElementFields(viewId(queue), 1, ids, 0, true, override, false, 0, 0);
    }

    /**
     * Saves, unlocks and dispatches the items; the field-set count is 0 when fields is null and 1
     * otherwise, matching the single row that callers pass.
     */
    private static Object[] dispatch(PEEJBSession session, String queue, VWWorkObjectID[] ids, VWField[][] fields)
    {
        return session.unlockSave(viewId(queue), 1, ids, fields == null ? 0 : 1, fields, false, null, null, null, false, true, true,
            false, false);
    }

    /**
     * Looks among queues first and then rosters, reading the configuration afresh on each call; an
     * unknown name fails the test with an AssertionError that carries the name.
     */
    private static int viewId(String name)
    {
        List<VWConfigInfo> configs = new ArrayList<VWConfigInfo>(List.of(alice.getConfigInfo(false).getQueueConfigs()));
        configs.addAll(List.of(alice.getConfigInfo(false).getRosterConfigs()));
        for (VWConfigInfo c : configs)
            if (c.getName().equals(name))
                return c.getViewId();
        throw new AssertionError(name);
    }

    /**
     * Keeps the order of the records, so a result at index i belongs to records[i].
     */
    private static VWWorkObjectID[] ids(VWWorkRecord[] records)
    {
        VWWorkObjectID[] ids = new VWWorkObjectID[records.length];
        for (int i = 0; i < ids.length; i++)
            ids[i] = records[i].getWorkObjectId();
        return ids;
    }

    /**
     * Returns the value of the first field with that name, or null when the record has no such
     * field, which cannot be told apart from a field whose value is null.
     */
    private static Object value(VWWorkRecord record, String name)
    {
        for (VWField f : record.getFields())
            if (f.getName().equals(name))
                return f.getValue();
        return null;
    }
}
