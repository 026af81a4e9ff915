package filenet.vw.server.rpc;

import filenet.vw.api.VWServerException;
import filenet.vw.server.VWConfigResult;

/**
 * The server's answer to an RPC made with an old workspace time stamp: it carries the current
 * configuration, with which the client retries.
 */
public class VWStaleWorkspaceServerException extends VWServerException
{
    private static final long serialVersionUID = 1L;

    /**
     * Carried in the exception so the client can retry with it directly.
     */
    private final VWConfigResult config;

    public VWStaleWorkspaceServerException(VWConfigResult config)
    {
        // The key and number go to the base exception unchanged.
        super("server.staleWorkspace", "The workspace has changed.", Long.valueOf(-717094841L));
        this.config = config;
    }

    /**
     * @return the current configuration
     */
    public VWConfigResult getConfig()
    {
        return config;
    }
}
