package filenet.vw.server;

import java.io.Serializable;

/**
 * The system configuration of a region (queues, rosters, logs, work classes), as it is read from the server and transferred back to it.
 */
public class VWSystemConfigInfo implements Serializable
{
    private static final long serialVersionUID = 1L;
}
