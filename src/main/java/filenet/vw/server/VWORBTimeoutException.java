package filenet.vw.server;

import filenet.vw.api.VWServerException;

/**
 * A long server operation did not finish in time; it may still be running.
 */
public class VWORBTimeoutException extends VWServerException
{
    private static final long serialVersionUID = 1L;

    /**
     * @param key the message key
     * @param pattern the default message, with {0}, {1}... for the arguments
     * @param tuple the server's error tuple
     * @param args the arguments of the message
     */
    public VWORBTimeoutException(String key, String pattern, Long tuple, Object... args)
    {
        // The operation may still be running on the server, so handling this must not assume it
        // failed or never took effect.
        super(key, pattern, tuple, args);
    }
}
