package filenet.vw.api;

/**
 * An index of a queue, roster or event log: the exposed fields it orders the work objects or events by.
 */
public class VWIndexDefinition implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /** The authored name of the index. */
    private String m_name;
    /** The authored names of the indexed fields, in index order. */
    private String[] m_fields;
    private boolean m_bIsSystemIndex;
    /** The table that has the index. */
    private VWTableDefinition m_table;
    /** True for an index the server keeps for itself. */
    private boolean m_bInternal;

    protected VWIndexDefinition(String name, String[] fields, boolean isSystemIndex, VWTableDefinition table,
                                boolean internal)
    {
        m_name = name;
        // The array is kept by reference, and getAuthoredFieldNames returns that same array, so a
        // caller that changes it changes the index.
        m_fields = fields;
        m_bIsSystemIndex = isSystemIndex;
        m_table = table;
        m_bInternal = internal;
    }

    /** Returns the name of the index. */
    public String getName()
    {
        // getName and getAuthoredName both return the authored name; no translation is done here.
        return m_name;
    }

    /** Returns the authored name of the index. */
    public String getAuthoredName()
    {
        return m_name;
    }

    /** Returns the authored names of the indexed fields, in index order. */
    public String[] getAuthoredFieldNames()
    {
        return m_fields;
    }
}
