/*
 * Marks the ICARPC operations as callable over Java RMI, adding no methods of its own.
 */
package filenet.vw.server.rpc.carpc;

import java.rmi.Remote;

public interface PECARPC_yckiqd_ICARPCRemoteRIntf extends ICARPC,
		Remote {
}
