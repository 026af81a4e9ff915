package filenet.vw.server.rpc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import filenet.vw.api.VWException;

/**
 * Helpers for the RPC transport: Java serialization of the RPC arguments and results, and the call
 * statistics (count and total milliseconds) per RPC or operation name.
 */
public class RPCUtilities
{
    /**
     * This one shared instance holds the counts of every caller in this JVM.
     */
    private static final RPCUtilities EJB_DEFAULT = new RPCUtilities();

    /** Per name: {number of calls, total milliseconds}. */
    private final Map<String, long[]> stats = new ConcurrentHashMap<>();

    /**
     * @return the statistics of the client API's RPCs
     */
    public static RPCUtilities GetDefaultRPCUtilitiesForEJB()
    {
        return EJB_DEFAULT;
    }

    /**
     * Adds the names to the statistics, with no calls yet.
     */
    public void addMoreMethods(String[] names)
    {
        // putIfAbsent leaves the counts of a name already present untouched.
        for (String name : names)
            stats.putIfAbsent(name, new long[2]);
    }

    /**
     * Counts one call of the name that took the given milliseconds.
     */
    public void updateStats(String name, long millis)
    {
        // computeIfAbsent makes each array once, so concurrent first calls share it. The lock
        // keeps the count and the total in step.
        long[] s = stats.computeIfAbsent(name, k -> new long[2]);
        synchronized (s) {
            s[0]++;
            s[1] += millis;
        }
    }

    /**
     * @return a copy of the statistics in name order: per name {number of calls, total milliseconds}
     */
    public Map<String, long[]> getStats()
    {
        // The TreeMap gives name order. The cloned arrays do not change with later updates.
        Map<String, long[]> copy = new TreeMap<>();
        for (Map.Entry<String, long[]> e : stats.entrySet())
            synchronized (e.getValue()) {
                copy.put(e.getKey(), e.getValue().clone());
            }
        return copy;
    }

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
            // close flushes the stream's buffered data; taking the bytes before it would miss the
            // tail.
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            // Any failure, e.g. NotSerializableException, becomes an unchecked VWException that
            // names the step.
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
