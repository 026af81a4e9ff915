package filenet.vw.server.rpc;

import java.io.Serializable;

import filenet.vw.server.VWConfigResult;

/**
 * The server configuration that rarely changes, sent back with an RPC result: the region, the user's id,
 * the server's name, build and language, the mapped administrator groups and the region's object store.
 */
public class StaticConfigInfo implements Serializable
{
    /**
     * Fields are filled and read directly, so adding or changing one alters the serialized form
     * that both ends must share.
     */
    private static final long serialVersionUID = 1L;

    /** When this information was made; the client sends it back so the server knows what it holds. */
    public long lgTimestamp;
    /** The queue and roster configuration of the region. */
    public VWConfigResult configs;
    public int isolatedRegion;
    public long userId;
    public String NCHServerName;
    public String buildVersion;
    /** The groups mapped to the system configuration and system administration roles. */
    public String mappedSysConfigG;
    public String mappedSysAdminG;
    public String serverLanguage;
    /**
     * The object store is given twice, by symbolic name and by GUID text.
     */
    public String objectStoreSymbolicName;
    public String objectStoreGuidStr;
}
