package filenet.pe.ceutils;

import java.io.Serializable;

/**
 * A workflow connection point: its name, the address (DNS name or URL) of the workflow server that serves
 * it, the isolated region, the content server URI it was found through, and the tenant and site.
 */
public class ConnectionPoint implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The name of the connection point that means "content server only, no workflow region". */
    private static final String CE_ONLY = "(CEOnly)";

    public String Name;
    public String tenantId;
    public String site;
    public String DNSName;
    public String CEURI;
    /** The isolated region number; -1 while unknown. */
    public int IsolatedRegionNumber = -1;

    public static String getCEOnly()
    {
        return CE_ONLY;
    }

    public boolean isCEOnly()
    {
        // The constant is the receiver, so a null Name is simply not content-server-only.
        return CE_ONLY.equals(Name);
    }

    @Override
    public String toString()
    {
        // Region -1 prints as "[-1]"; the site and its comma appear only when a site is set, e.g.
        // "CP1@host[2],east".
        return Name + "@" + DNSName + "[" + IsolatedRegionNumber + "]" + (site == null ? "" : "," + site);
    }
}
