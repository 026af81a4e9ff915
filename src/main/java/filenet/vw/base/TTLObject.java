package filenet.vw.base;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * A value that expires: after its time to live, read from a JVM setting, it reads as null until it
 * is set again.
 */
public class TTLObject implements Serializable
{
    private static final long serialVersionUID = 1L;
    /** Unit argument: the setting is in minutes (2 means seconds). */
    private static final int MINUTES = 1;
    /**
     * Any unit other than MINUTES is taken as seconds.
     */
    private static final int SECONDS = 2;

    private Object value;
    private final long ttlMillis;
    private long setAt;

    /**
     * @param value the value
     * @param ttlPropName the system property holding the time to live
     * @param defaultTtl the time to live when the property is not set
     * @param unit 1 for minutes, 2 for seconds
     */
    public TTLObject(Object value, String ttlPropName, long defaultTtl, int unit)
    {
        // The property is read once, here. A later change affects only new instances.
        long ttl = JVMSystemConstants.GetLongPrivilegedSystemPropertyWithDefault(ttlPropName, defaultTtl);
        // e.g. 60 minutes gives 3,600,000 ms.
        this.ttlMillis = (unit == MINUTES ? TimeUnit.MINUTES : TimeUnit.SECONDS).toMillis(ttl);
        setObject(value);
    }

    /**
     * A value whose time to live is the property in seconds, one hour by default.
     */
    public TTLObject(Object value, String ttlPropName)
    {
        // 3600 seconds, one hour.
        this(value, ttlPropName, 3600L, SECONDS);
    }

    /**
     * @return the value, or null once it has expired
     */
    public synchronized Object getObject()
    {
        // Expires exactly ttlMillis after the last set. A time to live of 0 or less always reads
        // null. The value is kept, only hidden.
        return System.currentTimeMillis() - setAt < ttlMillis ? value : null;
    }

    /**
     * Stores the value and starts its time to live again.
     */
    public synchronized void setObject(Object value)
    {
        // Synchronized with getObject, so a reader never pairs the new value with the old time.
        this.value = value;
        this.setAt = System.currentTimeMillis();
    }
}
