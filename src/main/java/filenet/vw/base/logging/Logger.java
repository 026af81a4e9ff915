package filenet.vw.base.logging;

import java.util.Arrays;
import java.util.Properties;
import java.util.TreeSet;
import java.util.logging.Level;

/**
 * A thin wrapper over java.util.logging: each message names the class and method it comes from.
 */
public class Logger
{
    private final java.util.logging.Logger log;

    private Logger(String name)
    {
        this.log = java.util.logging.Logger.getLogger(name);
    }

    /**
     * @return the logger of the name
     */
    public static Logger getLogger(String name)
    {
        // Each call wraps a new instance, but the JDK logger underneath is shared per name.
        return new Logger(name);
    }

    /**
     * @return true when the finest messages are logged
     */
    public boolean isFinest()
    {
        // Lets callers build costly messages only when FINEST is on.
        return log.isLoggable(Level.FINEST);
    }

    public void finest(String cls, String method, String msg)
    {
        // logp records the class and method exactly as given, without looking at the stack.
        log.logp(Level.FINEST, cls, method, msg);
    }

    public void finer(String cls, String method, String msg)
    {
        log.logp(Level.FINER, cls, method, msg);
    }

    public void fine(String cls, String method, String msg)
    {
        log.logp(Level.FINE, cls, method, msg);
    }

    public void info(String cls, String method, String msg)
    {
        log.logp(Level.INFO, cls, method, msg);
    }

    public void info(String msg)
    {
        log.info(msg);
    }

    /**
     * @return true when messages of the level are logged
     */
    public boolean isLoggable(Level level)
    {
        return log.isLoggable(level);
    }

    public void severe(String cls, String method, String msg)
    {
        log.logp(Level.SEVERE, cls, method, msg);
    }

    /**
     * Logs an exception that the method is about to throw or has caught.
     */
    public void throwing(String cls, String method, Throwable t)
    {
        // The JDK logs this at FINER, so it appears only when FINER is enabled.
        log.throwing(cls, method, t);
    }

    public void entering(String cls, String method)
    {
        // Written at FINER as an ENTRY record. exiting writes a RETURN record at the same level.
        log.entering(cls, method);
    }

    public void exiting(String cls, String method)
    {
        log.exiting(cls, method);
    }

    /**
     * Logs an error with its exception.
     */
    public void error(String msg, Throwable t)
    {
        // The stack trace is attached to the SEVERE record.
        log.log(Level.SEVERE, msg, t);
    }

    /**
     * Logs a labelled value (an argument, a result) at the finest level.
     */
    public void logObject(String cls, String method, String label, Object value)
    {
        // The value is turned into text even when FINEST is off, so callers may check isFinest
        // first.
        log.logp(Level.FINEST, cls, method, label + "=" + asString(value));
    }

    /**
     * @return the value as text, arrays with their elements
     */
    public static String asString(Object value)
    {
        // Nested object arrays print in full. Primitive arrays fall through to String.valueOf and
        // print as type and hash, and null prints "null".
        return value instanceof Object[] ? Arrays.deepToString((Object[]) value) : String.valueOf(value);
    }

    /**
     * @return the header, then the JVM's system properties in name order, one "name=value" line each
     */
    public static String traceProperties(String header)
    {
        StringBuilder b = new StringBuilder(header);
        Properties props = System.getProperties();
        // The TreeSet sorts the names. stringPropertyNames skips entries whose key or value is not
        // a String.
        for (String name : new TreeSet<String>(props.stringPropertyNames()))
            b.append('\n').append(name).append('=').append(props.getProperty(name));
        return b.toString();
    }
}
