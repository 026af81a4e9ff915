package filenet.vw.server.tools;

import java.io.Serializable;

/**
 * The ticket of an RPC that the server runs in the background; the client asks for its status with it.
 */
public class AsyncRPCRecord implements Serializable
{
    private static final long serialVersionUID = 1L;
}
