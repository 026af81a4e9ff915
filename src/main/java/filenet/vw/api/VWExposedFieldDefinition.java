package filenet.vw.api;

/**
 * A field exposed in a queue, roster or event log: a column of its table that queries and indexes can use.
 */
public class VWExposedFieldDefinition implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /** The authored name of the field. */
    private String m_name;
    /** The field type, a VWFieldType value. */
    private int m_fieldType;
    /** The maximum length of a string field. */
    private int m_length;
    private boolean m_bIsSystemField;
    /** The field or property the value comes from, and its kind. */
    private String m_sourceName;
    private int m_sourceType;
    private String m_prompt;
    private boolean m_bCaseUpdateEnabled;
    private String m_valueProvider;
    /** True for a system field that every table of its kind exposes. */
    private boolean m_bMandatorySystemField = false;

    /**
     * The values are stored as given, without checks, and the mandatory flag starts false.
     */
    protected VWExposedFieldDefinition(String name, int fieldType, int length, boolean isSystemField,
                                       String sourceName, int sourceType, String prompt,
                                       boolean caseUpdateEnabled, String valueProvider)
    {
        m_name = name;
        m_fieldType = fieldType;
        m_length = length;
        m_bIsSystemField = isSystemField;
        m_sourceName = sourceName;
        m_sourceType = sourceType;
        m_prompt = prompt;
        m_bCaseUpdateEnabled = caseUpdateEnabled;
        m_valueProvider = valueProvider;
    }

    /** Returns a system field that a table may expose, with the given field type and length. */
    static VWExposedFieldDefinition systemField(String name, int fieldType, int length)
    {
        // A system field has no source, prompt or value provider and cannot update a case. It is
        // not mandatory until setMandatorySystemField(true) is called.
        return new VWExposedFieldDefinition(name, fieldType, length, true, null, 0, null, false, null);
    }

    protected void setMandatorySystemField(boolean theValue)
    {
        m_bMandatorySystemField = theValue;
    }

    /** Returns the name of the field. */
    public String getName()
    {
        return m_name;
    }

    /** Returns the authored name of the field. */
    public String getAuthoredName()
    {
        // Returns the same value as getName.
        return m_name;
    }
}
