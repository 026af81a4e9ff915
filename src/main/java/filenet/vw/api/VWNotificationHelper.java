package filenet.vw.api;

/**
 * Sends the region's e-mail notifications with the given notification settings.
 */
public class VWNotificationHelper implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private VWNotificationSettings m_settings;

    protected VWNotificationHelper(VWNotificationSettings settings)
    {
        // Keeps the caller's settings object itself, so later changes to it show here.
        m_settings = settings;
    }
}
