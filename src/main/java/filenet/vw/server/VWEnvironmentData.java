package filenet.vw.server;

import java.io.Serializable;

/**
 * The record the server keeps about a user of a region.
 */
public class VWEnvironmentData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String userName;

    /**
     * The user name is the record's only data and is set once, here.
     */
    public VWEnvironmentData(String userName)
    {
        this.userName = userName;
    }

    public String getUserName()
    {
        return userName;
    }
}
