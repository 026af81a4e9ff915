package filenet.vw.server.tools;

import java.rmi.Remote;

/**
 * The remote view of IPEToolsRPC, served over RMI-IIOP.
 */
public interface IPEToolsRPCRemote extends IPEToolsRPC, Remote
{
}
