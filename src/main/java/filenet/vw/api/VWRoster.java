package filenet.vw.api;

/**
 * A roster of the region: the list of all work objects of the workflows that use it. Its work objects are
 * read with roster queries.
 */
public class VWRoster extends VWPersistentCollection
{
    private static final long serialVersionUID = 1L;

    /** How many work objects a query fetches from the server at a time. */
    private int bufferSize = 50;

    protected VWRoster(String name, VWSession session) throws VWException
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

    public int getBufferSize()
    {
        return bufferSize;
    }

    public void setBufferSize(int newSize)
    {
        // Not checked; each fetch of a query reads the size anew, so a change takes effect at that
        // query's next buffer.
        bufferSize = newSize;
    }

    /**
     * @return the roster's definition: its exposed fields and indexes
     */
    public VWRosterDefinition fetchRosterDefinition() throws VWException
    {
        // Asks the server on every call; the definition is not kept here.
        return getCmdSession().getRosterDefinition(name);
    }

    /**
     * Creates a query of the roster's work objects.
     *
     * @param indexName the index whose range is read, or "" for none
     * @param minValues the first values of the index range, or null
     * @param maxValues the last values of the index range, or null
     * @param queryFlags the query flags (32 the first values are included, 64 the last values are included)
     * @param filter a filter expression, with ":name" for the substitution values, or null
     * @param substitutionVars the values of the filter's substitutions, in order, or null
     * @param queryType the kind of elements returned (1 work objects)
     */
    public VWRosterQuery createQuery(String indexName, Object[] minValues, Object[] maxValues, int queryFlags,
        String filter, Object[] substitutionVars, int queryType) throws VWException
    {
        // Nothing is checked or copied; the arrays go to the server on every fetch, so changing
        // them after this call changes later buffers.
        return new VWRosterQuery(this, indexName, minValues, maxValues, queryFlags, filter, substitutionVars, queryType);
    }
}
