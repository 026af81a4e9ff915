package filenet.vw.api;

/**
 * The e-mail settings the region sends its notifications with: the mail server, the account and how
 * messages are sent.
 */
public class VWNotificationSettings implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_smtpHostName;
    private int m_smtpPort;
    private String m_eMailLogonId;
    /** The credential of the mail account. */
    private String m_eMailToken;
    private String m_eMailFromId;
    private boolean m_bEncodeFromField;
    private boolean m_bUseSSL;
    /** True when a server may use its own mail settings instead of these. */
    private boolean m_bAllowLocalSmtpSettings;

    /** Settings with nothing set yet. */
    protected VWNotificationSettings()
    {
    }

    /**
     * Sets every value at once; the no-argument constructor leaves the strings null, the port 0
     * and every flag false.
     */
    protected VWNotificationSettings(String smtpHostName, int smtpPort, String eMailLogonId, String eMailToken,
                                     String eMailFromId, boolean bEncodeFromField, boolean bUseSSL,
                                     boolean bAllowLocalSmtpSettings)
    {
        m_smtpHostName = smtpHostName;
        m_smtpPort = smtpPort;
        m_eMailLogonId = eMailLogonId;
        m_eMailToken = eMailToken;
        m_eMailFromId = eMailFromId;
        m_bEncodeFromField = bEncodeFromField;
        m_bUseSSL = bUseSSL;
        m_bAllowLocalSmtpSettings = bAllowLocalSmtpSettings;
    }

    /** Returns the credential of the mail account. */
    protected String getEMailToken()
    {
        // Protected, so only this package and subclasses can read the credential.
        return m_eMailToken;
    }
}
