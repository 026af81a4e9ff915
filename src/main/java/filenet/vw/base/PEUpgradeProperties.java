package filenet.vw.base;

/**
 * The settings that an upgrade moves into the content server's global configuration: a connection point with
 * its workflow server's address and isolated region, and the data sources of its process store.
 */
public class PEUpgradeProperties extends GCDProcessStoreConnectionInfo
{
    /**
     * Kept separately from the superclass's value. Both must match for an older serialized
     * instance to read.
     */
    private static final long serialVersionUID = 1L;

    public PEUpgradeProperties(String connectionPointName, String address, int regionNumber, String dataSourceName,
        String xaDataSourceName)
    {
        // Adds no state. The five values go to the superclass unchanged.
        super(connectionPointName, address, regionNumber, dataSourceName, xaDataSourceName);
    }
}
