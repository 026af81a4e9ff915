/*
 * Checks that the case-analysis RPC proxy gives the same results whether its stub reaches the
 * container over IIOP or takes the in-process path. For each path the test bootstraps its own
 * repository, creates a single data field named Amount and reads the repository's fields back. The
 * remote answer is checked against fixed values, and the local answer is then checked against the
 * remote one.
 */
package filenet.pe.ejb.client;

import static org.junit.Assert.*;

import javax.rmi.CORBA.Util;
import javax.security.auth.Subject;

import org.junit.BeforeClass;
import org.junit.Test;

import filenet.vw.server.rpc.LocalRPCName;
import filenet.vw.server.rpc.carpc.CAServerProperties;
import filenet.vw.server.rpc.carpc.ExposeFieldInfo;
import filenet.vw.server.rpc.carpc.PECARPCProxy;
import filenet.vw.server.rpc.carpc.RPCHeader;
import filenet.vw.server.rpc.carpc.VWEventExportStoreInitStruct;
import filenet.vw.server.rpc.carpc._ICARPCRemote_Stub;
import standin.ejb.RunningContainer;
import standin.peserver.RunningServer;

/**
 * _ICARPCRemote_Stub through PECARPCProxy: a repository gets a data field and gives it back, over IIOP and
 * through the stub's local branch, with the same answers.
 */
public class CaseAnalysisProxyTest
{
    @BeforeClass
    public static void startContainer() throws Exception
    {
        // Starts the container once; it serves both the IIOP address and the in-process address
        // used below.
        RunningContainer.start();
    }

    /**
     * Fails the test when the stub's locality differs from the expected one, so a remote run
     * cannot quietly go local, or the other way round.
     */
    private static PECARPCProxy proxy(String address, boolean local) throws Exception
    {
        PECARPCProxy proxy = new PECARPCProxy(
            PEServerConnInfo.getInstanceForOther(address, RunningServer.CE_URI, PEServerConnInfo.EndPointType.CAAPI), false, new Subject());
        // Credentials are set before any invokeRPC call is made through the proxy.
        proxy.setSecurityContext(new Subject(), "admin", "admin-pw");
        assertEquals(local, Util.isLocal((_ICARPCRemote_Stub) proxy.ejbRef));
        return proxy;
    }

    /** @return the data fields of a repository that the proxy made */
    private static ExposeFieldInfo[] dataFields(PECARPCProxy proxy, String repository) throws Exception
    {
        RPCHeader h = new RPCHeader();
        // Bootstrapping comes first and echoes the repository name; the two later calls refer to
        // the repository by that name.
        assertEquals(repository, proxy.invokeRPC("bootstrapGCDandRepository",
            new Object[] { h, new VWEventExportStoreInitStruct(repository), new CAServerProperties() }));
        // The arguments after the name end up, in order, as the field's definition: the
        // description, 3, false, 10, 0 and the array, as the assertion in the test checks.
        proxy.invokeRPC("createDataField", new Object[] { h, repository, "Amount", "The amount claimed", 3, false, 10, 0, new Object[] { "EUR" } });
        return (ExposeFieldInfo[]) proxy.invokeRPC("getDataFields", new Object[] { h, repository });
    }

    @Test
    public void dataFieldRemoteAndLocal() throws Exception
    {
        // The two repository names keep the runs apart, so each one returns exactly its own single
        // field.
        ExposeFieldInfo[] remote = dataFields(proxy(RunningContainer.iiopAddress(), false), "ClaimsRemote");
        ExposeFieldInfo[] local = dataFields(proxy(LocalRPCName.LOCAL_CEURI, true), "ClaimsLocal");
        assertEquals(1, remote.length);
        assertEquals("Amount", remote[0].getName());
        // assertArrayEquals compares nested arrays by content, so the inner {"EUR"} array matches
        // even though it is a different object.
        assertArrayEquals(new Object[] { "The amount claimed", 3, false, 10, 0, new Object[] { "EUR" } }, remote[0].getDefinition());
        assertEquals(1, local.length);
        assertEquals(remote[0].getName(), local[0].getName());
        assertArrayEquals(remote[0].getDefinition(), local[0].getDefinition());
    }
}
