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

    protected VWLanguagePack(String localeName, String dateTimePattern, String numberFormatPattern,
                             String characterSetName)
    {
        m_localeName = localeName;
        m_dateTimePattern = dateTimePattern;
        m_numberFormatPattern = numberFormatPattern;
        m_characterSetName = characterSetName;
    }
}
