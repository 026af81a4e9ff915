package filenet.vw.api;

/**
 * An application space as the server returns it: a named group of roles, with its attributes.
 */
public class VWApplicationSpace implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * The fields are package-private so that other classes of the package can read them directly.
     */
    int m_revision;
    String m_name;
    String m_description;
    VWAttributeInfo m_attributes;
    VWRole[] m_roles;
    /** The id of the application space on the server. */
    int m_objId;

    protected VWApplicationSpace(int revision, String name, String description, VWAttributeInfo attributes,
                                 VWRole[] roles)
    {
        m_revision = revision;
        m_name = name;
        m_description = description;
        m_attributes = attributes;
        m_roles = roles;
    }

    protected void setObjId(int objId)
    {
        m_objId = objId;
    }
}
