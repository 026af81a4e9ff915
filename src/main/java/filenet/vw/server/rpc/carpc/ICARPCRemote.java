package filenet.vw.server.rpc.carpc;

import java.rmi.Remote;

/**
 * The remote view of ICARPC, served over RMI-IIOP.
 */
public interface ICARPCRemote extends ICARPC, Remote
{
}
