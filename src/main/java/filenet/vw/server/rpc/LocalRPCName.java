package filenet.vw.server.rpc;

import com.filenet.apiimpl.util.J2EEUtil;
import com.filenet.apiimpl.util.J2EEUtilJB;
import com.filenet.apiimpl.util.J2EEUtilJB6EAP;
import com.filenet.apiimpl.util.J2EEUtilWL;
import com.filenet.apiimpl.util.J2EEUtilWS;
import com.filenet.apiimpl.util.J2EEUtilWSL;

/**
 *  The class that manages Local RPCNames for PEEngine beans
 */
public class LocalRPCName
{
	/**
	 * These flags start false and are only ever set to true. getAllLocalURIs never resets them,
	 * and the J2EEUtilWL branch sets none of them.
	 */
	private static boolean inAppServer = false;
	private static boolean isJBoss = false;
	private static boolean isInWAS = false;
	private static boolean isInLiberty = false;

	/** The PETOOLSRPC RPCName string */
	private static String G_LOCALPETOOLSRPC_NAME = null;
	/** The PESendCommand RPCName string */
	private static String G_LOCALPESENDCMDS_NAME = null;
	private static String G_LOCALPECARPC_NAME = null;
	private static String G_LOCALPECHRPC_NAME = null;
	private static String G_LOCALPESENDAPIRPC_NAME = null;
	
    public static String LOCAL_CEURI;
    public static String ANOTHER_LOCAL_CEURI;
    public static String SIMPLER_LOCAL_CEURI;
    
    static {
    	// Names are resolved once at class load. The CE URI constants assigned after it are not
    	// read by getAllLocalURIs, so the order between them does not matter.
    	getAllLocalURIs();
    	LOCAL_CEURI = "/FileNet/Local/Engine";
	    ANOTHER_LOCAL_CEURI = "/FileNet/Engine";
	    SIMPLER_LOCAL_CEURI = "FileNet/Engine";
	}

	/**
	 * Get LocalRPCName for PESendCommand PEEngine beans
	 * @return String
	 */
	static public String getLocalPESendCommandURI()
	{
    // Null here means no branch of getAllLocalURIs matched the J2EEUtil instance. Every call then
    // retries the lookup and still returns null if nothing matches. The other getters behave the
    // same way.
    if (G_LOCALPESENDCMDS_NAME == null)
        getAllLocalURIs();
    return G_LOCALPESENDCMDS_NAME;
	}

	/**
	 * Get LocalRPCName for PESendAPI PEEngine beans
	 * @return String
	 */
	static public String getLocalPESendAPIURI()
	{
    if (G_LOCALPESENDAPIRPC_NAME == null)
        getAllLocalURIs();
    return G_LOCALPESENDAPIRPC_NAME;
	}

	/**
	 * Get LocalRPCName for PETOOLS PEEngine beans
	 * @return String
	 */
	static public String getLocalPEToolsURI()
	{
    if (G_LOCALPETOOLSRPC_NAME == null)
        getAllLocalURIs();
    return G_LOCALPETOOLSRPC_NAME;
	}

	/**
	 * Get LocalRPCName for the CARPC PEEngine bean
	 * @return String
	 */
	static public String getLocalPECAURI()
	{
    if (G_LOCALPECARPC_NAME == null)
        getAllLocalURIs();
    return G_LOCALPECARPC_NAME;
	}

	/**
	 * Get LocalRPCName for the CHRPC PEEngine bean
	 * @return String
	 */
	static public String getLocalPECHURI()
	{
    if (G_LOCALPECHRPC_NAME == null)
        getAllLocalURIs();
    return G_LOCALPECHRPC_NAME;
	}

	/**
	 *  Returns TRUE if the engine is running in JBoss, FALSE otherwise
	 *
	 */
	public static boolean inJBoss() {
	    return isJBoss;
	}

    /**
     *  Returns TRUE if the engine is running in WebSphere, FALSE otherwise
     *
     */
    public static boolean inWAS() {
        return isInWAS;
    }
    
    /**
     *  Returns TRUE if the engine is running in Liberty, FALSE otherwise
     *
     */
    public static boolean inLiberty() {
        return isInLiberty;
    }

	/**
	 *  Sets the inAppServer flag to true
	 *
	 */
    public static void setInAppServer()
	{
        // One-way: nothing in this class clears the flag again.
        inAppServer = true;
	}

	/**
	 *  Returns TRUE if the inAppServer is true
	 *
	 */
	public static boolean getInAppServer() {
		return inAppServer;
	}


	/**
	 * Call the right J2EE util to get the correct LOCAL RPCName string for the J2EE app server used.
	 */
	static private void getAllLocalURIs()
	{
        // Branches are tested in order and the first match wins, so an instance matching more than
        // one test gets the earlier branch's names. If none match, all names stay null.
        J2EEUtil clientJ2EE = J2EEUtil.getInstance();
    	if (clientJ2EE instanceof J2EEUtilWL) {
            // This branch joins the bean name and the remote interface name with '#'.
            G_LOCALPETOOLSRPC_NAME = "ejb/PEEngine/PETOOLSRPC#filenet.vw.server.tools.IPEToolsRPCRemote";
            G_LOCALPESENDCMDS_NAME = "ejb/PEEngine/FNP8PESNDCMD#filenet.vw.server.rpc.IPESendCommandRemote";
            G_LOCALPECARPC_NAME    = "ejb/PEEngine/PECARPC#filenet.vw.server.rpc.carpc.ICARPCRemote";
            G_LOCALPECHRPC_NAME    = "ejb/PEEngine/PECHRPC#filenet.vw.server.rpc.chrpc.ICHRPCRemote";
            G_LOCALPESENDAPIRPC_NAME = "ejb/PEEngine/PESENDAPIRPC#filenet.vw.server.rpc.IPESendAPIRPCRemote";
    	} else if (clientJ2EE instanceof J2EEUtilJB) {
            isJBoss = true;
    		G_LOCALPETOOLSRPC_NAME = "ejb/PEEngine/PETOOLSRPC_local";
            G_LOCALPESENDCMDS_NAME = "ejb/PEEngine/FNP8PESNDCMD_local";
            G_LOCALPECARPC_NAME    = "ejb/PEEngine/PECARPC_local";
            G_LOCALPECHRPC_NAME    = "ejb/PEEngine/PECHRPC_local";
            G_LOCALPESENDAPIRPC_NAME 
			        = "ejb/PEEngine/PESENDAPIRPC_local";
    	} else if(clientJ2EE instanceof J2EEUtilWS) {
            isInWAS = true;
            G_LOCALPETOOLSRPC_NAME = "ejblocal:ejb/PEEngine/PETOOLSRPC";
            G_LOCALPESENDCMDS_NAME = "ejblocal:ejb/PEEngine/FNP8PESNDCMD";
            G_LOCALPECARPC_NAME    = "ejblocal:ejb/PEEngine/PECARPC";
            G_LOCALPECHRPC_NAME    = "ejblocal:ejb/PEEngine/PECHRPC";
            G_LOCALPESENDAPIRPC_NAME = "ejblocal:ejb/PEEngine/PESENDAPIRPC";
    	} else if (clientJ2EE instanceof J2EEUtilJB6EAP) {
    		isJBoss = true;
            // Example: G_PREFIX + "PETOOLSRPC!filenet.vw.server.tools.IPEToolsRPC" + "Local" gives
            // "java:global/FileNetEngine/peengine-ejb/PETOOLSRPC!filenet.vw.server.tools.IPEToolsRPCLocal".
            final String G_PREFIX = "java:global/FileNetEngine/peengine-ejb/";
            final String G_SUFFIX = "Local";
            G_LOCALPETOOLSRPC_NAME = G_PREFIX + "PETOOLSRPC!filenet.vw.server.tools.IPEToolsRPC"     + G_SUFFIX;
            G_LOCALPESENDCMDS_NAME = G_PREFIX + "FNP8PESNDCMD!filenet.vw.server.rpc.IPESendCommand"  + G_SUFFIX;
            G_LOCALPECARPC_NAME    = G_PREFIX + "PECARPC!filenet.vw.server.rpc.carpc.ICARPC"        + G_SUFFIX;
            G_LOCALPECHRPC_NAME    = G_PREFIX + "PECHRPC!filenet.vw.server.rpc.chrpc.ICHRPC"        + G_SUFFIX;
            G_LOCALPESENDAPIRPC_NAME = G_PREFIX + "PESENDAPIRPC!filenet.vw.server.rpc.IPESendAPIRPC" + G_SUFFIX;
    	} 
    	
    	else if(clientJ2EE instanceof J2EEUtilWSL) {
            // This branch also sets isInWAS, so inWAS() is true under Liberty too. Callers must
            // test inLiberty() to tell the two apart.
            isInWAS = true;
            isInLiberty = true;
            // Same '!'-separated global name form as the J2EEUtilJB6EAP branch, with a different
            // application prefix.
            final String G_PREFIX = "java:global/Engine-liberty/peengine-ejb/";
            final String G_SUFFIX = "Local";
            G_LOCALPETOOLSRPC_NAME = G_PREFIX + "PETOOLSRPC!filenet.vw.server.tools.IPEToolsRPC"     + G_SUFFIX;
            G_LOCALPESENDCMDS_NAME = G_PREFIX + "FNP8PESNDCMD!filenet.vw.server.rpc.IPESendCommand"  + G_SUFFIX;
            G_LOCALPECARPC_NAME    = G_PREFIX + "PECARPC!filenet.vw.server.rpc.carpc.ICARPC"        + G_SUFFIX;
            G_LOCALPECHRPC_NAME    = G_PREFIX + "PECHRPC!filenet.vw.server.rpc.chrpc.ICHRPC"        + G_SUFFIX;
            G_LOCALPESENDAPIRPC_NAME = G_PREFIX + "PESENDAPIRPC!filenet.vw.server.rpc.IPESendAPIRPC" + G_SUFFIX;        		
    	}
	}
}
