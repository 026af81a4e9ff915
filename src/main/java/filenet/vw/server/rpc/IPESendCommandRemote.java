package filenet.vw.server.rpc;

import java.rmi.Remote;

/**
 * The remote view of IPESendCommand, served over RMI-IIOP.
 */
public interface IPESendCommandRemote extends IPESendCommand, Remote
{
}
