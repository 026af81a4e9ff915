/*
 * Checks that the case-history RPC proxy gives the same answers over IIOP and through the stub's
 * local path. For each path a case receives two named snapshots, one for the Approve task and one
 * for Pay, and its event list is then read back. The remote list is checked against the expected
 * tasks and properties, and the local list is compared with it position by position.
 */
package filenet.pe.ejb.client;

import static org.junit.Assert.*;

import java.util.Hashtable;

import javax.rmi.CORBA.Util;
import javax.security.auth.Subject;

import org.junit.BeforeClass;
import org.junit.Test;

import filenet.vw.server.rpc.LocalRPCName;
import filenet.vw.server.rpc.carpc.RPCHeader;
import filenet.vw.server.rpc.chrpc.CHCaseHistResult;
import filenet.vw.server.rpc.chrpc.CHNamedSnapshotResult;
import filenet.vw.server.rpc.chrpc.CHQueryProperties;
import filenet.vw.server.rpc.chrpc.PECHRPCProxy;
import filenet.vw.server.rpc.chrpc._ICHRPCRemote_Stub;
import standin.ejb.RunningContainer;
import standin.peserver.RunningServer;

/**
 * _ICHRPCRemote_Stub through PECHRPCProxy: snapshots taken of a case come back as its history, over IIOP and
 * through the stub's local branch, with the same answers.
 */
public class CaseHistoryProxyTest
{
    @BeforeClass
    public static void startContainer() throws Exception
    {
        // Starts the container once for all tests in the class.
        RunningContainer.start();
    }

    /**
     * Fails when the stub's locality is not the one expected, so each run really uses the path its
     * caller asks for.
     */
    private static PECHRPCProxy proxy(String address, boolean local) throws Exception
    {
        PECHRPCProxy proxy = new PECHRPCProxy(
            PEServerConnInfo.getInstanceForOther(address, RunningServer.CE_URI, PEServerConnInfo.EndPointType.CHAPI), false, new Subject());
        proxy.setSecurityContext(new Subject(), "admin", "admin-pw");
        assertEquals(local, Util.isLocal((_ICHRPCRemote_Stub) proxy.ejbRef));
        return proxy;
    }

    /** @return the history of a case that the proxy took two snapshots of */
    private static CHCaseHistResult[] history(PECHRPCProxy proxy, String caseId) throws Exception
    {
        RPCHeader h = new RPCHeader();
        // The same Hashtable is passed to both snapshots, with Paid added to it between the two
        // calls.
        Hashtable<String, Object> properties = new Hashtable<String, Object>();
        properties.put("Amount", 120);
        CHNamedSnapshotResult first = (CHNamedSnapshotResult) proxy.invokeRPC("namedSnapshotCreate",
            new Object[] { h, new CHQueryProperties(caseId, "Approve", caseId + ":approved", properties) });
        // The snapshot comes back under the name given in the query, which is caseId followed by
        // ":approved".
        assertEquals(caseId + ":approved", first.getName());
        properties.put("Paid", true);
        proxy.invokeRPC("namedSnapshotCreate", new Object[] { h, new CHQueryProperties(caseId, "Pay", caseId + ":paid", properties) });
        // Only the case id is set for the listing query; the task, the name and the properties are
        // null.
        return (CHCaseHistResult[]) proxy.invokeRPC("eventListFromCase", new Object[] { h, new CHQueryProperties(caseId, null, null, null) });
    }

    @Test
    public void caseHistoryRemoteAndLocal() throws Exception
    {
        // Separate case ids keep the remote and local snapshots apart, so each history holds
        // exactly two events.
        CHCaseHistResult[] remote = history(proxy(RunningContainer.iiopAddress(), false), "CaseRemote");
        CHCaseHistResult[] local = history(proxy(LocalRPCName.LOCAL_CEURI, true), "CaseLocal");
        assertEquals(2, remote.length);
        assertEquals("Approve", remote[0].getTask());
        // Amount is compared as the boxed Integer 120, the type it was stored with; a Long or a
        // Double of the same value would not be equal.
        assertEquals(120, remote[0].getProperties().get("Amount"));
        assertEquals("Pay", remote[1].getTask());
        assertEquals(true, remote[1].getProperties().get("Paid"));
        assertEquals(2, local.length);
        // Events are compared by index, so both paths must list them in the same order, Approve
        // and then Pay.
        for (int i = 0; i < 2; i++) {
            assertEquals(remote[i].getTask(), local[i].getTask());
            assertEquals(remote[i].getProperties(), local[i].getProperties());
        }
    }
}
