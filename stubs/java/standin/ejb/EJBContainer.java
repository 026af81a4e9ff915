/*
 * Stand-in for the EJB container and the naming service of the application server that hosts the workflow
 * server's engine beans (a host that is not part of this project). It runs a real ORB listening on loopback,
 * exports the engine beans of a workflow server stand-in (standin.peserver) through their ties (RemoteTie),
 * and binds each bean in its name service under the remote and the local name that RemoteRPCName and
 * LocalRPCName give for the application-server flavour of the JVM setting com.filenet.j2ee.server (WS, for
 * example). The client finds them through EJBNaming.
 *
 * Start (the workflow server stand-in with its IIOP side):
 *   java -Dcom.filenet.j2ee.server=WS -cp <classes and the ORB's jars> standin.ejb.EJBContainer [settings file]
 * The settings file (stubs/workflow-server.properties by default) gives the HTTP port (port) and the IIOP
 * port (iiopPort).
 */
package standin.ejb;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.rmi.Remote;
import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

import com.sun.corba.ee.impl.naming.cosnaming.TransientNameService;

import filenet.vw.server.rpc.IPESendAPIRPCRemote;
import filenet.vw.server.rpc.IPESendCommandRemote;
import filenet.vw.server.rpc.LocalRPCName;
import filenet.vw.server.rpc.RemoteRPCName;
import filenet.vw.server.rpc.carpc.ICARPCRemote;
import filenet.vw.server.rpc.chrpc.ICHRPCRemote;
import filenet.vw.server.tools.IPEToolsRPCRemote;
import standin.peserver.BackgroundTasks;
import standin.peserver.CaseAnalysisBean;
import standin.peserver.CaseHistoryBean;
import standin.peserver.SendAPIBean;
import standin.peserver.SendCommandBean;
import standin.peserver.ToolsBean;
import standin.peserver.WorkflowServer;

public class EJBContainer
{
    /** The container started last in this JVM: the one that the local names reach. */
    private static EJBContainer running;

    final int port;
    /** The root of the name service. */
    final NamingContext names;
    private final POA poa;

    /**
     * Starts a container for the engine beans of the workflow server.
     * @param port the IIOP port on loopback, 0 for a free one
     */
    public static synchronized EJBContainer start(WorkflowServer server, int port) throws Exception
    {
        running = new EJBContainer(server, port);
        return running;
    }

    static synchronized EJBContainer running()
    {
        return running;
    }

    private EJBContainer(WorkflowServer server, int port) throws Exception
    {
        if (RemoteRPCName.getRemotePESendAPIRPCURI() == null)
            throw new IllegalStateException("The JVM setting com.filenet.j2ee.server names no application server, so the beans have no names.");
        if (port == 0)
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
        this.port = port;
        Properties props = new Properties();
        props.setProperty("com.sun.corba.ee.ORBServerHost", "localhost");
        props.setProperty("com.sun.corba.ee.ORBServerPort", Integer.toString(port));
        // a caller in this process calls the bean in process (the stubs' local branch)
        props.setProperty("com.sun.corba.ee.ORBAllowLocalOptimization", "true");
        ORB orb = newORB(props);
        poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
        poa.the_POAManager().activate();
        names = NamingContextHelper.narrow(new TransientNameService((com.sun.corba.ee.spi.orb.ORB) orb).initialNamingContext());

        BackgroundTasks tasks = new BackgroundTasks(server);
        deploy(IPESendAPIRPCRemote.class, new SendAPIBean(server), RemoteRPCName.getRemotePESendAPIRPCURI(), LocalRPCName.getLocalPESendAPIURI());
        deploy(IPESendCommandRemote.class, new SendCommandBean(server), RemoteRPCName.getRemotePESendCmdURI(), LocalRPCName.getLocalPESendCommandURI());
        deploy(ICARPCRemote.class, new CaseAnalysisBean(tasks), RemoteRPCName.getRemotePECAURI(), LocalRPCName.getLocalPECAURI());
        deploy(ICHRPCRemote.class, new CaseHistoryBean(), RemoteRPCName.getRemotePECHURI(), LocalRPCName.getLocalPECHURI());
        deploy(IPEToolsRPCRemote.class, new ToolsBean(server, tasks), RemoteRPCName.getRemotePEToolsURI(), LocalRPCName.getLocalPEToolsURI());
    }

    /** Exports the bean and binds it under each name. */
    private void deploy(Class<? extends Remote> remoteInterface, Remote bean, String... jndiNames) throws Exception
    {
        org.omg.CORBA.Object ref = poa.servant_to_reference(new RemoteTie(bean, remoteInterface));
        for (String name : jndiNames)
            names.rebind(new NameComponent[] { new NameComponent(name, "") }, ref);
    }

    public int getPort()
    {
        return port;
    }

    /** @return a new ORB of the real ORB implementation, without its management beans */
    static ORB newORB(Properties props)
    {
        props.setProperty("com.sun.corba.ee.ORBRegisterMBeans", "false");
        // The ORB describes itself to its management library even so; that library's own setting lets it
        // take the type variables of this Java's classes that have several bounds as Object, rather than fail.
        System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
        // Narrowing a reference gives the stub class that the project carries for the interface (_I..._Stub),
        // not a stub the ORB would generate; the ORB reads this once, when it first starts.
        System.setProperty("com.sun.corba.ee.ORBUseDynamicStub", "false");
        return ORB.init(new String[0], props);
    }

    public static void main(String[] args) throws Exception
    {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(args.length > 0 ? args[0] : "stubs/workflow-server.properties")) {
            settings.load(in);
        }
        WorkflowServer server = new WorkflowServer(settings);
        int port = server.start(Integer.parseInt(settings.getProperty("port").trim()));
        EJBContainer container = start(server, Integer.parseInt(settings.getProperty("iiopPort").trim()));
        System.out.println("Workflow server stand-in: region " + settings.getProperty("region") + " on http://localhost:" + port
            + " and iiop://localhost:" + container.getPort());
    }
}
