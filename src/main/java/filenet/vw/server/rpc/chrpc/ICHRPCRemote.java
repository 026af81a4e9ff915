package filenet.vw.server.rpc.chrpc;

import java.rmi.Remote;

/**
 * The remote view of ICHRPC, served over RMI-IIOP.
 */
public interface ICHRPCRemote extends ICHRPC, Remote
{
}
