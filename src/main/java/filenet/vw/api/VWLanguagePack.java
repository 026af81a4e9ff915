package filenet.vw.api;

/**
 * A language pack of the region: a locale and the date, number and character-set conventions used for it.
 */
public class VWLanguagePack implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /** The locale name in language[_country[_variant]] form, for example en_US. */
    private String m_localeName;
    private String m_dateTimePattern;
    private String m_numberFormatPattern;
    private String m_characterSetName;
    /** True when this object differs from the server's copy and must be saved. */
    private boolean m_bHasChanged = false;

    /**
     * A language pack of a locale, with no date, number or character-set conventions set.
     */
    protected VWLanguagePack(java.util.Locale theLocale)
    {
        // Locale.toString gives the language[_country[_variant]] form, e.g. "en_US" for Locale.US.
        // The patterns and the character set stay null.
        m_localeName = theLocale.toString();
    }

    protected VWLanguagePack(String localeName, String dateTimePattern, String numberFormatPattern,
                             String characterSetName)
    {
        m_localeName = localeName;
        m_dateTimePattern = dateTimePattern;
        m_numberFormatPattern = numberFormatPattern;
        m_characterSetName = characterSetName;
    }

    /** Returns the locale name in language[_country[_variant]] form. */
    public String getLocaleName()
    {
        return m_localeName;
    }

    protected void setHasChanged(boolean theNewValue)
    {
        // Nothing in this class sets the flag by itself. It starts false and changes only through
        // this call.
        m_bHasChanged = theNewValue;
    }
}
