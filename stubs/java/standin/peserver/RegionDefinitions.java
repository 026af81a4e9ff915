/*
 * Stand-in for the workflow server (a host program that is not part of this project): the definitions
 * kept in the region (RegionMetaData), in memory. The only kind the client stores is the XLIFF definition
 * of a locale (type flag 0x10), a map of authored strings to their translations, kept by locale name.
 */
package standin.peserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import filenet.vw.api.VWXLIFFDefinition;
import filenet.vw.server.RegionMetaData;

class RegionDefinitions
{
    /** The type flag of the XLIFF definitions. */
    private static final int XLIFF = 0x10;

    /** The XLIFF definitions by locale name. */
    private final Map<String, VWXLIFFDefinition> xliff = new TreeMap<String, VWXLIFFDefinition>();

    /** Stores the XLIFF definitions of the data, each replacing the one of its locale. */
    void set(RegionMetaData data)
    {
        if ((data.getTypeFlag() & XLIFF) != 0 && data.getXLIFFDefinitions() != null)
            for (VWXLIFFDefinition definition : data.getXLIFFDefinitions())
                xliff.put(definition.getLocaleName(), definition);
    }

    /**
     * @param names the locale names, none for all
     * @param bufferSize the most definitions to return, 0 or less for no limit
     */
    RegionMetaData fetch(String[] names, int typeFlag, int bufferSize)
    {
        List<VWXLIFFDefinition> found = new ArrayList<VWXLIFFDefinition>();
        if ((typeFlag & XLIFF) != 0)
            for (Map.Entry<String, VWXLIFFDefinition> e : xliff.entrySet())
                if ((names.length == 0 || Arrays.asList(names).contains(e.getKey())) && (bufferSize <= 0 || found.size() < bufferSize))
                    found.add(e.getValue());
        return new RegionMetaData(typeFlag & XLIFF, found.toArray(new VWXLIFFDefinition[0]));
    }

    /** Removes the definitions of the given locale names, all of them when there is none. */
    void delete(String[] names, int typeFlag)
    {
        if ((typeFlag & XLIFF) == 0)
            return;
        if (names.length == 0)
            xliff.clear();
        else
            xliff.keySet().removeAll(Arrays.asList(names));
    }

    String[] locales()
    {
        return xliff.keySet().toArray(new String[0]);
    }
}
