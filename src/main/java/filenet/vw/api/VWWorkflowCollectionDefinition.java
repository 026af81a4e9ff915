package filenet.vw.api;

import java.io.Serializable;

/**
 * A collection of workflow definitions: the workflows it holds and the external workflows they refer to.
 */
public class VWWorkflowCollectionDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Both lists start empty, not null.
     */
    private VWWorkflowDefinition[] m_workflows = new VWWorkflowDefinition[0];
    private VWWorkflowDefinition[] m_externalWorkflows = new VWWorkflowDefinition[0];

    /** Returns the workflows of the collection. */
    public VWWorkflowDefinition[] getWorkflows()
    {
        return m_workflows;
    }

    /** Returns the external workflows the collection refers to. */
    public VWWorkflowDefinition[] getExternalWorkflows()
    {
        return m_externalWorkflows;
    }

    /**
     * Returns the workflow with the given name, or null.
     *
     * @param includeExternal also look among the external workflows
     */
    public VWWorkflowDefinition getWorkflow(String name, boolean includeExternal)
    {
        // Own workflows are searched before external ones, so an own workflow wins over an
        // external one of the same name; the first match returns.
        for (VWWorkflowDefinition w : m_workflows)
        {
            // A null name matches nothing, not even a workflow whose name is null.
            if (name != null && name.equals(w.getName()))
                return w;
        }
        if (includeExternal)
        {
            for (VWWorkflowDefinition w : m_externalWorkflows)
            {
                if (name != null && name.equals(w.getName()))
                    return w;
            }
        }
        return null;
    }
}
