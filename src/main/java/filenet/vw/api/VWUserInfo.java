package filenet.vw.api;

import filenet.vw.server.VWEnvironmentData;

/**
 * The record the server keeps about one user of the region, as read through a session.
 */
public class VWUserInfo implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private VWSession m_session;
    private VWEnvironmentData m_data;

    /**
     * The session is only kept; the name comes from the environment data.
     */
    protected VWUserInfo(VWSession session, VWEnvironmentData data)
    {
        m_session = session;
        m_data = data;
    }

    /**
     * @return the name of the user
     */
    public String getName()
    {
        // Throws NullPointerException when built with null data.
        return m_data.getUserName();
    }
}
