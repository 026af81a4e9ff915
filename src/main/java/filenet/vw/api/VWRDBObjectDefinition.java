package filenet.vw.api;

/**
 * Where the database objects of one kind (one object root) of a region are kept.
 */
public class VWRDBObjectDefinition implements java.io.Serializable, Cloneable
{
    private static final long serialVersionUID = 1L;

    private String m_objectRoot;
    private int m_regionNumber;
    /** Where the objects are kept (the database's storage location). */
    private String m_location;
    /** True when this object differs from the server's copy and must be saved. */
    private boolean m_bHasChanged = false;

    protected VWRDBObjectDefinition(String objectRoot, int regionNumber)
    {
        m_objectRoot = objectRoot;
        m_regionNumber = regionNumber;
    }

    public void setLocation(String theLocation)
    {
        // Setting the location leaves m_bHasChanged as it was; marking the definition for saving
        // is done only through setHasChanged.
        m_location = theLocation;
    }

    protected void setHasChanged(boolean theNewValue)
    {
        m_bHasChanged = theNewValue;
    }

    /** Returns a copy of this definition. */
    @Override
    public Object clone()
    {
        try
        {
            // A shallow copy; the flag m_bHasChanged is copied along with the rest.
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // Not reached in practice, since the class implements Cloneable.
            throw new InternalError(e);
        }
    }
}
