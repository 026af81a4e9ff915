/*
 * Exercises the administration calls of PEEJBSession against one server that is started once for
 * the whole class: the system-wide configuration, role participants, XLIFF region definitions used
 * for translation, and per-user environment records. Each test writes through one session and
 * reads the value back, sometimes through a second user's session, so the assertions rely on state
 * the server keeps between calls. Nothing here restores what a test changes, so later tests in the
 * same run see the new session timeout and date mask.
 */
package filenet.pe.ejb.client;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

import filenet.vw.api.VWClassFactory;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWXLIFFDefinition;
import filenet.vw.server.RegionMetaData;
import filenet.vw.server.VWEnvironmentData;
import filenet.vw.server.VWSystemWideInfo;
import standin.peserver.RunningServer;

public class AdministrationRPCTest
{
    @BeforeClass
    public static void startServer() throws Exception
    {
        // Runs once before any test, and every session below connects to the server it starts.
        RunningServer.start();
    }

    @Test
    public void systemWideConfigurationRoundTrip()
    {
        PEEJBSession admin = new PEEJBSession(RunningServer.CP1, "admin", "admin-pw", null);
        VWSystemWideInfo info = admin.getSystemWideConfig();
        assertEquals("PEAdministrators", info.getAdministratorGroupName());
        info.setSessionTimeOut(45);
        info.setDateTimeMask("yyyy-MM-dd HH:mm");
        admin.setSystemWideConfig(info);

        // Reading through alice's own session shows the settings reached the server and did not
        // just stay in admin's copy of info.
        VWSystemWideInfo read = new PEEJBSession(RunningServer.CP1, "alice", "alice-pw", null).getSystemWideConfig();
        assertEquals(45, read.getSessionTimeOut());
        assertEquals("yyyy-MM-dd HH:mm", read.getDateTimeMask());
        assertEquals("PEAdministrators", read.getAdministratorGroupName());
    }

    @Test
    public void roleParticipants()
    {
        PEEJBSession admin = new PEEJBSession(RunningServer.CP1, "admin", "admin-pw", null);
        // The third argument lists participants to add and the fourth those to remove, as the two
        // checks below show: bob is added here and removed at the second call.
        admin.setRolePartipants("ExpenseClaims", "Approvers", new String[] { "bob" }, null);
        // fetchRoleParticipants takes the role first and the application second, which is the
        // reverse of the order setRolePartipants uses.
        assertTrue(names(admin.fetchRoleParticipants("Approvers", "ExpenseClaims").getParticipants()).contains("bob"));

        admin.setRolePartipants("ExpenseClaims", "Approvers", null, new String[] { "bob" });
        assertFalse(names(admin.fetchRoleParticipants("Approvers", "ExpenseClaims").getParticipants()).contains("bob"));
    }

    @Test
    public void xliffDefinitionTranslates()
    {
        PEEJBSession session = new PEEJBSession(RunningServer.CP1, "alice", "alice-pw", null);
        // The session's locale is set to French (Canada), the same locale the definition below is
        // registered under.
        session.setClientLocale(new Locale("fr", "CA"));
        Hashtable<String, String> map = new Hashtable<String, String>();
        map.put("Approve", "Approuver");
        VWXLIFFDefinition definition = VWClassFactory.createVWXLIFFDefinition("fr_CA", map, 234L);
        // The same 0x10 value is passed again to deleteRegionDefinitions, so the two calls must
        // agree on it.
        session.setRegionDefinitions(new RegionMetaData(0x10, new VWXLIFFDefinition[] { definition }), null);

        assertTrue(Arrays.asList(session.getAvailableLocales()).contains("fr_CA"));
        assertEquals("Approuver", session.translate("Approve"));
        // translateToAuthored maps in the other direction, so "Approuver" gives back "Approve".
        assertEquals("Approve", session.translateToAuthored("Approuver"));

        session.deleteRegionDefinitions(new String[] { "fr_CA" }, 0x10, null);
        // Once the definition is deleted, translate returns the authored text unchanged.
        assertEquals("Approve", session.translate("Approve"));
    }

    @Test
    public void userEnvironmentRecord()
    {
        PEEJBSession admin = new PEEJBSession(RunningServer.CP1, "admin", "admin-pw", null);
        admin.saveUserInfo(new VWEnvironmentData("bob"));
        assertEquals("bob", admin.fetchUserInfo(new String[] { "bob" })[0].getUserName());
        admin.deleteUserInfo("bob");
        // Fetching a deleted user still gives an entry at index 0, only with a null user name, so
        // the array access does not fail.
        assertNull(admin.fetchUserInfo(new String[] { "bob" })[0].getUserName());
    }

    /**
     * Collects participant names in array order so that callers can check membership with
     * contains.
     */
    private static List<String> names(VWParticipant[] participants)
    {
        List<String> names = new ArrayList<String>();
        for (VWParticipant p : participants)
            names.add(p.getParticipantName());
        return names;
    }
}
