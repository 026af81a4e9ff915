/*
 * Exercises the PEEJBSession calls that are answered from the content server: group membership,
 * paged user search and participant lookup, object store ids and objects, process store connection
 * info, and solution files. Users log on through logon, each with its own name as the user and
 * that name followed by "-pw" as the password. One test also serializes a session and checks that
 * the copy can still resolve participants.
 */
package filenet.pe.ejb.client;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

import filenet.vw.api.VWException;
import filenet.vw.api.VWGuid;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWProcessStoreInitStruct;
import filenet.vw.base.GCDProcessStoreConnectionInfo;
import filenet.vw.base.solution.CEObjectInfo;
import filenet.vw.base.solution.SolutionContextInfo;
import filenet.vw.base.solution.SolutionFileContextInfo;
import filenet.vw.base.solution.SolutionFileWrapper;
import filenet.vw.base.solution.SolutionInfoWrapper;
import filenet.vw.server.VWSecurityQueryResults;
import standin.peserver.RunningServer;

/** The calls that PEEJBSession runs locally against the content server. */
public class ContentServerCallsTest
{
    @BeforeClass
    public static void startServer() throws Exception
    {
        RunningServer.start();
    }

    private static PEEJBSession logon(String user)
    {
        return new PEEJBSession(RunningServer.CP1, user, user + "-pw", null);
    }

    @Test
    public void groupMembership()
    {
        PEEJBSession alice = logon("alice");
        // alice belongs to Clerks but not to PEAdministrators or SysAdminG, while admin does
        // belong to SysAdminG.
        assertTrue(alice.isMemberOfGroup("Clerks", null, 0));
        assertFalse(alice.isMemberOfGroup("PEAdministrators", null, 0));
        assertFalse(alice.isMemberOfGroup("SysAdminG", null, 0));
        assertTrue(logon("admin").isMemberOfGroup("SysAdminG", null, 0));
        // fetchIsGroup answers once per name, in input order: Clerks is a group and alice is not.
        assertArrayEquals(new Boolean[] { true, false }, alice.fetchIsGroup(new String[] { "Clerks", "alice" }));
    }

    @Test
    public void userSearchAndParticipants() throws Exception
    {
        PEEJBSession alice = logon("alice");
        // With no last record the search starts from the beginning; using the filter "a", the
        // first page begins with admin and reports that more remain.
        VWSecurityQueryResults page = alice.fetchUserList(1, 3, null, "a", null, 2, 1, 0);
        assertEquals("admin", page.participants[0].getParticipantName());
        assertFalse(page.queryIsOver);
        // Passing the previous page's lastRecord continues the search after it, and this page
        // starts with alice and ends the query.
        page = alice.fetchUserList(1, 3, page.lastRecord, "a", null, 2, 1, 0);
        assertEquals("alice", page.participants[0].getParticipantName());
        assertTrue(page.queryIsOver);

        VWParticipant[] found = alice.fetchParticipants(null, new String[] { "bob", "Clerks", "nobody" }, 0);
        assertEquals("bob", found[0].getParticipantName());
        assertEquals("Clerks", found[1].getParticipantName());
        // A name that matches no user or group gives null at its position, not an exception and
        // not a shorter array.
        assertNull(found[2]);

        // A session that was serialized and read back builds its participant cache again.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // writeObject throws unless the session and everything it holds are serializable, so this
        // step checks that as well.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(alice);
        }
        PEEJBSession copy = (PEEJBSession) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The copy read back must resolve bob the same way the original session did.
        assertEquals("bob", copy.fetchParticipants(null, new String[] { "bob" }, 0)[0].getParticipantName());
    }

    @Test
    public void objectsOfAnObjectStore()
    {
        PEEJBSession alice = logon("alice");
        // fetchObjectStoreId and fetchObjectStoreSymbolicName are inverses: they go from the name
        // to the guid and back again.
        VWGuid os = alice.fetchObjectStoreId("OS1");
        assertEquals("OS1", alice.fetchObjectStoreSymbolicName(os));
        CEObjectInfo byName = alice.fetchCEObjectInfoByName(os, "ExpenseClaim");
        // The lookup by class id and object id must find the same object that the lookup by name
        // found.
        CEObjectInfo byId = alice.fetchCEObjectInfo(os, byName.getClassId(), byName.getObjectId());
        assertEquals("ExpenseClaim", byId.getSymbolicName());
        assertEquals(byName.getObjectId().toString(), byId.getObjectId().toString());
    }

    @Test
    public void processStoreConnectionInfo()
    {
        PEEJBSession admin = logon("admin");
        admin.updateProcessStoreConnectionInfo(new VWProcessStoreInitStruct("CP1", "jdbc/ContentServerCallsTest", "jdbc/ContentServerCallsTestXA"));
        // The result is an array, and its first entry carries region 1 and the two data source
        // names that were just set.
        GCDProcessStoreConnectionInfo info = admin.getProcessStoreConnectionInfo("CP1")[0];
        assertEquals(1, info.getRegionNumber());
        assertEquals("jdbc/ContentServerCallsTest", info.getDataSourceName());
        assertEquals("jdbc/ContentServerCallsTestXA", info.getXADataSourceName());
    }

    @Test
    public void solutionFileStoredAndFetched()
    {
        SolutionContextInfo solution = new SolutionContextInfo(1, "ContentServerCallsTest");
        byte[] content = "<solution/>".getBytes(StandardCharsets.UTF_8);
        PEEJBSession alice = logon("alice");
        alice.updateSolutionFile(new SolutionFileWrapper(solution, "solution.xml", content), 1);
        // After the update, the solution lists solution.xml as its first file.
        SolutionInfoWrapper files = alice.fetchSolutionFiles(solution, null, null);
        assertEquals("solution.xml", files.getSolutionFiles()[0].getFileName());
        // The fetch called with true returns exactly the bytes that were stored.
        SolutionFileWrapper file = alice.fetchSolutionFile(new SolutionFileContextInfo(1, "ContentServerCallsTest", "solution.xml"), true);
        assertArrayEquals(content, file.getContent());
        // alice's update left the file locked by her, so bob's update is refused with a message
        // naming her, and the whole text is compared exactly.
        try {
            logon("bob").updateSolutionFile(new SolutionFileWrapper(solution, "solution.xml", new byte[0]), 1);
            fail();
        } catch (VWException e) {
            assertEquals("The solution file solution.xml is locked by alice.", e.getMessage());
        }
    }
}
