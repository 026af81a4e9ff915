package filenet.vw.server.rpc;

import java.io.Serializable;

/**
 * The server configuration sent back with an RPC result.
 */
public class StaticConfigInfo implements Serializable
{
    private static final long serialVersionUID = 1L;
}
