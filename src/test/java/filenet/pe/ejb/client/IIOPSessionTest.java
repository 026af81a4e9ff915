/*
 * Checks sessions on EJB-kind connection points against a container started in this process. Two
 * proxy lookups first confirm which stub path each address takes. Full sessions on the IIOP and
 * local connection points must then return the same queue names, and a wrong password must come
 * back as the server's own exception.
 */
package filenet.pe.ejb.client;

import static org.junit.Assert.*;

import javax.rmi.CORBA.Util;

import org.junit.BeforeClass;
import org.junit.Test;

import filenet.vw.api.VWServerException;
import filenet.vw.server.rpc.LocalRPCName;
import filenet.vw.server.rpc._IPESendAPIRPCRemote_Stub;
import standin.ejb.RunningContainer;
import standin.peserver.RunningServer;

/**
 * A session on a connection point of the EJB kind: PESendAPIRPCProxy and _IPESendAPIRPCRemote_Stub over IIOP
 * on loopback, and the stub's local branch on the connection point of the container in this process.
 */
public class IIOPSessionTest
{
    @BeforeClass
    public static void startContainer() throws Exception
    {
        RunningContainer.start();
    }

    /**
     * Asks the factory for a proxy of the PESENDAPI kind, fails unless it is a PESendAPIRPCProxy,
     * and returns its stub so the caller can check locality.
     */
    private static _IPESendAPIRPCRemote_Stub stub(String address) throws Exception
    {
        PERPCProxyBase proxy = (PERPCProxyBase) PERPCProxyBase.getInstance(
            PEServerConnInfo.getInstanceForOther(address, RunningServer.CE_URI, PEServerConnInfo.EndPointType.PESENDAPI), false, null);
        assertEquals(PESendAPIRPCProxy.class, proxy.getClass());
        return (_IPESendAPIRPCRemote_Stub) proxy.ejbRef;
    }

    @Test
    public void sessionOverIIOPAndInProcess() throws Exception
    {
        assertFalse(Util.isLocal(stub(RunningContainer.iiopAddress())));
        // LOCAL_CEURI takes the stub's local branch, while the IIOP address does not.
        assertTrue(Util.isLocal(stub(LocalRPCName.LOCAL_CEURI)));

        PEEJBSession remote = new PEEJBSession(RunningContainer.CPIIOP, "alice", "alice-pw", null);
        remote.ping();
        String[] queues = remote.getQueueNames(false, false);
        assertArrayEquals(new String[] { "Approvals", "Orders" }, queues);
        remote.logoff();

        PEEJBSession local = new PEEJBSession(RunningContainer.CPLOCAL, "alice", "alice-pw", null);
        local.ping();
        // Both transports must give the same queue list, in the same order.
        assertArrayEquals(queues, local.getQueueNames(false, false));
        local.logoff();
    }

    @Test
    public void refusedPasswordComesBackAsTheServersError()
    {
        try {
            new PEEJBSession(RunningContainer.CPIIOP, "alice", "wrong", null).getQueueNames(false, false);
            fail();
        } catch (VWServerException e) {
            // The server's error is caught as VWServerException, and its tuple is compared with
            // the same fixed value that the HTTP test expects.
            assertEquals(-714276374L, e.getTuple().longValue());
        }
    }
}
