package filenet.vw.api;

/**
 * An event log of the region, where the server records the events of workflows.
 */
public class VWLog extends VWPersistentCollection
{
    private static final long serialVersionUID = 1L;

    protected VWLog(String name, VWSession session) throws VWException
    {
        super(name, session);
    }

    @Override
    protected String getDestination(String theServiceName, int theIsolatedRegion)
    {
        // Joins the service name and the isolated region with a colon, e.g. "svc" and 1 give
        // "svc:1".
        return theServiceName + ":" + theIsolatedRegion;
    }

    /**
     * @return the log's definition: its fields and indexes
     */
    public VWLogDefinition fetchLogDefinition() throws VWException
    {
        return getCmdSession().getLogDefinition(name);
    }
}
