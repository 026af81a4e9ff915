package filenet.vw.api;

import java.util.Locale;

/**
 * The XLIFF definitions (translations of the authored names, one per locale) of a region, with the session
 * they were read through.
 */
public class VWXLIFFList extends VWMLABase
{
    private static final long serialVersionUID = 1L;

    /** True when a definition of the list has changed and the list must be saved. */
    private boolean m_bHasChanged = false;

    protected void setHasChanged(boolean theNewValue)
    {
        // The flag is only set from outside; nothing here derives it from the definitions.
        m_bHasChanged = theNewValue;
    }

    /**
     * Returns the name a locale's definition is kept under: language[_country[_variant]], for example en_US.
     */
    protected String getLocaleNameString(Locale locale)
    {
        // A language-only locale gives just "fr"; the country and variant parts appear only when
        // set.
        return locale.toString();
    }
}
