/*
 * Launches a new Expense workflow and starts the Tracker on its number with an existing session.
 * The selected step must be Approve, with Approvals as its active participant. In the Open Work
 * Item dialog, Open is enabled only after a row is chosen, and it opens the step processor window
 * named by a system property. When the work is dispatched to Pay and that window closes, the
 * tracker's selection moves to Pay. If another user holds the lock in Approvals, the dialog lists
 * nothing.
 */
package filenet.vw.apps.tracker;

import static filenet.vw.apps.Windows.find;
import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkObjectNumber;
import filenet.vw.apps.Windows;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.server.IPECommands;
import filenet.vw.server.VWConfigInfo;
import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkObjectID;
import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.dialog.VWLaunchStepProcessorDialog;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.vw.toolkit.utils.VWSessionInfo;
import standin.peserver.RunningServer;
import standin.stepprocessor.StepProcessorWindow;

/**
 * The Tracker on a workflow launched for the test: its active step and participant, and the Open Work Item
 * dialog.
 */
public class VWTrackerApplicationTest
{
    @BeforeClass
    public static void startServer() throws Exception
    {
        RunningServer.start();
        System.setProperty("filenet.pe.bootstrap.ceuri", RunningServer.CE_URI);
        // Names the test's StepProcessorWindow as the step processor, so Open brings up a window
        // the test can find by its class.
        System.setProperty("filenet.vw.toolkit.stepProcessor", StepProcessorWindow.class.getName());
    }

    @Before
    public void needsDisplay()
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    }

    @After
    public void cleanUp()
    {
        VWIDMBaseFactory.instance(new VWCommandLineArgs(new String[0]));
        for (Window w : Window.getWindows())
            w.dispose();
    }

    @Test(timeout = 60000)
    public void showsTheActiveStepAndOpensItsWorkItemInTheStepProcessor() throws Exception
    {
        VWSession alice = logon("alice");
        String number = launch(alice);
        VWTrackerApplication app = start(alice, number);
        JList<?> steps = find(app.getContentPane(), JList.class, null);
        // start() waited for a selected value, so the selection read here is the step the Tracker
        // chose on opening.
        VWTrkStepOccurrence approve = (VWTrkStepOccurrence) steps.getSelectedValue();
        assertEquals("Approve", approve.getStep().getStepName());
        // get(0) assumes at least one active participant; for a just-launched workflow the test
        // expects the Approvals queue.
        VWTrkParticipant participant = (VWTrkParticipant) approve.getActiveParticipants().get(0);
        assertEquals("Approvals", participant.getParticipant().getParticipantName());

        VWLaunchStepProcessorDialog dialog = openDialog(app);
        JButton open = find(dialog, JButton.class, VWResource.s_open);
        // Open stays disabled until an item is chosen in the dialog's list; selecting index 0 on
        // the event thread enables it.
        assertFalse(open.isEnabled());
        EventQueue.invokeAndWait(() -> find(dialog, JList.class, null).setSelectedIndex(0));
        assertTrue(open.isEnabled());
        EventQueue.invokeLater(open::doClick);
        StepProcessorWindow processor = Windows.showing(StepProcessorWindow.class);
        String wob = participant.getParticipantWorkObject().getWorkObjectNumber();
        // The title ends with the step name and the number of the participant's work object, and
        // the same number fills row 0, column 1 of the window's table.
        assertTrue(processor.getTitle().endsWith(" - Approve - " + wob));
        assertEquals(wob, find(processor.getContentPane(), JTable.class, null).getValueAt(0, 1));

        // The work goes on to Pay while the step processor is open; the tracker shows it once that closes.
        approvals(alice, number, true);
        EventQueue.invokeAndWait(processor::dispose);
        // await polls every 50 ms until the selected step is Pay; the test's 60-second timeout
        // ends the wait if it never is.
        Windows.await(() -> steps.getSelectedValue() instanceof VWTrkStepOccurrence
            && ((VWTrkStepOccurrence) steps.getSelectedValue()).getStep().getStepName().equals("Pay") ? steps : null);
        app.destroy();
    }

    @Test(timeout = 60000)
    public void workLockedByAnotherUserIsNotOffered() throws Exception
    {
        VWSession alice = logon("alice");
        String number = launch(alice);
        // The second user locks the Approvals work without dispatching, so the dialog opened for
        // the first user must offer no item.
        approvals(logon("bob"), number, false);
        VWTrackerApplication app = start(alice, number);
        VWLaunchStepProcessorDialog dialog = openDialog(app);
        assertEquals(0, find(dialog, JList.class, null).getModel().getSize());
        EventQueue.invokeAndWait(() -> find(dialog, JButton.class, VWResource.s_cancel).doClick());
        app.destroy();
    }

    private static VWSession logon(String user)
    {
        VWSession session = new VWSession();
        session.logon(user, user + "-pw", "CP1");
        return session;
    }

    /** @return the number of a new Expense workflow */
    private static String launch(VWSession session)
    {
        IPECommands cmds = session.getCmdSession();
        VWField[] fields = cmds.createLaunchStepElement(new String[] { "Requester" }, new Object[] { "tracker-" + System.nanoTime() },
            "Expense", 1, false);
        return (String) cmds.saveNewStepElement(fields, "Expense", 0, null)[0];
    }

    /** Starts the Tracker on the workflow and waits until it shows the workflow with a step chosen. */
    private static VWTrackerApplication start(VWSession session, String number) throws Exception
    {
        VWTrackerApplication app = new VWTrackerApplication();
        // The wobNumber argument points the Tracker at this workflow, and the session is passed in
        // already logged on, so the test answers no logon dialog.
        app.init(new VWSessionInfo(null, new VWCommandLineArgs(new String[] { "routerNames=CP1", "wobNumber=" + number }), session));
        // The step list and its selection appear only after init, so the helper polls until both
        // exist.
        Windows.await(() -> {
            JList<?> steps = find(app.getContentPane(), JList.class, null);
            return steps != null && steps.getSelectedValue() != null ? steps : null;
        });
        return app;
    }

    private static VWLaunchStepProcessorDialog openDialog(VWTrackerApplication app) throws Exception
    {
        // The click is queued on the event thread; showing() returns the dialog once it is up and
        // any modal dialog holds its caller.
        EventQueue.invokeLater(() -> find(app.getContentPane(), JButton.class, VWResource.s_openWorkItem).doClick());
        return Windows.showing(VWLaunchStepProcessorDialog.class);
    }

    /** Locks the workflow's work in the queue Approvals as the session's user, and dispatches it if asked. */
    private static void approvals(VWSession session, String number, boolean dispatch)
    {
        IPECommands cmds = session.getCmdSession();
        for (VWConfigInfo queue : cmds.getConfigInfo(false).getQueueConfigs()) {
            // Only the Approvals configuration is used; its view id drives the fetch, the field
            // read and unlockSave.
            if (!queue.getName().equals("Approvals"))
                continue;
            // The fetch filters on F_WorkFlowNumber bound to a VWWorkObjectNumber; getRecords()[0]
            // expects the launched work to be in Approvals and throws
            // ArrayIndexOutOfBoundsException when no record comes back.
            VWWorkObjectID[] id = { cmds.fetch(queue.getViewId(), 1, 1, 0, "", null, null, 0, "F_WorkFlowNumber = :n",
                new Object[] { new VWWorkObjectNumber(number) }, null, 0, false, "Approvals", 0, null, null).getRecords()[0].getWorkObjectId() };
            // This call takes the lock described above, so the work stays locked by this user when
            // dispatch is false.
            cmds.getWorkElementFields(queue.getViewId(), 1, id, 0, true, false, false, 0, 0);
            // With dispatch, unlockSave releases the lock and sends the work on, which the first
            // tracker test then sees as the Pay step.
            if (dispatch)
                cmds.unlockSave(queue.getViewId(), 1, id, 0, null, false, null, null, null, false, true, true, true, false);
        }
    }
}
