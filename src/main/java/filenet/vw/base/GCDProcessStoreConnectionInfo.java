package filenet.vw.base;

import java.io.Serializable;

/**
 * The connection information of a workflow process store, as kept in the content server's global configuration
 * for a connection point: the workflow server's address, the isolated region, and the data sources through which
 * the process store's database is reached.
 */
public class GCDProcessStoreConnectionInfo implements Serializable
{
    /**
     * Changing this, or the fields in an incompatible way, stops older serialized instances from
     * reading.
     */
    private static final long serialVersionUID = 1L;

    /**
     * All fields are final and set once, so an instance does not change after construction.
     */
    private final String connectionPointName;
    private final String address;
    private final int regionNumber;
    private final String dataSourceName;
    private final String xaDataSourceName;

    public GCDProcessStoreConnectionInfo(String connectionPointName, String address, int regionNumber, String dataSourceName,
        String xaDataSourceName)
    {
        this.connectionPointName = connectionPointName;
        this.address = address;
        this.regionNumber = regionNumber;
        this.dataSourceName = dataSourceName;
        this.xaDataSourceName = xaDataSourceName;
    }

    public String getConnectionPointName()
    {
        return connectionPointName;
    }

    public String getAddress()
    {
        return address;
    }

    public int getRegionNumber()
    {
        return regionNumber;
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
