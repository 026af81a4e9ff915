/*
 * Tests VWSessionInfo against a server started once for the class. It covers logon from a token
 * given as command-line arguments, privileges after a logoff, group checks, an empty property
 * value, and completing a participant list. An After method resets VWIDMBaseFactory after every
 * test. Tests that can show dialogs are skipped without a display and carry a timeout, so a dialog
 * waiting for input fails the test instead of hanging it.
 */
package filenet.vw.toolkit.utils;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWSession;
import filenet.vw.apps.Windows;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import standin.peserver.RunningServer;

public class VWSessionInfoTest
{
    @BeforeClass
    public static void startServer() throws Exception
    {
        RunningServer.start();
    }

    @After
    public void defaultFactory()
    {
        // The factory is one per program and remembers logons: the next test gets a new default one.
        VWIDMBaseFactory.instance(new VWCommandLineArgs(new String[0]));
    }

    /**
     * Logs on directly at connection point CP1 using the server's content engine URI; the sessions
     * it returns supply tokens and privileged sessions for the tests.
     */
    private static VWSession logon(String user, String password)
    {
        VWSession ses = new VWSession();
        ses.setBootstrapCEURI(RunningServer.CE_URI);
        ses.logon(user, password, "CP1");
        return ses;
    }

    @Test(timeout = 60000)
    public void logonWithToken() throws Exception
    {
        // The logon dialog is a window even when the token spares showing it (if the token fails, the
        // dialog shows and the test times out).
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // The session built from the token gets no setBootstrapCEURI call here, so the URI is
        // given as a system property instead.
        System.setProperty("filenet.pe.bootstrap.ceuri", RunningServer.CE_URI);
        String token = logon("bob", "bob-pw").getToken();
        VWSessionInfo info = new VWSessionInfo(null, null,
            new VWCommandLineArgs(new String[] { "webApp=WEB_WORKFLO", "token=" + token, "routerNames=CP1" }));
        // With a null group name, verifyLogon must succeed on the token alone.
        assertTrue(info.verifyLogon((String) null));
        assertEquals("bob", info.getSession().getUserName());
        info.logoff();
    }

    @Test(timeout = 60000)
    public void privilegesAfterALogoffAreThoseOfTheNextUser() throws Exception
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        System.setProperty("filenet.pe.bootstrap.ceuri", RunningServer.CE_URI);
        String token = logon("alice", "alice-pw").getToken();
        // The info starts with an administrator session while its arguments carry another user's
        // token. After logoff, verifyLogon logs on again from the token, and the privileges must
        // follow that user rather than the first one.
        VWSessionInfo info = new VWSessionInfo(null,
            new VWCommandLineArgs(new String[] { "webApp=WEB_WORKFLO", "token=" + token, "routerNames=CP1" }), logon("admin", "admin-pw"));
        assertTrue(info.isAllowedToRunAdministrationApp());
        assertTrue(info.isAllowedToRunConfigurationApp());
        info.logoff();
        assertTrue(info.verifyLogon((String) null));
        assertEquals("alice", info.getSession().getUserName());
        assertFalse(info.isAllowedToRunAdministrationApp());
        assertFalse(info.isAllowedToRunConfigurationApp());
        info.logoff();
    }

    @Test(timeout = 60000)
    public void sessionIsCheckedOnTheGroupsOnlyAMemberPasses() throws Exception
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        VWSessionInfo info = new VWSessionInfo(null, new VWCommandLineArgs(new String[] { "routerNames=CP1" }), logon("admin", "admin-pw"));
        assertTrue(info.verifyLogon("PEAdministrators"));
        // The failing check runs on another thread because it shows a message that blocks until
        // dismissed. dismissMessage closes the message and returns its text, and only then does
        // the future yield false.
        CompletableFuture<Boolean> check = CompletableFuture.supplyAsync(() -> info.verifyLogon("NoSuchGroup"));
        assertTrue(Windows.dismissMessage().contains("NoSuchGroup"));
        assertFalse(check.get());
    }

    @Test
    public void emptyValueOnAnInfoWithoutPropertiesIsNoError()
    {
        // The casts choose the two-argument constructor, with no frame and no session.
        VWSessionInfo info = new VWSessionInfo((Frame) null, (VWSession) null);
        // An empty value must not throw when the info has no properties, and the property stays
        // unset.
        info.setIDMInfo("library", null, "");
        assertNull(info.getProperty("library"));
    }

    @Test
    public void fullParticipants() throws Exception
    {
        VWSessionInfo info = new VWSessionInfo((Frame) null, logon("alice", "alice-pw"));
        VWParticipant[] found = info.getFullParticipants(
            new VWParticipant[] { new VWParticipant("bob"), new VWParticipant("nobody") }, false);
        // Unknown names are kept in their place with the verified flag false, rather than being
        // dropped.
        assertEquals(2, found.length);
        assertEquals("bob", found[0].getParticipantName());
        assertTrue(found[0].isVerified());
        assertEquals("nobody", found[1].getParticipantName());
        assertFalse(found[1].isVerified());
    }
}
