package filenet.vw.api;

/**
 * An operation of a queue (a call a step can make to a component): its name, description and parameters.
 */
public class VWOperationDefinition implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_name;
    private String m_description;
    private VWParameterDefinition[] m_parameters;

    /** Returns the name of the operation. */
    public String getName()
    {
        return m_name;
    }

    /** Returns the description of the operation, or null. */
    public String getDescription()
    {
        return m_description;
    }

    /** Returns the parameters of the operation, or null. */
    public VWParameterDefinition[] getParameterDefinitions()
    {
        // Returns the array itself, not a copy, so changes made by a caller show in this
        // definition.
        return m_parameters;
    }
}
