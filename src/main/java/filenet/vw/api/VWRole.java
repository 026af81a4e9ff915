package filenet.vw.api;

import filenet.vw.server.WorkBasketRef;

/**
 * A role of an application space as the server returns it: its home page, work baskets and members.
 */
public class VWRole implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Package-private fields, so classes of this package can read and change them directly.
     */
    int m_revision;
    String m_name;
    String m_description;
    String m_homePageURL;
    VWAttributeInfo m_attributes;
    /** The name of the application space the role belongs to. */
    String m_applicationSpaceName;
    WorkBasketRef[] m_workBaskets;
    /** The id of the role on the server. */
    int m_objId;
    /** The members of the role, or null when they were not fetched. */
    VWParticipant[] m_participants;

    protected VWRole(int revision, String name, String description, String homePageURL, VWAttributeInfo attributes,
                     String applicationSpaceName, WorkBasketRef[] workBaskets, int objId,
                     VWParticipant[] participants)
    {
        // Arrays are stored as given, not copied, so the caller and the role share them.
        m_revision = revision;
        m_name = name;
        m_description = description;
        m_homePageURL = homePageURL;
        m_attributes = attributes;
        m_applicationSpaceName = applicationSpaceName;
        m_workBaskets = workBaskets;
        m_objId = objId;
        m_participants = participants;
    }
}
