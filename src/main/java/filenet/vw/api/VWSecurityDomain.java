package filenet.vw.api;

/**
 * A security domain (directory realm) that the server knows users and groups in.
 */
public class VWSecurityDomain implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_name;
    /** True when the domain compares user and group names case-sensitively. */
    private boolean m_bNameCaseSensitive;

    /**
     * Both values are stored as given. The case flag is only carried here; nothing in this class
     * compares names.
     */
    protected VWSecurityDomain(String name, boolean bNameCaseSensitive)
    {
        m_name = name;
        m_bNameCaseSensitive = bNameCaseSensitive;
    }
}
