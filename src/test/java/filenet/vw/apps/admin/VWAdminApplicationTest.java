/*
 * Starts the Administrator on real windows. verifyLogon waits on another thread while the test
 * fills in and answers the logon dialog. The tests then cover the refusals: a wrong password, a
 * user outside the administrator group (with and without the dialog), and a user who logs on but
 * lacks the privilege. Every test needs a display and is skipped when headless. After each test
 * the factory is reset and every window disposed, so the next test starts with no leftover logon
 * or window. The inner subclass replaces window closing so that a close releases a latch instead
 * of ending the JVM.
 */
package filenet.vw.apps.admin;

import static filenet.vw.apps.Windows.await;
import static filenet.vw.apps.Windows.dismissMessage;
import static filenet.vw.apps.Windows.find;
import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import filenet.vw.api.VWSession;
import filenet.vw.apps.Windows;
import filenet.vw.apps.admin.resources.VWResource;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.server.IPECommands;
import filenet.vw.server.VWConfigInfo;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.dialog.VWLogonDialog;
import standin.peserver.RunningServer;

/**
 * The Administrator's start (as its main does it) and the refused logons, on windows under a display.
 */
public class VWAdminApplicationTest
{
    /** The arguments of the Administrator: the connection point, and the access role that shows administration. */
    private static final String[] ARGS = { "routerNames=CP1", "systemRoles=PWAdministrator" };

    @BeforeClass
    public static void startServer() throws Exception
    {
        RunningServer.start();
        // Sessions made by logon() below set no bootstrap URI of their own, so this property
        // points them at the running server.
        System.setProperty("filenet.pe.bootstrap.ceuri", RunningServer.CE_URI);
    }

    @Before
    public void needsDisplay()
    {
        // Swing windows cannot be shown without a display, so each test is skipped there rather
        // than failing.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    }

    @After
    public void cleanUp()
    {
        // The factory remembers logons (one per program): the next test gets a new default one.
        VWIDMBaseFactory.instance(new VWCommandLineArgs(new String[0]));
        // Disposing every window stops a dialog or frame left over from a failed test from being
        // found by Windows.showing in the next test.
        for (Window w : Window.getWindows())
            w.dispose();
    }

    @Test(timeout = 60000)
    public void administratorStarts() throws Exception
    {
        VWSessionInfo info = new VWSessionInfo(null, null, new VWCommandLineArgs(ARGS));
        // verifyLogon waits for the dialog to be answered, so it runs on another thread while this
        // one fills in the dialog; the future's value says whether logon was accepted.
        CompletableFuture<Boolean> logon = CompletableFuture.supplyAsync(() -> info.verifyLogon(VWResource.s_pwAdministratorGroup));
        enterLogon("admin", "admin-pw");
        assertTrue(logon.get());

        Administrator app = new Administrator();
        app.init(info);
        // The latch is counted down at the end of startProcessing, so waiting on it makes sure the
        // frame has finished starting before its table is searched.
        assertTrue(app.started.await(20, TimeUnit.SECONDS));
        JTable queues = await(() -> find(app.getContentPane(), JTable.class, null));
        assertTrue(app.getTitle().startsWith(VWIDMBaseFactory.instance().getVWString(3).toString()));
        IPECommands cmds = info.getSession().getCmdSession();
        // The fourth queue configuration is expected to be Approvals, matching table row 3, and
        // that row's depth column must equal the server's own depth for the same view.
        VWConfigInfo approvals = cmds.getConfigInfo(false).getQueueConfigs()[3];
        assertEquals("Approvals", queues.getValueAt(3, 0));
        assertEquals(cmds.getQueueDepth(approvals.getViewId(), false), queues.getValueAt(3, 1));

        app.destroy();
        assertFalse(app.isDisplayable());
        assertNull(info.getSession());
    }

    @Test(timeout = 60000)
    public void wrongPasswordGetsErrorAndNoSession() throws Exception
    {
        VWSessionInfo info = new VWSessionInfo(null, null, new VWCommandLineArgs(ARGS));
        CompletableFuture<Boolean> logon = CompletableFuture.supplyAsync(() -> info.verifyLogon(VWResource.s_pwAdministratorGroup));
        VWLogonDialog dialog = enterLogon("admin", "wrong");
        // A wrong password brings up an error message box. After it is dismissed the logon dialog
        // is still open and is cancelled, so verifyLogon returns false and no session is kept.
        assertTrue(dismissMessage().length() > 0);
        EventQueue.invokeLater(() -> find(dialog, JButton.class, filenet.vw.toolkit.utils.resources.VWResource.s_cancel).doClick());
        assertFalse(logon.get());
        assertNull(info.getSession());
    }

    @Test(timeout = 60000)
    public void userOutsideTheGroupIsShownTheRequirement() throws Exception
    {
        // Here the session is already logged on and handed in, so the test goes straight to the
        // message. That message must start with the group requirement and name the administrator
        // group.
        VWSessionInfo info = new VWSessionInfo(null, new VWCommandLineArgs(ARGS), logon("alice"));
        CompletableFuture<Boolean> logon = CompletableFuture.supplyAsync(() -> info.verifyLogon(VWResource.s_pwAdministratorGroup));
        String message = dismissMessage();
        assertTrue(message.startsWith(filenet.vw.toolkit.utils.resources.VWResource.s_logonGroupsRequirement));
        assertTrue(message.contains(VWResource.s_pwAdministratorGroup));
        assertFalse(logon.get());
    }

    @Test(timeout = 60000)
    public void logonDialogRefusesAUserOutsideTheGroupAndTakesAMember() throws Exception
    {
        VWSessionInfo info = new VWSessionInfo(null, null, new VWCommandLineArgs(ARGS));
        CompletableFuture<Boolean> logon = CompletableFuture.supplyAsync(() -> info.verifyLogon(VWResource.s_pwAdministratorGroup));
        VWLogonDialog dialog = enterLogon("alice", "alice-pw");
        // The message names the required group, and the dialog stays up afterwards, so a second
        // logon in the same dialog by a group member is accepted.
        assertTrue(dismissMessage().contains(VWResource.s_pwAdministratorGroup));
        assertTrue(dialog.isShowing());
        Windows.logOn("admin", "admin-pw");
        assertTrue(logon.get());
        assertEquals("admin", info.getSession().getUserName());
        // Logs off the session opened through the dialog so it does not carry over into later
        // tests.
        info.logoff();
    }

    @Test(timeout = 60000)
    public void userWithoutThePrivilegeGetsInsufficientRightsAndTheFrameCloses() throws Exception
    {
        VWSessionInfo info = new VWSessionInfo(null, new VWCommandLineArgs(ARGS), logon("alice"));
        Administrator app = new Administrator();
        app.init(info);
        // init with a session that lacks the privilege shows the insufficient-rights message and
        // then closes the frame, which reaches the overridden windowClosing below.
        assertEquals(VWResource.s_insufficentRights, dismissMessage());
        assertTrue(app.closing.await(20, TimeUnit.SECONDS));
        assertTrue(app.destroyed);
        assertNull(info.getSession());
    }

    /** The Administrator, whose close does what the real close does but ends no program (the tests' JVM goes on). */
    private static class Administrator extends VWAdminApplication
    {
        /**
         * started is released by startProcessing and closing by windowClosing; the tests wait on
         * them with a timeout instead of polling.
         */
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch closing = new CountDownLatch(1);
        /**
         * volatile because windowClosing sets it on the event thread while the test thread reads
         * it.
         */
        volatile boolean destroyed;

        public void startProcessing()
        {
            super.startProcessing();
            started.countDown();
        }

        public void windowClosing(WindowEvent event)
        {
            destroyed = destroy();
            closing.countDown();
        }
    }

    private static VWSession logon(String user)
    {
        VWSession session = new VWSession();
        // The password follows the user + "-pw" pattern that the running server's accounts use in
        // these tests.
        session.logon(user, user + "-pw", "CP1");
        return session;
    }

    /** Waits for the logon dialog, types the user and password and presses Log On. */
    private static VWLogonDialog enterLogon(String user, String password) throws Exception
    {
        // showing() also waits until any modal dialog holds its caller in its loop, so Log On is
        // never pressed before verifyLogon is waiting in the dialog.
        VWLogonDialog dialog = Windows.showing(VWLogonDialog.class);
        Windows.logOn(user, password);
        return dialog;
    }
}
