package filenet.vw.api;

/**
 * The service level agreements of the region.
 */
public class VWSLAList implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private VWSLADefinition[] m_slaDefinitions;

    /**
     * Keeps the caller's array itself, not a copy.
     */
    protected VWSLAList(VWSLADefinition[] slaDefinitions)
    {
        m_slaDefinitions = slaDefinitions;
    }
}
