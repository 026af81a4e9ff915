/*
 * Stand-in for the workflow server (a host program that is not part of this project): the engine bean that
 * runs an RPC by name over RMI-IIOP (standin.ejb.EJBContainer exports it), through the same handlers as the
 * HTTP path. The stand-in runs every RPC alone under the region's lock, so the transactional forms run it the
 * same way.
 */
package standin.peserver;

import filenet.vw.api.VWException;
import filenet.vw.server.rpc.IPESendCommandRemote;

public class SendCommandBean implements IPESendCommandRemote
{
    private final WorkflowServer server;

    public SendCommandBean(WorkflowServer server)
    {
        this.server = server;
    }

    public Object invokeRPC(String name, Object[] args)
    {
        try {
            return server.invoke(name, args);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new VWException(e);
        }
    }

    public Object invokeRPCTx(String name, Object[] args)
    {
        return invokeRPC(name, args);
    }

    public Object invokeRPCTxNew(String name, Object[] args)
    {
        return invokeRPC(name, args);
    }
}
