package filenet.vw.server;

import filenet.vw.api.VWException;

/**
 * The region's configuration has no queues or rosters.
 */
public class VWNoOnlineClassesException extends VWException
{
    private static final long serialVersionUID = 1L;

    public VWNoOnlineClassesException()
    {
        // Takes no arguments, so the message never names the region or the configuration.
        super("server.noOnlineClasses", "The configuration has no queues or rosters.");
    }
}
