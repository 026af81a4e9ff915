package filenet.vw.api;

/**
 * A region-wide field: a named value that every workflow of the region can read.
 */
public class VWRegionFieldDefinition implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_name;
    private String m_description;
    /**
     * Held as Object, so the value may be of any field type; it is stored as given.
     */
    private Object m_value;

    protected VWRegionFieldDefinition(String name, String description, Object value)
    {
        m_name = name;
        m_description = description;
        m_value = value;
    }
}
