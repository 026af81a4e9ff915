package filenet.vw.server.rpc;

import com.filenet.apiimpl.util.J2EEUtil;
import com.filenet.apiimpl.util.J2EEUtilJB;
import com.filenet.apiimpl.util.J2EEUtilJB6EAP;
import com.filenet.apiimpl.util.J2EEUtilWL;
import com.filenet.apiimpl.util.J2EEUtilWS;
import com.filenet.apiimpl.util.J2EEUtilWSL;

/**
 * Holds the naming lookup strings for the five remote engine beans, picked once per JVM by which
 * J2EEUtil subclass J2EEUtil.getInstance() returns.
 */
public class RemoteRPCName
{
    private static String G_REMOTEPETOOLSRPC_NAME ;
    private static String G_REMOTEPESENDCMDS_NAME ;
    private static String G_REMOTEPECARPC_NAME ;
    private static String G_REMOTEPECHRPC_NAME ;
    private static String G_REMOTEPESENDAPIRPC_NAME;

    /**
     * Gets the stringified URI reference which can be used to look up an instance of the Remote IPESendCommandRemote
     * interface.
     *
     * @return The URI string for the FNP8PESNDCMD bean.
     */
    public static String getRemotePESendCmdURI()
    {
    	// Falls back to a fresh lookup only while the name is null. The static initializer has
    	// normally set it already.
    	if(G_REMOTEPESENDCMDS_NAME==null)
    		getAllRemotePEURIs();
    	
        return G_REMOTEPESENDCMDS_NAME;
    }

    /**
     * Gets the stringified URI reference which can be used to look up an instance of the Remote IPEToolsRPC interface.
     *
     * @return The URI string for the PETOOLSRPC bean.
     */
    public static String getRemotePEToolsURI()
    {
    	if(G_REMOTEPETOOLSRPC_NAME==null)
    		getAllRemotePEURIs();
    	
        return G_REMOTEPETOOLSRPC_NAME;
    }

    /**
     * Gets the stringified URI reference which can be used to look up an instance of the Remote ICARPC interface.
     *
     * @return The URI string for the PECARPC bean.
     */
    public static String getRemotePECAURI()
    {
    	if(G_REMOTEPECARPC_NAME==null)
    		getAllRemotePEURIs();
    	
        return G_REMOTEPECARPC_NAME;
    }

    /**
     * Gets the stringified URI reference which can be used to look up an instance of the Remote ICHRPC interface.
     *
     * @return The URI string for the PECHRPC bean.
     */
    public static String getRemotePECHURI()
    {
    	if(G_REMOTEPECHRPC_NAME==null)
    		getAllRemotePEURIs();
    	
        return G_REMOTEPECHRPC_NAME;
    }

    public static String getRemotePESendAPIRPCURI()
    {
    	if(G_REMOTEPESENDAPIRPC_NAME==null)
    		getAllRemotePEURIs();
    	
        return G_REMOTEPESENDAPIRPC_NAME;
    }    
    
    /**
     * Sets all five names together, choosing only the first matching branch. If the instance
     * matches none of the five subclasses, every name stays null, so each getter re-runs this
     * method on every call and still returns null.
     */
    private static void getAllRemotePEURIs()
    {
        J2EEUtil clientJ2EE = J2EEUtil.getInstance();

        // Each branch builds the same bean set in that container's naming form: bean name then
        // interface after '#', bare bean name, or a global name with interface after '!'.
        if( clientJ2EE instanceof J2EEUtilWL)
        {
            G_REMOTEPETOOLSRPC_NAME = "ejb/PEEngine/PETOOLSRPC#filenet.vw.server.tools.IPEToolsRPCRemote";
            G_REMOTEPESENDCMDS_NAME = "ejb/PEEngine/FNP8PESNDCMD#filenet.vw.server.rpc.IPESendCommandRemote";
            G_REMOTEPECARPC_NAME = "ejb/PEEngine/PECARPC#filenet.vw.server.rpc.carpc.ICARPCRemote";
            G_REMOTEPECHRPC_NAME = "ejb/PEEngine/PECHRPC#filenet.vw.server.rpc.chrpc.ICHRPCRemote";
            G_REMOTEPESENDAPIRPC_NAME = "ejb/PEEngine/PESENDAPIRPC#filenet.vw.server.rpc.IPESendAPIRPCRemote";
        }
        else if(clientJ2EE instanceof J2EEUtilJB)
        {
            G_REMOTEPETOOLSRPC_NAME = "ejb/PEEngine/PETOOLSRPC";
            G_REMOTEPESENDCMDS_NAME = "ejb/PEEngine/FNP8PESNDCMD";
            G_REMOTEPECARPC_NAME = "ejb/PEEngine/PECARPC";
            G_REMOTEPECHRPC_NAME = "ejb/PEEngine/PECHRPC";
            G_REMOTEPESENDAPIRPC_NAME = "ejb/PEEngine/PESENDAPIRPC";
        }
        else if(clientJ2EE instanceof J2EEUtilWS)
        {
            G_REMOTEPETOOLSRPC_NAME = "ejb/PEEngine/PETOOLSRPC";
            G_REMOTEPESENDCMDS_NAME = "ejb/PEEngine/FNP8PESNDCMD";
            G_REMOTEPECARPC_NAME = "ejb/PEEngine/PECARPC";
            G_REMOTEPECHRPC_NAME = "ejb/PEEngine/PECHRPC";
            G_REMOTEPESENDAPIRPC_NAME = "ejb/PEEngine/PESENDAPIRPC";
        }
        else if( clientJ2EE instanceof J2EEUtilJB6EAP)
        {        	
	        // Joined with the bean name this gives, for example,
	        // "FileNetEngine/peengine-ejb//PECARPC!filenet.vw.server.rpc.carpc.ICARPCRemote". The
	        // double slash stays as written.
	        final String G_PREFIX = "FileNetEngine/peengine-ejb//";
	        final String G_SUFFIX = "Remote";

	        G_REMOTEPETOOLSRPC_NAME = G_PREFIX + "PETOOLSRPC" + "!" + "filenet.vw.server.tools.IPEToolsRPC" + G_SUFFIX;
	        G_REMOTEPESENDCMDS_NAME = G_PREFIX + "FNP8PESNDCMD" + "!" + "filenet.vw.server.rpc.IPESendCommand" + G_SUFFIX;
	        G_REMOTEPECARPC_NAME = G_PREFIX + "PECARPC" + "!" + "filenet.vw.server.rpc.carpc.ICARPC" + G_SUFFIX;
	        G_REMOTEPECHRPC_NAME = G_PREFIX + "PECHRPC" + "!" + "filenet.vw.server.rpc.chrpc.ICHRPC" + G_SUFFIX;
	        G_REMOTEPESENDAPIRPC_NAME = G_PREFIX + "PESENDAPIRPC" + "!" + "filenet.vw.server.rpc.IPESendAPIRPC" + G_SUFFIX;        	
        }
        else if( clientJ2EE instanceof J2EEUtilWSL)
        {        	
	        // Gives, for example,
	        // "java:global/Engine-liberty/peengine-ejb/PECHRPC!filenet.vw.server.rpc.chrpc.ICHRPCRemote".
	        final String G_PREFIX = "java:global/Engine-liberty/peengine-ejb/";
	        final String G_SUFFIX = "Remote";

	        G_REMOTEPETOOLSRPC_NAME = G_PREFIX + "PETOOLSRPC" + "!" + "filenet.vw.server.tools.IPEToolsRPC" + G_SUFFIX;
	        G_REMOTEPESENDCMDS_NAME = G_PREFIX + "FNP8PESNDCMD" + "!" + "filenet.vw.server.rpc.IPESendCommand" + G_SUFFIX;
	        G_REMOTEPECARPC_NAME = G_PREFIX + "PECARPC" + "!" + "filenet.vw.server.rpc.carpc.ICARPC" + G_SUFFIX;
	        G_REMOTEPECHRPC_NAME = G_PREFIX + "PECHRPC" + "!" + "filenet.vw.server.rpc.chrpc.ICHRPC" + G_SUFFIX;
	        G_REMOTEPESENDAPIRPC_NAME = G_PREFIX + "PESENDAPIRPC" + "!" + "filenet.vw.server.rpc.IPESendAPIRPC" + G_SUFFIX;        	
        }
    }

    /**
     * Runs the lookup at class load so the getters normally skip it.
     */
    static
    {
        getAllRemotePEURIs();
        
    }
}
