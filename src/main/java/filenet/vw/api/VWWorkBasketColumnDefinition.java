package filenet.vw.api;

/**
 * A column of a work basket: the exposed queue field it shows, its heading and whether it can be sorted.
 */
public class VWWorkBasketColumnDefinition implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /** The column heading. */
    private String m_prompt;
    /** The exposed queue field the column shows; it is also the name of the column. */
    private String m_exposedFieldName;
    private boolean m_bIsSortable;
    /** The index the column is sorted by. */
    private String m_indexName;
    private VWAttributeInfo m_attributes;
    /** The type of the column. */
    private int m_type;

    /**
     * The type is not set here; it stays 0 until setType is called.
     */
    protected VWWorkBasketColumnDefinition(String prompt, String exposedFieldName, boolean isSortable,
                                           String indexName, VWAttributeInfo attributes)
    {
        m_prompt = prompt;
        m_exposedFieldName = exposedFieldName;
        m_bIsSortable = isSortable;
        m_indexName = indexName;
        // The attributes object is kept as given, not copied.
        m_attributes = attributes;
    }

    /** Returns the name of the column: the exposed queue field it shows. */
    public String getName()
    {
        // A column has no name of its own: two columns showing the same field share a name.
        return m_exposedFieldName;
    }

    /** Returns the column heading, or null. */
    public String getPrompt()
    {
        return m_prompt;
    }

    protected void setType(int type)
    {
        m_type = type;
    }
}
