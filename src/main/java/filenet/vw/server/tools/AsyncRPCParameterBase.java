package filenet.vw.server.tools;

import java.io.Serializable;

/**
 * Describes one asynchronous administration task: its label and command id (see AsyncRPCConst), the
 * connection point it runs on, and its options.
 */
public class AsyncRPCParameterBase implements Serializable
{
    /**
     * Fixed so that both ends of the RPC read the serialized task the same way.
     */
    private static final long serialVersionUID = 1L;

    protected String label;
    protected int cmdId;
    protected String connPtr;
    protected Object options;

    /**
     * Keeps the values as given; none of them is checked here.
     */
    public AsyncRPCParameterBase(String label, int cmdId, String connPtr, Object options)
    {
        this.label = label;
        this.cmdId = cmdId;
        this.connPtr = connPtr;
        this.options = options;
    }

    public String getLabel()
    {
        return label;
    }

    /** @return the connection point the task runs on */
    public String getConnPtr()
    {
        return connPtr;
    }
}
