package filenet.vw.server;

import java.io.Serializable;

/**
 * One batch of the results of a query of queues, rosters or logs, as the server returns it. A paged
 * query asks for the next batch with the last record of this one.
 */
public class VWQueryResults implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final VWWorkRecord[] records;
    private final boolean queryOver;

    /**
     * Records are kept as given, not copied. While queryOver is false, a paged caller sends back
     * the last record to get the next batch.
     */
    public VWQueryResults(VWWorkRecord[] records, boolean queryOver)
    {
        this.records = records;
        this.queryOver = queryOver;
    }

    /**
     * @return the records of this batch, in order
     */
    public VWWorkRecord[] getRecords()
    {
        return records;
    }

    /**
     * @return true when no record follows this batch
     */
    public boolean isQueryOver()
    {
        return queryOver;
    }
}
