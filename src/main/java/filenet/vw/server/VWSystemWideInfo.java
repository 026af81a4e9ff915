package filenet.vw.server;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import filenet.vw.api.VWDBExecuteConnection;
import filenet.vw.api.VWLanguagePack;
import filenet.vw.api.VWNotificationSettings;
import filenet.vw.api.VWRDBObjectDefinition;
import filenet.vw.api.VWServerInstanceSettings;

/**
 * The settings that apply to the whole workflow system rather than to one region, as the server keeps
 * them and as the system administration reads and commits them all at once.
 */
public class VWSystemWideInfo implements Serializable
{
    /**
     * Changing this value stops settings serialized under the old one from being read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Until they are set, the int settings read 0 and the object settings null, so a new instance
     * reports port 0 and no connections, language packs or instances.
     */
    private int statisticsConsolidationInterval;
    private int systemWideFlags;
    private int sessionTimeOut;
    /**
     * A raw Hashtable: keys and values are not typed, and Hashtable rejects a null key or value
     * with a NullPointerException.
     */
    private Hashtable attributes;
    private VWDBExecuteConnection[] dbExecuteConnections;
    private Locale defaultLocale;
    private String dateTimeMask;
    private String customFileBaseDirectory;
    private String poBrokerServletUrl;
    private String poPublicListenerUrl;
    private String administratorGroupName;
    private String configurationGroupName;
    private VWLanguagePack[] languagePacks;
    private VWNotificationSettings notificationSettings;
    private String rulesListenerHostName;
    private int rulesListenerPort;
    private String componentMgrListenerHostName;
    private int componentMgrListenerPort;
    private VWServerInstanceSettings[] serverInstanceSettingsItems;
    private int defaultUserNotificationFlags;
    /** The database object definitions, by object root (pe_data, pe_index, pe_blob). */
    private HashMap<String, VWRDBObjectDefinition> rdbObjectDefinitions = new HashMap<String, VWRDBObjectDefinition>();

    /**
     * @return the interval, in seconds, over which the server consolidates its statistics
     */
    public int getStatisticsConsolidationInterval()
    {
        return statisticsConsolidationInterval;
    }

    public void setStatisticsConsolidationInterval(int statisticsConsolidationInterval)
    {
        // The value is kept as given, with no check; zero or a negative interval is not rejected
        // here.
        this.statisticsConsolidationInterval = statisticsConsolidationInterval;
    }

    /**
     * @return the system-wide flags (VWSystemAdministration.SYSTEM_WIDE_...)
     */
    public int getSystemWideFlags()
    {
        return systemWideFlags;
    }

    public void setSystemWideFlags(int systemWideFlags)
    {
        this.systemWideFlags = systemWideFlags;
    }

    /**
     * @return the session timeout
     */
    public int getSessionTimeOut()
    {
        return sessionTimeOut;
    }

    public void setSessionTimeOut(int sessionTimeOut)
    {
        this.sessionTimeOut = sessionTimeOut;
    }

    /**
     * @return the free-form attributes, by name
     */
    public Hashtable getAttributes()
    {
        return attributes;
    }

    public void setAttributes(Hashtable attributes)
    {
        // The table is kept as given, not copied, so later changes by the caller show here and are
        // what gets committed.
        this.attributes = attributes;
    }

    /**
     * @return the database connections that workflow steps execute database calls against
     */
    public VWDBExecuteConnection[] getDBExecuteConnections()
    {
        return dbExecuteConnections;
    }

    public void setDBExecuteConnections(VWDBExecuteConnection[] dbExecuteConnections)
    {
        // The array is kept as given, not copied; the same holds for the language packs and the
        // server instance settings.
        this.dbExecuteConnections = dbExecuteConnections;
    }

    /**
     * @return the default locale
     */
    public Locale getDefaultLocale()
    {
        return defaultLocale;
    }

    public void setDefaultLocale(Locale defaultLocale)
    {
        this.defaultLocale = defaultLocale;
    }

    /**
     * @return the mask that dates and times are written with
     */
    public String getDateTimeMask()
    {
        return dateTimeMask;
    }

    public void setDateTimeMask(String dateTimeMask)
    {
        this.dateTimeMask = dateTimeMask;
    }

    /**
     * @return the folder of the custom files
     */
    public String getCustomFileBaseDirectory()
    {
        return customFileBaseDirectory;
    }

    public void setCustomFileBaseDirectory(String customFileBaseDirectory)
    {
        this.customFileBaseDirectory = customFileBaseDirectory;
    }

    /**
     * @return the URL of the web-services broker servlet
     */
    public String getPOBrokerServletUrl()
    {
        return poBrokerServletUrl;
    }

    public void setPOBrokerServletUrl(String poBrokerServletUrl)
    {
        this.poBrokerServletUrl = poBrokerServletUrl;
    }

    /**
     * @return the public URL of the web-services listener
     */
    public String getPOPublicListenerUrl()
    {
        return poPublicListenerUrl;
    }

    public void setPOPublicListenerUrl(String poPublicListenerUrl)
    {
        this.poPublicListenerUrl = poPublicListenerUrl;
    }

    /**
     * @return the group whose members administer the system
     */
    public String getAdministratorGroupName()
    {
        return administratorGroupName;
    }

    public void setAdministratorGroupName(String administratorGroupName)
    {
        this.administratorGroupName = administratorGroupName;
    }

    /**
     * @return the group whose members configure the system
     */
    public String getConfigurationGroupName()
    {
        return configurationGroupName;
    }

    public void setConfigurationGroupName(String configurationGroupName)
    {
        this.configurationGroupName = configurationGroupName;
    }

    /**
     * @return the language packs
     */
    public VWLanguagePack[] getLanguagePacks()
    {
        return languagePacks;
    }

    public void setLanguagePacks(VWLanguagePack[] languagePacks)
    {
        this.languagePacks = languagePacks;
    }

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

    /**
     * @return the host of the rules listener
     */
    public String getRulesListenerHostName()
    {
        return rulesListenerHostName;
    }

    public void setRulesListenerHostName(String rulesListenerHostName)
    {
        this.rulesListenerHostName = rulesListenerHostName;
    }

    /**
     * @return the port of the rules listener
     */
    public int getRulesListenerPort()
    {
        return rulesListenerPort;
    }

    public void setRulesListenerPort(int rulesListenerPort)
    {
        // Stored without a range check; the same holds for the component manager's port.
        this.rulesListenerPort = rulesListenerPort;
    }

    /**
     * @return the host of the component manager's listener
     */
    public String getComponentMgrListenerHostName()
    {
        return componentMgrListenerHostName;
    }

    public void setComponentMgrListenerHostName(String componentMgrListenerHostName)
    {
        this.componentMgrListenerHostName = componentMgrListenerHostName;
    }

    /**
     * @return the port of the component manager's listener
     */
    public int getComponentMgrListenerPort()
    {
        return componentMgrListenerPort;
    }

    public void setComponentMgrListenerPort(int componentMgrListenerPort)
    {
        this.componentMgrListenerPort = componentMgrListenerPort;
    }

    /**
     * @return the settings of each server instance
     */
    public VWServerInstanceSettings[] getServerInstanceSettingsItems()
    {
        return serverInstanceSettingsItems;
    }

    public void setServerInstanceSettingsItems(VWServerInstanceSettings[] serverInstanceSettingsItems)
    {
        this.serverInstanceSettingsItems = serverInstanceSettingsItems;
    }

    /**
     * @return the notifications a user gets unless the user chose others
     */
    public int getDefaultUserNotificationFlags()
    {
        return defaultUserNotificationFlags;
    }

    public void setDefaultUserNotificationFlags(int defaultUserNotificationFlags)
    {
        this.defaultUserNotificationFlags = defaultUserNotificationFlags;
    }

    /**
     * @return the database object definition of an object root, or null
     */
    public VWRDBObjectDefinition getRDBObjectDefinition(String objectRoot)
    {
        // A root never set gives null. The map starts empty rather than null, so this lookup needs
        // no check of the map itself.
        return rdbObjectDefinitions.get(objectRoot);
    }

    public void setRDBObjectDefinition(String objectRoot, VWRDBObjectDefinition definition)
    {
        // Setting a root again replaces its definition. A null definition makes the getter answer
        // as for a root that was never set, since the map accepts null keys and values.
        rdbObjectDefinitions.put(objectRoot, definition);
    }
}
