package filenet.vw.api;

/**
 * A service level agreement: a named list of deadline and reminder entries.
 */
public class VWSLADefinition implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_name;
    private String m_description;
    private VWSLAEntryDefinition[] m_entries;

    /**
     * Keeps the caller's entries array itself, not a copy, so later changes to that array show
     * here.
     */
    protected VWSLADefinition(String name, String description, VWSLAEntryDefinition[] entries)
    {
        m_name = name;
        m_description = description;
        m_entries = entries;
    }
}
