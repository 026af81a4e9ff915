package filenet.vw.server;

import java.io.Serializable;

import filenet.vw.api.VWXLIFFDefinition;

/**
 * Definitions kept in an isolated region, fetched from and stored to the server together. The type flag
 * says which kinds of definition it holds (bit 0x10: the XLIFF definitions of the localized strings).
 */
public class RegionMetaData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final int typeFlag;
    private final VWXLIFFDefinition[] xliffDefinitions;

    /**
     * The flag is not checked against the array. Both are stored as given, and the array is not
     * copied, so later changes by the caller show through the getter.
     */
    public RegionMetaData(int typeFlag, VWXLIFFDefinition[] xliffDefinitions)
    {
        this.typeFlag = typeFlag;
        this.xliffDefinitions = xliffDefinitions;
    }

    /**
     * Test bit 0x10 before relying on getXLIFFDefinitions for the localized strings.
     */
    public int getTypeFlag()
    {
        return typeFlag;
    }

    public VWXLIFFDefinition[] getXLIFFDefinitions()
    {
        return xliffDefinitions;
    }
}
