package filenet.vw.api;

/**
 * A work queue of the region.
 */
public class VWQueue extends VWPersistentCollection
{
    private static final long serialVersionUID = 1L;

    protected VWQueue(String name, VWSession session) throws VWException
    {
        super(name, session);
    }

    @Override
    protected String getDestination(String theServiceName, int theIsolatedRegion)
    {
        // The service name and the isolated region joined by a colon; for example "svc" and region
        // 1 give "svc:1".
        return theServiceName + ":" + theIsolatedRegion;
    }

    /**
     * Writes a message to the event log of the queue's region.
     *
     * @param loggingOption the event type the message is logged under
     * @param message the message
     */
    public void logMessage(int loggingOption, String message) throws VWException
    {
        // Sent through the command session under this queue's view id.
        getCmdSession().logMessage(viewId, loggingOption, message);
    }
}
