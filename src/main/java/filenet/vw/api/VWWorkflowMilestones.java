package filenet.vw.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import filenet.vw.server.VWField;
import filenet.vw.server.VWQueryResults;
import filenet.vw.server.VWWorkRecord;

/**
 * The milestones that a workflow has reached, in the order it reached them, read from the workflow's event
 * log. The server logs a reached milestone as an event of type 360 with the fields F_MilestoneId (the
 * milestone's position in the workflow's milestones) and F_TimeStamp.
 */
public class VWWorkflowMilestones implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The event type of a reached milestone. */
    private static final int MILESTONE_EVENT = 360;
    /** The query type of a query of event log records. */
    private static final int LOG_RECORDS = 16;
    /** How many records are fetched from the server at a time. */
    private static final int BUFFER_SIZE = 50;

    private VWSession session;
    private String processId;
    private VWMilestoneDefinition[] definitions;
    private VWProcess process;
    private int level;
    /** The reached milestones, read on first use, and the position of the next one. */
    private ArrayList<VWMilestoneElement> reached = null;
    private int position = 0;

    /**
     * @param session the session of the process
     * @param processId the workflow number
     * @param definitions the milestones of the workflow
     * @param process the process whose event log is read
     * @param level the highest milestone level returned
     */
    protected VWWorkflowMilestones(VWSession session, String processId, VWMilestoneDefinition[] definitions,
        VWProcess process, int level)
    {
        this.session = session;
        this.processId = processId;
        this.definitions = definitions;
        this.process = process;
        this.level = level;
    }

    /**
     * The whole event log is read on the first call only; later calls just compare the position
     * with the list size.
     */
    public boolean hasNext() throws VWException
    {
        if (reached == null)
            fetchReached();
        return position < reached.size();
    }

    /**
     * @return the next reached milestone (a VWMilestoneElement), or null when there is none
     */
    public Object next() throws VWException
    {
        // The position moves only when an element is returned, so once the list is exhausted every
        // further call returns null.
        return hasNext() ? reached.get(position++) : null;
    }

    private void fetchReached()
    {
        // The list is created before the early return, so a workflow without milestones yields an
        // empty iteration and is never queried again.
        reached = new ArrayList<VWMilestoneElement>();
        if (definitions == null || definitions.length == 0)
            return;
        VWLog log = process.getEventLog();
        // The workflow's events are read through an index on F_WorkFlowNumber when the log has one,
        // else through the filter.
        String indexName = process.getFWorkFlowNumberIndexName();
        Object[] values = null;
        int flags = 0;
        String filter;
        Object[] substitutions;
        if (indexName != null)
        {
            values = new Object[] { processId };
            // With the index, the workflow number is the index key, so the filter only needs the
            // event type.
            flags = 96;
            filter = "F_EventType = :t";
            substitutions = new Object[] { Integer.valueOf(MILESTONE_EVENT) };
        }
        else
        {
            // Without the index, the index name is empty, the key values stay null and the
            // workflow number is matched in the filter instead.
            indexName = "";
            filter = "F_WorkFlowNumber = :x AND F_EventType = :t";
            substitutions = new Object[] { new VWWorkObjectNumber(processId), Integer.valueOf(MILESTONE_EVENT) };
        }
        // Each fetch is passed the last record of the previous batch so that it continues from
        // there; null starts at the beginning.
        VWWorkRecord last = null;
        boolean over = false;
        while (!over)
        {
            VWQueryResults results = log.getCmdSession().fetch(log.viewId, LOG_RECORDS, LOG_RECORDS, BUFFER_SIZE,
                indexName, values, values, flags, filter, substitutions, last, 0, false, log.name, 0, null, null);
            VWWorkRecord[] records = results.getRecords();
            // An empty batch ends the loop even when the query is not reported over, so the loop
            // cannot spin.
            if (records == null || records.length == 0)
                break;
            for (int i = 0; i < records.length; i++)
                addMilestone(records[i].getFields());
            last = records[records.length - 1];
            over = results.isQueryOver();
        }
    }

    private void addMilestone(VWField[] fields)
    {
        Object id = valueOf(fields, "F_MilestoneId");
        // A record without a numeric F_MilestoneId, including one lacking the field, is skipped.
        if (!(id instanceof Number))
            return;
        int milestoneId = ((Number) id).intValue();
        // Ids outside the definitions are dropped rather than failing. With three definitions, -1
        // and 3 are dropped. Milestones above the requested level are dropped too.
        if (milestoneId < 0 || milestoneId >= definitions.length || definitions[milestoneId].getLevel() > level)
            return;
        VWMilestoneElement element = new VWMilestoneElement(definitions[milestoneId], milestoneId,
            (Date) valueOf(fields, "F_TimeStamp"));
        element.setSession(session);
        reached.add(element);
    }

    private static Object valueOf(VWField[] fields, String name)
    {
        // A null field array finds nothing; the first field with the name wins.
        for (int i = 0; fields != null && i < fields.length; i++)
        {
            if (name.equals(fields[i].getName()))
                return fields[i].getValue();
        }
        return null;
    }
}
