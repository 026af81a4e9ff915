/*
 * Runs the Designer's main on a worker thread, logs on through the dialog and checks the resulting
 * mode: a designer-group member gets full mode, a diagram-group member diagram mode. In both modes
 * the Expense work class shows three steps, including Approve on Approvals with Pay in a later
 * column, and the frame is then destroyed. The static mode field is read and reset by reflection
 * because it keeps its value from one start to the next.
 */
package filenet.vw.apps.designer;

import static filenet.vw.apps.Windows.find;
import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.concurrent.CompletableFuture;

import javax.swing.JList;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import filenet.vw.apps.Windows;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import standin.peserver.RunningServer;

/**
 * The Designer started as its main does it, by a member of the designer group and of the diagram group.
 */
public class VWDesignerApplicationTest
{
    /** The mode that main passes to the core (1 full, 0 diagram), kept from one start to the next. */
    private static Field mode;

    @BeforeClass
    public static void startServer() throws Exception
    {
        RunningServer.start();
        System.setProperty("filenet.pe.bootstrap.ceuri", RunningServer.CE_URI);
        // getDeclaredField plus setAccessible lets the test read and write the static field
        // whatever its access.
        mode = VWDesignerApplication.class.getDeclaredField("m_nApplicationMode");
        mode.setAccessible(true);
    }

    @Before
    public void needsDisplay() throws Exception
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // Resetting to 1 before each test stops a previous diagram-mode start from deciding the
        // mode of this one.
        mode.setInt(null, 1);
    }

    @After
    public void cleanUp()
    {
        VWIDMBaseFactory.instance(new VWCommandLineArgs(new String[0]));
        for (Window w : Window.getWindows())
            w.dispose();
    }

    @Test(timeout = 60000)
    public void designerGroupMemberGetsTheFullDesigner() throws Exception
    {
        startAndShowExpense("admin");
        assertEquals(1, mode.getInt(null));
    }

    @Test(timeout = 60000)
    public void diagramGroupMemberGetsTheDiagramMode() throws Exception
    {
        startAndShowExpense("alice");
        assertEquals(0, mode.getInt(null));
    }

    /** Starts the Designer as the user, shows the steps of the work class Expense and closes it. */
    private static void startAndShowExpense(String user) throws Exception
    {
        // main runs on another thread because the logon dialog has to be answered from this one;
        // get() then waits for main to return before the frame is looked up.
        CompletableFuture<Void> main = CompletableFuture.runAsync(() -> VWDesignerApplication.main(new String[] { "routerNames=CP1" }));
        Windows.logOn(user, user + "-pw");
        main.get();
        VWDesignerApplication app = Windows.showing(VWDesignerApplication.class);
        assertTrue(app.getTitle().startsWith(VWIDMBaseFactory.instance().getVWString(5).toString()));
        JList<?> workClasses = Windows.await(() -> find(app.getContentPane(), JList.class, null));
        JTable steps = find(app.getContentPane(), JTable.class, null);
        // invokeAndWait makes the selection, and whatever the list's listeners do on the event
        // thread, finish before the table rows are read.
        EventQueue.invokeAndWait(() -> workClasses.setSelectedValue("Expense", false));
        assertEquals("Expense", workClasses.getSelectedValue());
        assertEquals(3, steps.getRowCount());
        assertEquals("Approve", steps.getValueAt(1, 1));
        assertEquals("Approvals", steps.getValueAt(1, 2));
        assertEquals("Pay", steps.getValueAt(1, 4));
        assertTrue(app.destroy());
    }
}
