package filenet.vw.server;

import java.io.Serializable;

/**
 * A record of a query result: the fields of a work object or of a log event. A paged query goes on
 * after the record it was given.
 */
public class VWWorkRecord implements Serializable
{
    /**
     * Must match on both ends of the RPC, or reading a serialized record fails.
     */
    private static final long serialVersionUID = 1L;

    private final VWWorkObjectID workObjectId;
    /**
     * The array is kept and returned as passed, with no copy, so a change made through either
     * reference shows in the record.
     */
    private final VWField[] fields;

    /**
     * @param workObjectId the work object of the record; null for a log event
     */
    public VWWorkRecord(VWWorkObjectID workObjectId, VWField[] fields)
    {
        this.workObjectId = workObjectId;
        this.fields = fields;
    }

    public VWField[] getFields()
    {
        return fields;
    }

    /**
     * @return the work object of the record, or null for a log event
     */
    public VWWorkObjectID getWorkObjectId()
    {
        return workObjectId;
    }
}
