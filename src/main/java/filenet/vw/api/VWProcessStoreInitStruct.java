package filenet.vw.api;

/**
 * The settings that initialize or update the connection of a region to its process store (database): the
 * connection point of the region and the data sources through which the database is reached.
 */
public class VWProcessStoreInitStruct implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Final, with no setters: a struct never changes once made, so a different data source needs a
     * new struct.
     */
    private final String connectionPointName;
    private final String dataSourceName;
    private final String xaDataSourceName;

    /**
     * No argument is checked; nulls are stored as given.
     */
    public VWProcessStoreInitStruct(String connectionPointName, String dataSourceName, String xaDataSourceName)
    {
        this.connectionPointName = connectionPointName;
        this.dataSourceName = dataSourceName;
        this.xaDataSourceName = xaDataSourceName;
    }

    public String getConnectionPointName()
    {
        return connectionPointName;
    }

    public String getDataSourceName()
    {
        return dataSourceName;
    }

    public String getXADataSourceName()
    {
        return xaDataSourceName;
    }
}
