package filenet.vw.server.rpc;

import static org.junit.Assert.*;

import java.util.Hashtable;
import java.util.Locale;

import javax.naming.Context;
import javax.rmi.PortableRemoteObject;
import javax.rmi.CORBA.Util;

import org.junit.BeforeClass;
import org.junit.Test;

import filenet.vw.api.VWServerException;
import standin.ejb.EJBNaming;
import standin.ejb.RunningContainer;

/**
 * _IPESendCommandRemote_Stub: an RPC by name with its arguments, over IIOP and through the stub's local
 * branch (the bean in this process), with the same answers; a refused call comes back as its VWException.
 */
public class SendCommandStubTest
{
    @BeforeClass
    public static void startContainer() throws Exception
    {
        RunningContainer.start();
    }

    /** @return the stub of the bean bound under the name in the naming of the provider (iiop://... or the local one) */
    public static Object lookUp(String providerURL, String name, Class<?> remoteInterface) throws Exception
    {
        Hashtable<String, Object> env = new Hashtable<String, Object>();
        env.put(Context.PROVIDER_URL, providerURL);
        // narrow turns the looked-up reference into a stub of the remote interface; the callers
        // then cast it to the generated stub class.
        return PortableRemoteObject.narrow(new EJBNaming(env).lookup(name), remoteInterface);
    }

    private static RPCHeader header(String user, String pw)
    {
        RPCHeader header = new RPCHeader("guid-1", Locale.US, "CPIIOP", user, null, 0L, 1, 0L, 0, false, null);
        // The token carries user and password in clear (false); the refused call below shows the
        // server checks it.
        header.setToken(user, pw, false);
        return header;
    }

    @Test
    public void invokeRPCRemoteAndLocal() throws Exception
    {
        _IPESendCommandRemote_Stub remote = (_IPESendCommandRemote_Stub) lookUp(RunningContainer.iiopAddress(),
            RemoteRPCName.getRemotePESendCmdURI(), IPESendCommandRemote.class);
        _IPESendCommandRemote_Stub local = (_IPESendCommandRemote_Stub) lookUp(LocalRPCName.LOCAL_CEURI,
            LocalRPCName.getLocalPESendCommandURI(), IPESendCommandRemote.class);
        // One stub goes over IIOP and the other through its local branch; both paths must give the
        // same answers.
        assertFalse(Util.isLocal(remote));
        assertTrue(Util.isLocal(local));

        Object[] args = { header("bob", "bob-pw"), Boolean.TRUE, Boolean.FALSE };
        PERPCResult result = (PERPCResult) remote.invokeRPC("pejb_getQueueNames", args);
        assertEquals("pejb_getQueueNames", result.getRPCName());
        String[] queues = (String[]) result.getResult();
        assertTrue(queues.length > 2);
        // The local stub is called through invokeRPCTx and must return the same queue names as
        // invokeRPC over IIOP.
        assertArrayEquals(queues, (String[]) ((PERPCResult) local.invokeRPCTx("pejb_getQueueNames", args)).getResult());

        for (IPESendCommand stub : new IPESendCommand[] { remote, local })
            try {
                // bob with a wrong password: both paths must raise the server's VWServerException
                // with the same tuple.
                stub.invokeRPCTxNew("pejb_getQueueNames", new Object[] { header("bob", "alice-pw"), Boolean.TRUE, Boolean.FALSE });
                fail();
            } catch (VWServerException e) {
                assertEquals(-714276374L, e.getTuple().longValue());
            }
    }
}
