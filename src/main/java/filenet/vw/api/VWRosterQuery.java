package filenet.vw.api;

import filenet.vw.server.VWQueryResults;
import filenet.vw.server.VWWorkRecord;

/**
 * A query of the work objects on a roster, by a range of an index and a filter. The work objects are
 * fetched from the server in buffers of the roster's buffer size, each buffer going on after the last
 * record of the one before.
 */
public class VWRosterQuery extends VWQuery
{
    private static final long serialVersionUID = 1L;

    private String indexName;
    private Object[] minValues;
    private Object[] maxValues;
    private String filter;
    private Object[] substitutionVars;

    /** The current buffer and the position of the next record in it. */
    private VWWorkRecord[] records = new VWWorkRecord[0];
    private int position = 0;
    /** The last record fetched, where the next buffer starts, or null at the start. */
    private VWWorkRecord lastRecord = null;
    /** True when the server has no records after the current buffer. */
    private boolean queryOver = false;

    protected VWRosterQuery(VWRoster roster, String indexName, Object[] minValues, Object[] maxValues, int queryFlags,
        String filter, Object[] substitutionVars, int queryType)
    {
        super(roster, queryType, queryFlags, false);
        this.indexName = indexName;
        this.minValues = minValues;
        this.maxValues = maxValues;
        this.filter = filter;
        this.substitutionVars = substitutionVars;
    }

    /**
     * @return true when the query has another work object; fetches the next buffer if needed
     */
    public boolean hasNext() throws VWException
    {
        // Fetches only when the buffer is used up and the server has not said the query is over;
        // an empty buffer with queryOver set ends it.
        if (position >= records.length && !queryOver)
            fetchBuffer();
        return position < records.length;
    }

    /**
     * @return the next work object (a VWWorkObject), or null when there is none
     */
    public Object next() throws VWException
    {
        if (!hasNext())
            return null;
        // The work object keeps this query and reaches the server through it.
        VWWorkRecord r = records[position++];
        return new VWWorkObject(r.getFields(), r.getWorkObjectId(), this);
    }

    /**
     * @return true when the query has returned its last work object
     */
    public boolean endOfQuery()
    {
        // False before the first fetch, even for an empty roster, since only a fetch sets
        // queryOver.
        return queryOver && position >= records.length;
    }

    /**
     * Starts the query again from its first work object.
     */
    public void resetFetch()
    {
        // Drops the buffer and the last record, so the next hasNext fetches from the start of the
        // range again.
        records = new VWWorkRecord[0];
        position = 0;
        lastRecord = null;
        queryOver = false;
    }

    private void fetchBuffer()
    {
        VWRoster roster = (VWRoster) querySource;
        // Passes the last record and its unique id so the server goes on after it; at the start
        // these are null and 0.
        VWQueryResults results = roster.getCmdSession().fetch(roster.viewId, queryType, queryType, roster.getBufferSize(),
            indexName, minValues, maxValues, queryFlags, filter, substitutionVars, lastRecord,
            lastRecord == null ? 0 : lastRecord.getWorkObjectId().getUniqueID(), userBoundQueueQuery, roster.name, 0, null, null);
        // A null record array counts as an empty buffer.
        records = results.getRecords() == null ? new VWWorkRecord[0] : results.getRecords();
        position = 0;
        queryOver = results.isQueryOver();
        // An empty buffer keeps the previous lastRecord, so a further fetch still goes on from the
        // same record.
        if (records.length > 0)
            lastRecord = records[records.length - 1];
    }
}
