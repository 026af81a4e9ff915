package filenet.vw.server;

import java.io.Serializable;

import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWStepProcessorInfo;

/**
 * The system configuration of a region (queues, rosters, logs, step processors, work classes), as it is read
 * from the server and transferred back to it.
 */
public class VWSystemConfigInfo implements Serializable
{
    /**
     * Changing this value stops configurations serialized under the old one from being read back.
     */
    private static final long serialVersionUID = 1L;

    private final VWQueueDefinition[] queues;
    private final VWRosterDefinition[] rosters;
    private final VWLogDefinition[] logs;
    private final VWStepProcessorInfo[] stepProcessors;
    /** The workflow definitions of the work classes, in their XML form. */
    private final String[] workflows;

    /**
     * All five arrays are stored as given, not copied, and the getters return them as they are, so
     * changing an array changes this object; null is kept as null.
     */
    public VWSystemConfigInfo(VWQueueDefinition[] queues, VWRosterDefinition[] rosters, VWLogDefinition[] logs,
        VWStepProcessorInfo[] stepProcessors, String[] workflows)
    {
        this.queues = queues;
        this.rosters = rosters;
        this.logs = logs;
        this.stepProcessors = stepProcessors;
        this.workflows = workflows;
    }

    public VWQueueDefinition[] getQueues()
    {
        return queues;
    }

    public VWRosterDefinition[] getRosters()
    {
        return rosters;
    }

    public VWLogDefinition[] getLogs()
    {
        return logs;
    }

    public VWStepProcessorInfo[] getStepProcessors()
    {
        return stepProcessors;
    }

    /**
     * @return the workflow definitions of the work classes, in the XML form of VWWorkflowDefinition
     */
    public String[] getWorkflows()
    {
        // These are XML strings, not definition objects, in the order the server gave them.
        return workflows;
    }
}
