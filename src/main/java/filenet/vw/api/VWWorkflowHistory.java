package filenet.vw.api;

import java.io.Serializable;

/**
 * The history of a workflow, from its event log: the steps of one map (or of all maps) of one workflow,
 * optionally filtered.
 */
public class VWWorkflowHistory implements Serializable
{
    private static final long serialVersionUID = 1L;

    private VWSession session;
    private int mapId;
    private String processId;
    private VWProcess process;
    /** VWProcess.FILTER_NONE or VWProcess.FILTER_COMPLETED_STEP_HISTORY. */
    private int historyFilter = VWProcess.FILTER_NONE;

    /**
     * @param session the session of the process
     * @param mapId the id of the map (instruction sheet) whose history is read
     * @param processId the workflow number
     * @param process the process whose event log is read
     */
    protected VWWorkflowHistory(VWSession session, int mapId, String processId, VWProcess process)
    {
        // The arguments are kept as given; none is checked for null here.
        this.session = session;
        this.mapId = mapId;
        this.processId = processId;
        this.process = process;
    }

    /**
     * @param filter VWProcess.FILTER_NONE or VWProcess.FILTER_COMPLETED_STEP_HISTORY
     */
    public void setHistoryFilter(int filter)
    {
        // Any int is stored as given; nothing here checks it against the two filters.
        historyFilter = filter;
    }
}
