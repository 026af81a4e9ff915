package filenet.vw.api;

/**
 * The definition of a table of the region (a queue, roster or event log): its name, exposed fields and
 * indexes.
 */
public abstract class VWTableDefinition implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_name;
    private String m_description;
    private VWExposedFieldDefinition[] m_fields;
    private VWIndexDefinition[] m_indexes;
    /** True when this definition differs from the server's copy and must be saved. */
    private boolean m_bHasChanged = false;
    private boolean m_bIsSelectedForExport = false;

    /**
     * Only the name is set; description, fields and indexes stay null until set, and the getters
     * then return null.
     */
    protected VWTableDefinition(String name)
    {
        m_name = name;
    }

    /** Returns the name of the table. */
    public String getName()
    {
        return m_name;
    }

    /** Returns the description of the table, or null. */
    public String getDescription()
    {
        return m_description;
    }

    /** Returns the exposed fields of the table, or null. */
    public VWExposedFieldDefinition[] getFields()
    {
        return m_fields;
    }

    /** Returns the indexes of the table, or null. */
    public VWIndexDefinition[] getIndexes()
    {
        return m_indexes;
    }

    /** Sets the exposed fields of the table. */
    protected void createFieldDefinitions(VWExposedFieldDefinition[] theDefs)
    {
        // The array is kept as given, not copied; passing null clears the fields.
        m_fields = theDefs;
    }

    /** Sets the indexes of the table. */
    protected void createIndexDefinitions(VWIndexDefinition[] theDefs)
    {
        m_indexes = theDefs;
    }

    /**
     * Only recorded here; a new definition starts unchanged.
     */
    protected void setHasChanged(boolean theNewValue)
    {
        m_bHasChanged = theNewValue;
    }

    protected void setIsSelectedForExport(boolean b)
    {
        m_bIsSelectedForExport = b;
    }

    protected boolean getIsSelectedForExport()
    {
        return m_bIsSelectedForExport;
    }
}
