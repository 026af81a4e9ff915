package filenet.vw.server.rpc;

import java.rmi.Remote;

/**
 * The remote view of IPESendAPIRPC, served over RMI-IIOP.
 */
public interface IPESendAPIRPCRemote extends IPESendAPIRPC, Remote
{
}
