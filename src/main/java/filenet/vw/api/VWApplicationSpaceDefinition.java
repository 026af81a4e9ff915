package filenet.vw.api;

import java.util.ArrayList;

/**
 * The definition of an application space in the system configuration: a named group of role definitions.
 */
public class VWApplicationSpaceDefinition implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private int m_revision;
    private String m_name;
    private String m_description;
    /** The id of the application space on the server. */
    private int m_objId;
    private ArrayList<VWRoleDefinition> m_roles = new ArrayList<VWRoleDefinition>();
    /** True when this definition differs from the server's copy and must be saved. */
    private boolean m_bHasChanged = false;
    private boolean m_bIsSelectedForExport = false;

    protected VWApplicationSpaceDefinition(int revision, String name, String description)
    {
        m_revision = revision;
        m_name = name;
        m_description = description;
    }

    /** Returns the name of the application space. */
    public String getName()
    {
        return m_name;
    }

    /** Returns the description of the application space, or null. */
    public String getDescription()
    {
        return m_description;
    }

    /** Returns the role definitions of the application space. */
    public VWRoleDefinition[] getRoleDefinitions()
    {
        // The array is new on each call, but the role objects in it are shared with this
        // definition.
        return m_roles.toArray(new VWRoleDefinition[m_roles.size()]);
    }

    /** Makes a role definition in this application space and returns it. */
    protected VWRoleDefinition createRoleDefinition(String name, int revision)
    {
        // The role keeps a reference to this definition. It is added even when a role of the same
        // name already exists.
        VWRoleDefinition role = new VWRoleDefinition(this, name, revision);
        m_roles.add(role);
        return role;
    }

    /**
     * Returns the role definitions deleted from this application space since it was read. Roles are never
     * deleted through this class, so the array is empty.
     */
    protected VWRoleDefinition[] getDeletedRoleDefinitions()
    {
        return new VWRoleDefinition[0];
    }

    protected void setObjId(int objId)
    {
        m_objId = objId;
    }

    /**
     * Creating a role does not set this flag, so callers must mark the definition changed
     * themselves.
     */
    protected void setHasChanged(boolean theNewValue)
    {
        m_bHasChanged = theNewValue;
    }

    /**
     * The export flag and the change flag are independent; neither sets the other.
     */
    protected void setIsSelectedForExport(boolean b)
    {
        m_bIsSelectedForExport = b;
    }

    protected boolean getIsSelectedForExport()
    {
        return m_bIsSelectedForExport;
    }
}
