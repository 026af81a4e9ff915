/*
 * Remote-capable form of IPESendAPIRPC; it adds java.rmi.Remote and declares no members.
 */
package filenet.vw.server.rpc;

import java.rmi.Remote;

public interface PESENDAPIRPC_x23a40_IPESendAPIRPCRemoteRIntf extends IPESendAPIRPC, Remote {
}
