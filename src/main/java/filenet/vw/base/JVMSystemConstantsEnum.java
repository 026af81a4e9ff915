package filenet.vw.base;

/**
 * The known JVM settings (system properties) of the API, each with its default value.
 */
public enum JVMSystemConstantsEnum
{
    /** Minutes that the site learned from a redirect is remembered for a bootstrap URL. */
    FILENET_PE_CPSITE_TTL_IN_MINUTES("filenet.pe.cpsite.ttl.in.minutes", 60L),
    /** True to run the desktop tools in development mode (no group check at logon, every function shown). */
    FILENET_VW_APPS_ENABLE_DEV_MODE("filenet.vw.apps.enable.dev.mode", 0L),
    /** True to let the desktop tools log on with the name and password of their arguments. */
    FILENET_VW_APPS_ENABLE_STAND_ALONE_MODE("filenet.vw.apps.enable.stand.alone.mode", 0L),
    /** Milliseconds between two updates of the web-services addresses that the router writes for the listener. */
    FILENET_PE_WS_PROPS_UPDATE_INTERVAL("filenet.pe.ws.props.update.interval", 60000L);

    private final String propName;
    private final long defaultValue;

    /**
     * Boolean settings are stored as longs, with 0 meaning false.
     */
    private JVMSystemConstantsEnum(String propName, long defaultValue)
    {
        this.propName = propName;
        this.defaultValue = defaultValue;
    }

    /**
     * @return the name of the system property
     */
    public String getPropName()
    {
        return propName;
    }

    /**
     * @return the setting: the system property as a long, or the default value
     */
    public long getLongValue()
    {
        // A boolean setting read here treats "true" as not a number and so returns its default.
        return JVMSystemConstants.GetLongPrivilegedSystemPropertyWithDefault(propName, defaultValue);
    }

    /**
     * @return the setting: true when the system property is "true" (in any case), the default (not 0) when
     *         it is not set
     */
    public boolean getBooleanValue()
    {
        // Any set value other than "true", e.g. "1" or "yes", reads as false, not as the default.
        return GetBooleanPrivilegedSystemPropertyWithDefault(propName, defaultValue != 0L);
    }

    /**
     * @return true when the system property is "true" (in any case), the default when it is not set
     */
    public static boolean GetBooleanPrivilegedSystemPropertyWithDefault(String name, boolean def)
    {
        String value = JVMSystemConstants.GetPrivilegedSystemProperty(name);
        return value == null ? def : Boolean.parseBoolean(value.trim());
    }
}
