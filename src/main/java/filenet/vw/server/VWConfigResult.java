package filenet.vw.server;

import java.io.Serializable;

/**
 * The configuration of a region's workspace: its queues and rosters, and the time stamp of the workspace
 * version they belong to.
 */
public class VWConfigResult implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final long wsTimeStamp;
    private final VWConfigInfo[] queueConfigs;
    private final VWConfigInfo[] rosterConfigs;

    /**
     * The arrays are kept as given, not copied. The queue and roster lists belong to the workspace
     * version of wsTimeStamp and hold only together with it.
     */
    public VWConfigResult(long wsTimeStamp, VWConfigInfo[] queueConfigs, VWConfigInfo[] rosterConfigs)
    {
        this.wsTimeStamp = wsTimeStamp;
        this.queueConfigs = queueConfigs;
        this.rosterConfigs = rosterConfigs;
    }

    public long getWsTimeStamp()
    {
        return wsTimeStamp;
    }

    public VWConfigInfo[] getQueueConfigs()
    {
        return queueConfigs;
    }

    public VWConfigInfo[] getRosterConfigs()
    {
        return rosterConfigs;
    }
}
