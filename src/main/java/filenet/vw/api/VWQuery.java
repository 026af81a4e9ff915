package filenet.vw.api;

import java.io.Serializable;

/**
 * A query over a queue or roster: the collection it reads, the kind of elements it returns (1 work
 * objects), its query flags and whether it reads the queue of the user's bound work. Work elements keep
 * the query that produced them and address the server through it.
 */
public abstract class VWQuery implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Protected and not final, so subclasses read and may change them; the roster query reads them
     * on every fetch.
     */
    protected VWPersistentCollection querySource;
    protected int queryType;
    protected int queryFlags;
    /**
     * A roster query always passes false here.
     */
    protected boolean userBoundQueueQuery;

    protected VWQuery(VWPersistentCollection querySource, int queryType, int queryFlags, boolean userBoundQueueQuery)
    {
        this.querySource = querySource;
        this.queryType = queryType;
        this.queryFlags = queryFlags;
        this.userBoundQueueQuery = userBoundQueueQuery;
    }
}
