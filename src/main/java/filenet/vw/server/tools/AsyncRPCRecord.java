package filenet.vw.server.tools;

import java.io.Serializable;

/**
 * The ticket of an RPC that the server runs in the background; the client asks for its status with it.
 */
public class AsyncRPCRecord implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The server's number of the task. */
    private final int id;

    /**
     * The id stays fixed for the record's life; the client sends it back to ask for status.
     */
    public AsyncRPCRecord(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }
}
