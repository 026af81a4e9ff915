package standin.peserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.util.Properties;

/**
 * Starts the workflow server stand-in on a free loopback port for a test, and points the content server's
 * connection point CP1 at it (and CP2 at a port where nothing listens).
 */
public class RunningServer
{
    public static final String CE_URI = "http://localhost:9080/ce/";
    public static final String CP1 = CE_URI + "?cp=CP1";
    public static final String CP2 = CE_URI + "?cp=CP2";

    private static WorkflowServer server;

    public static synchronized void start() throws IOException
    {
        // Once per JVM: a later call returns at once, and synchronized keeps two tests from
        // starting two servers.
        if (server != null)
            return;
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream("stubs/workflow-server.properties")) {
            settings.load(in);
        }
        int port;
        // A socket on port 0 gets a free port from the system; it closes before the server binds
        // that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // The region's web-services broker is the stand-in's own.
        settings.setProperty("serverConfiguration.CCEPOWSTalkerURL", "http://localhost:" + port + "/peengine");
        server = new WorkflowServer(settings);
        server.start(port);
        Properties gcd = new Properties();
        try (InputStream in = new FileInputStream("stubs/gcd.properties")) {
            gcd.load(in);
        }
        gcd.setProperty("connectionpoint.CP1.address", "http://localhost:" + port);
        gcd.setProperty("connectionpoint.CP1.region", settings.getProperty("region"));
        // This socket closes at the end of the block, so nothing listens on CP2's address.
        try (ServerSocket closed = new ServerSocket(0)) {
            gcd.setProperty("connectionpoint.CP2.address", "http://localhost:" + closed.getLocalPort());
        }
        gcd.setProperty("connectionpoint.CP2.region", "2");
        File file = File.createTempFile("gcd", ".properties");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            gcd.store(out, null);
        }
        // Set last, after the copy is written; StandInStore.gcd() reloads whenever this setting
        // names another file.
        System.setProperty("filenet.standin.gcd", file.getPath());
    }
}
