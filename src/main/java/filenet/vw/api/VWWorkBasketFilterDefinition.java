package filenet.vw.api;

/**
 * A filter of a work basket that a user fills in: the exposed queue field it searches and how it compares.
 */
public class VWWorkBasketFilterDefinition implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_name;
    private String m_description;
    /** The label shown to the user. */
    private String m_prompt;
    /** The exposed queue field the filter searches. */
    private String m_searchFieldName;
    /** The comparison operator. */
    private int m_operator;
    private VWAttributeInfo m_attributes;
    /** The type of the filter. */
    private int m_type;
    private boolean m_bHasChanged = false;

    /**
     * The type stays 0 and the changed flag false until their setters are called.
     */
    protected VWWorkBasketFilterDefinition(String name, String description, String prompt,
                                           String searchFieldName, int operator, VWAttributeInfo attributes)
    {
        m_name = name;
        m_description = description;
        m_prompt = prompt;
        m_searchFieldName = searchFieldName;
        // The operator number is stored as given; it is not checked here.
        m_operator = operator;
        m_attributes = attributes;
    }

    /** Returns the name of the filter. */
    public String getName()
    {
        return m_name;
    }

    /** Returns the description of the filter, or null. */
    public String getDescription()
    {
        return m_description;
    }

    /** Returns the label shown to the user, or null. */
    public String getPrompt()
    {
        return m_prompt;
    }

    protected void setType(int type)
    {
        m_type = type;
    }

    /**
     * Only recorded here; a new filter starts unchanged.
     */
    protected void setHasChanged(boolean theNewValue)
    {
        m_bHasChanged = theNewValue;
    }
}
