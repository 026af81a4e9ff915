package filenet.vw.server;

import java.io.Serializable;

/**
 * The server's identifier of one work object in a queue or roster: the unique id that the server gave it.
 */
public class VWWorkObjectID implements Serializable
{
    /**
     * Must match on both ends, or a serialized id can't be read back.
     */
    private static final long serialVersionUID = 1L;

    private double uniqueID;

    public VWWorkObjectID(double uniqueID)
    {
        this.uniqueID = uniqueID;
    }

    public double getUniqueID()
    {
        return uniqueID;
    }
}
