/*
 * Shows that system administration changes are kept across sessions through commit. A DB execution
 * connection created and committed in one admin session is found by name from a newly logged-on
 * session. Once that session deletes and commits it, a third session gets null for the name. Each
 * fetch() logs on again, so every read goes through a separate session.
 */
package filenet.vw.api;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.peserver.RunningServer;

public class VWSystemAdministrationTest
{
    @BeforeClass
    public static void startServer() throws Exception
    {
        RunningServer.start();
    }

    private static VWSystemAdministration fetch()
    {
        VWSession ses = new VWSession();
        ses.setBootstrapCEURI(RunningServer.CE_URI);
        ses.logon("admin", "admin-pw", "CP1");
        return ses.fetchSystemAdministration();
    }

    @Test
    public void committedSettingsAreReadInANewSession()
    {
        VWSystemAdministration admin = fetch();
        assertEquals("PEAdministrators", admin.getAdministratorGroupName());
        String name = "Orders-" + System.nanoTime();
        admin.createDBExecutionConnection(name);
        admin.commit();

        VWSystemAdministration read = fetch();
        assertEquals(name, read.getDBExecutionConnection(name).getName());
        assertEquals("PEAdministrators", read.getAdministratorGroupName());
        read.deleteDBExecutionConnection(read.getDBExecutionConnection(name));
        read.commit();

        assertNull(fetch().getDBExecutionConnection(name));
    }
}
