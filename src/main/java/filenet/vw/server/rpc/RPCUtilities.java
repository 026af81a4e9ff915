package filenet.vw.server.rpc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import filenet.vw.api.VWException;

/**
 * Helpers for the RPC transport: Java serialization of the RPC arguments and results.
 */
public class RPCUtilities
{
    /**
     * @param tag names the step (e.g. "rpcArgs:ser") in an error
     * @return the serialized form of the object
     */
    public static byte[] ObjectToBytes(String tag, Object o)
    {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(o);
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            VWException ex = new VWException("rpc.serialization.failed", "{0} failed: {1}", tag, e.toString());
            ex.setCause(e);
            throw ex;
        }
    }

    /**
     * @param tag names the step (e.g. "rpcArgs:des") in an error
     * @return the object read back from its serialized form
     */
    public static Object BytesToObject(String tag, byte[] b)
    {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(b))) {
            return in.readObject();
        } catch (VWException e) {
            throw e;
        } catch (Exception e) {
            VWException ex = new VWException("rpc.serialization.failed", "{0} failed: {1}", tag, e.toString());
            ex.setCause(e);
            throw ex;
        }
    }
}
