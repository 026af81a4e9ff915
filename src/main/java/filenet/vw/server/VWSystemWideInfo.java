package filenet.vw.server;

import java.io.Serializable;

import filenet.vw.api.VWNotificationSettings;

/**
 * The settings that apply to the whole workflow system rather than to one region.
 */
public class VWSystemWideInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private VWNotificationSettings notificationSettings;

    /**
     * @return the settings of the e-mail notifications
     */
    public VWNotificationSettings getNotificationSettings()
    {
        return notificationSettings;
    }

    public void setNotificationSettings(VWNotificationSettings notificationSettings)
    {
        this.notificationSettings = notificationSettings;
    }
}
