package standin.ejb;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import com.filenet.apiimpl.core.StandInStore;

import filenet.vw.server.rpc.LocalRPCName;
import standin.peserver.RunningServer;
import standin.peserver.WorkflowServer;

/**
 * Starts the EJB container stand-in for a test, once per JVM, on a free loopback port, with the engine beans
 * of a workflow server stand-in of its own, and adds two connection points to the content server's global
 * configuration: CPIIOP (the container's IIOP address) and CPLOCAL (the container running in this process).
 * The JVM must run with the setting com.filenet.j2ee.server=WS.
 */
public class RunningContainer
{
    public static final String CPIIOP = RunningServer.CE_URI + "?cp=CPIIOP";
    public static final String CPLOCAL = RunningServer.CE_URI + "?cp=CPLOCAL";

    private static EJBContainer container;

    /**
     * Returns the one container of this JVM; a later call gets it back and does not read the
     * settings again.
     */
    public static synchronized EJBContainer start() throws Exception
    {
        if (container != null)
            return container;
        // the tests' global configuration first: it is read again whenever another file is named
        RunningServer.start();
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream("stubs/workflow-server.properties")) {
            settings.load(in);
        }
        // Port 0 lets the container take a free port; iiopAddress reads back the port it actually
        // got.
        container = EJBContainer.start(new WorkflowServer(settings), 0);
        // These entries go only into the in-memory configuration, so they are lost if
        // filenet.standin.gcd later names another file and the configuration is read again.
        Properties gcd = StandInStore.gcd();
        gcd.setProperty("connectionpoint.CPIIOP.address", iiopAddress());
        gcd.setProperty("connectionpoint.CPIIOP.region", settings.getProperty("region"));
        gcd.setProperty("connectionpoint.CPLOCAL.address", LocalRPCName.LOCAL_CEURI);
        gcd.setProperty("connectionpoint.CPLOCAL.region", settings.getProperty("region"));
        return container;
    }

    /** @return the naming provider URL of the container */
    public static String iiopAddress()
    {
        // Call only after start; before it the container is null and this throws
        // NullPointerException.
        return "iiop://localhost:" + container.getPort();
    }
}
