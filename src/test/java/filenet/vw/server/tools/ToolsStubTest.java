package filenet.vw.server.tools;

import static org.junit.Assert.*;

import java.util.Hashtable;

import javax.rmi.CORBA.Util;

import org.junit.BeforeClass;
import org.junit.Test;

import filenet.vw.server.rpc.LocalRPCName;
import filenet.vw.server.rpc.RemoteRPCName;
import filenet.vw.server.rpc.SendCommandStubTest;
import standin.ejb.RunningContainer;

/**
 * _IPEToolsRPCRemote_Stub: the EnvStat task started in the background returns its record and then its
 * statistics, and a blob is stored and read back, over IIOP and through the stub's local branch, with the same
 * answers.
 */
public class ToolsStubTest
{
    @BeforeClass
    public static void startContainer() throws Exception
    {
        RunningContainer.start();
    }

    /** @return the statistics of the EnvStat task that the stub started */
    private static Object envStat(IPEToolsRPC stub) throws Exception
    {
        AsyncRPCRecord record = stub.jpe_tools_asyncCommand(new RPCHeader(), new AsyncRPCEnvStatParam("CPIIOP"), null);
        Object[] status;
        // getStatus is called before the bound is checked, so status always holds the latest
        // answer; 0 means still running, polled at most 100 times 20 ms, about 2 s.
        for (int i = 0; (status = stub.jpe_tools_asyncGetStatus(new RPCHeader(), "EnvStat", new Object[] { record }, null))[0]
            .equals(Integer.valueOf(0)) && i < 100; i++)
            Thread.sleep(20);
        // 100 means the task is done; status[1] then holds its statistics.
        assertEquals(100, status[0]);
        return status[1];
    }

    @Test
    public void backgroundTaskAndBlobRemoteAndLocal() throws Exception
    {
        _IPEToolsRPCRemote_Stub remote = (_IPEToolsRPCRemote_Stub) SendCommandStubTest.lookUp(RunningContainer.iiopAddress(),
            RemoteRPCName.getRemotePEToolsURI(), IPEToolsRPCRemote.class);
        _IPEToolsRPCRemote_Stub local = (_IPEToolsRPCRemote_Stub) SendCommandStubTest.lookUp(LocalRPCName.LOCAL_CEURI,
            LocalRPCName.getLocalPEToolsURI(), IPEToolsRPCRemote.class);
        assertFalse(Util.isLocal(remote));
        assertTrue(Util.isLocal(local));

        Hashtable<?, ?> stats = (Hashtable<?, ?>) envStat(remote);
        assertEquals("CPIIOP", stats.get("connectionPoint"));
        assertEquals(2, stats.get("queues"));
        // The local stub must report the same statistics as the IIOP one.
        assertEquals(stats, envStat(local));

        // A blob written through one stub is read through the other, so both share one store; the
        // second write replaces an int[] with a String under the same key.
        remote.jpe_tools_setBlob(new RPCHeader(), "layout", new int[] { 3, 4 });
        assertArrayEquals(new int[] { 3, 4 }, (int[]) local.jpe_tools_getBlob(new RPCHeader(), "layout"));
        local.jpe_tools_setBlob(new RPCHeader(), "layout", "wide");
        assertEquals("wide", remote.jpe_tools_getBlob(new RPCHeader(), "layout"));
    }
}
