package filenet.vw.base;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Translates authored strings of a region through its XLIFF maps. Each locale's map is fetched once
 * through the retriever and cached per region, for all sessions.
 */
public class VWXLIFFHandler
{
    /** Per region (number and object store): locale name to authored-to-translated map. */
    private static final Map<String, Map<String, Hashtable<?, ?>>> CACHE = new ConcurrentHashMap<>();

    private final int region;
    private final String objectStore;

    public VWXLIFFHandler(int isolatedRegion, String objectStoreSymbolicName)
    {
        this.region = isolatedRegion;
        this.objectStore = objectStoreSymbolicName;
    }

    /**
     * @return the translation of the authored string, or null when there is none
     */
    public String getLocalizedString(Locale locale, String authored, IVWXLIFFRetriever retriever)
    {
        // A null authored string returns null without fetching the map.
        return authored == null ? null : (String) getMap(locale, retriever).get(authored);
    }

    /**
     * @return the authored string that translates to the given one, or null when there is none
     */
    public String getAuthoredString(Locale locale, String translated, IVWXLIFFRetriever retriever)
    {
        // This is a linear scan. When several keys share one translation, the first found in
        // Hashtable order wins.
        for (Map.Entry<?, ?> e : getMap(locale, retriever).entrySet())
            if (e.getValue().equals(translated))
                return (String) e.getKey();
        return null;
    }

    /**
     * Drops the cached maps of this region, so that they are fetched again.
     */
    public void clearCacheForCurrentRegion()
    {
        // Maps of other regions stay cached. The next look-up in this region fetches again.
        CACHE.remove(regionKey());
    }

    private String regionKey()
    {
        // For example, region 1 with store "OS1" gives "1:OS1".
        return region + ":" + objectStore;
    }

    private Hashtable<?, ?> getMap(Locale locale, IVWXLIFFRetriever retriever)
    {
        // computeIfAbsent keeps one map per region, even when the first calls are concurrent.
        Map<String, Hashtable<?, ?>> maps = CACHE.computeIfAbsent(regionKey(), k -> new ConcurrentHashMap<>());
        Hashtable<?, ?> map = maps.get(locale.toString());
        // Two threads may both miss and both fetch. The later put wins.
        if (map == null) {
            map = retriever.fetchXliffHashtable(locale, region, objectStore);
            // A missing map is cached as empty, so the retriever is not asked again until the
            // region's cache is cleared.
            if (map == null)
                map = new Hashtable<>();
            maps.put(locale.toString(), map);
        }
        return map;
    }
}
