package filenet.vw.server;

import java.io.Serializable;

/**
 * One batch of the user records of a region, as the server returns them for a paged fetch. The next
 * batch is asked for with the last record of this one.
 */
public class VWEnvironmentDataQueryResults implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final VWEnvironmentData[] records;
    private final boolean queryOver;

    /**
     * @param records the records of this batch, in the order of the user names
     * @param queryOver true when no record follows this batch
     */
    public VWEnvironmentDataQueryResults(VWEnvironmentData[] records, boolean queryOver)
    {
        this.records = records;
        this.queryOver = queryOver;
    }
}
