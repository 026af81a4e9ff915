/*
 * Stand-in for the workflow server (a host program that is not part of this project): the engine bean that
 * serves the client API's RPCs over RMI-IIOP (standin.ejb.EJBContainer exports it). It runs the same handlers
 * as the HTTP path, through WorkflowServer.invoke.
 */
package standin.peserver;

import filenet.vw.server.rpc.IPESendAPIRPCRemote;
import filenet.vw.server.rpc.PERPCArgs;
import filenet.vw.server.rpc.PERPCResult;
import filenet.vw.server.rpc.RPCUtilities;

public class SendAPIBean implements IPESendAPIRPCRemote
{
    private final WorkflowServer server;

    public SendAPIBean(WorkflowServer server)
    {
        this.server = server;
    }

    public PERPCResult sendCommand(PERPCArgs args) throws Exception
    {
        return server.invoke(args.getRPCName(), args.getParams());
    }

    public byte[] sendCommandBytes(String rpcName, String info, byte[] args) throws Exception
    {
        return RPCUtilities.ObjectToBytes("rpcResult:ser", server.invoke(rpcName, PERPCArgs.fromByteArray(args).getParams()));
    }
}
