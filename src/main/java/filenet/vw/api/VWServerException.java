package filenet.vw.api;

/**
 * An error reported by the workflow server, identified by its numeric error tuple.
 */
public class VWServerException extends VWException
{
    private static final long serialVersionUID = 1L;

    /** The server's error tuple. */
    private Long tuple;

    /**
     * @param key the message key
     * @param pattern the default message, with {0}, {1}... for the arguments
     * @param tuple the server's error tuple
     * @param args the arguments of the message
     */
    public VWServerException(String key, String pattern, Long tuple, Object... args)
    {
        super(key, pattern, args);
        // The tuple may be null, and getTuple returns it as it was passed.
        this.tuple = tuple;
    }

    /**
     * @return the server's error tuple
     */
    public Long getTuple()
    {
        return tuple;
    }

    /**
     * @return the description of the cause and its own causes, or null when there is no cause
     */
    public String getCauseDescription()
    {
        // The cause is checked first, so an exception without a cause gives null instead of
        // passing null on.
        return getCause() == null ? null : DescribeThrowableAndItsCause(getCause());
    }
}
