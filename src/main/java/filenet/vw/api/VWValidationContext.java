package filenet.vw.api;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The context of a validation: the session, the system configuration and the workflow collection to
 * look in, and the validation errors collected on the way.
 */
public class VWValidationContext implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Transient: a deserialized context has no session, so lookups fall back to the definition's
     * own session or add an error.
     */
    private transient VWSession m_session;
    private VWSystemConfiguration m_systemConfiguration;
    private VWWorkflowCollectionDefinition m_workflowCollection;
    /**
     * Starts empty and only grows; errors keep the order they were added in.
     */
    private ArrayList<VWValidationError> m_errors = new ArrayList<VWValidationError>();

    /**
     * @param session the session to fetch other workflows with
     * @param systemConfiguration the system configuration
     * @param workflowCollection the workflows being validated together, or null
     */
    public VWValidationContext(VWSession session, VWSystemConfiguration systemConfiguration,
        VWWorkflowCollectionDefinition workflowCollection)
    {
        m_session = session;
        m_systemConfiguration = systemConfiguration;
        m_workflowCollection = workflowCollection;
    }

    /** Returns the errors collected so far (empty when there are none). */
    public VWValidationError[] getValidationErrors()
    {
        // Returns a new array each time; changing it leaves the collected errors unchanged.
        return m_errors.toArray(new VWValidationError[0]);
    }

    /** Adds an error with the given message. */
    void addError(String message)
    {
        // Duplicate messages are kept, each as its own error.
        m_errors.add(new VWValidationError(message));
    }

    /** Returns the session, or null. */
    VWSession getSession()
    {
        return m_session;
    }

    /** Returns the workflow collection, or null. */
    VWWorkflowCollectionDefinition getWorkflowCollection()
    {
        return m_workflowCollection;
    }
}
