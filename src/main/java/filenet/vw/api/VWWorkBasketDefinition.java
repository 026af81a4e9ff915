package filenet.vw.api;

/**
 * A work basket: a named view of a queue, with the index and filter that select its work objects, the
 * columns it shows and the filters a user can fill in.
 */
public class VWWorkBasketDefinition implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private int m_revision;
    private String m_name;
    private String m_description;
    private String m_indexName;
    private String m_queueQueryFilter;
    private VWWorkBasketColumnDefinition[] m_columns;
    private VWWorkBasketFilterDefinition[] m_filters;
    private VWAttributeInfo m_attributes;
    /** The queue the work basket belongs to, and its name. */
    private VWQueueDefinition m_queueDefinition;
    private String m_queueName;
    /** The id of the work basket on the server. */
    private int m_objId;
    /** True when this definition differs from the server's copy and must be saved. */
    private boolean m_bHasChanged = false;

    /** Makes the work basket and adds it to the work baskets of its queue definition, if one is given. */
    protected VWWorkBasketDefinition(int revision, String name, String description, String indexName,
                                     String queueQueryFilter, VWWorkBasketColumnDefinition[] columns,
                                     VWWorkBasketFilterDefinition[] filters, VWAttributeInfo attributes,
                                     VWQueueDefinition queueDefinition, String queueName, int objId)
    {
        m_revision = revision;
        m_name = name;
        m_description = description;
        m_indexName = indexName;
        m_queueQueryFilter = queueQueryFilter;
        m_columns = columns;
        m_filters = filters;
        m_attributes = attributes;
        m_queueDefinition = queueDefinition;
        // The queue name is kept apart from the definition, so a basket built without a queue
        // definition still names its queue.
        m_queueName = queueName;
        m_objId = objId;

        // All fields are set first because the queue definition receives this object before the
        // constructor returns. With a null definition the basket joins no queue's list.
        if (queueDefinition != null)
        {
            queueDefinition.addWorkBasketDefinition(this);
        }
    }

    /** Returns the name of the work basket. */
    public String getName()
    {
        return m_name;
    }

    /** Returns the description of the work basket, or null. */
    public String getDescription()
    {
        return m_description;
    }

    /** Returns the columns of the work basket, or null. */
    public VWWorkBasketColumnDefinition[] getWorkBasketColumnDefinitions()
    {
        return m_columns;
    }

    /** Returns the filters a user can fill in, or null. */
    public VWWorkBasketFilterDefinition[] getWorkBasketFilterDefinitions()
    {
        return m_filters;
    }

    /** Returns all attributes of the work basket. */
    protected VWAttributeInfo getAttributes()
    {
        // Returns the attributes object itself, not a copy.
        return m_attributes;
    }

    /**
     * Only recorded here; a new basket starts unchanged.
     */
    protected void setHasChanged(boolean theNewValue)
    {
        m_bHasChanged = theNewValue;
    }
}
