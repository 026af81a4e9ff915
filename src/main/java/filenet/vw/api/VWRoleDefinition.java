package filenet.vw.api;

import filenet.vw.server.WorkBasketRef;

/**
 * The definition of a role in an application space of the system configuration.
 */
public class VWRoleDefinition implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /** The application space the role belongs to. */
    private VWApplicationSpaceDefinition m_applicationSpace;
    private String m_name;
    private int m_revision;
    /**
     * Package-private, unlike the other fields, so classes of this package can set the description
     * directly.
     */
    String m_description;
    /** The id of the role on the server. */
    private int m_objId;
    /** The work baskets of the role, as the server refers to them. */
    private WorkBasketRef[] m_orbWorkBaskets;
    /** True when this definition differs from the server's copy and must be saved. */
    private boolean m_bHasChanged = false;

    VWRoleDefinition(VWApplicationSpaceDefinition applicationSpace, String name, int revision)
    {
        m_applicationSpace = applicationSpace;
        m_name = name;
        m_revision = revision;
    }

    /** Returns the name of the role. */
    public String getName()
    {
        return m_name;
    }

    /** Returns the description of the role, or null. */
    public String getDescription()
    {
        return m_description;
    }

    protected void setObjId(int objId)
    {
        // Setting the id or the work baskets does not set m_bHasChanged; that flag changes only
        // through setHasChanged.
        m_objId = objId;
    }

    protected void setORBWorkBaskets(WorkBasketRef[] orbWorkBaskets)
    {
        m_orbWorkBaskets = orbWorkBaskets;
    }

    protected void setHasChanged(boolean theNewValue)
    {
        m_bHasChanged = theNewValue;
    }
}
