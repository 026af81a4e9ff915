package filenet.vw.base;

import java.util.Hashtable;
import java.util.Locale;

import filenet.vw.api.VWException;

/**
 * Fetches the XLIFF translations of a region, for VWXLIFFHandler.
 */
public interface IVWXLIFFRetriever
{
    /**
     * @return the map from authored to translated strings for the locale, or null when the region
     * has no translations for it
     */
    Hashtable fetchXliffHashtable(Locale locale, int nRegionId, String objectStoreSymbolicName) throws VWException;
}
