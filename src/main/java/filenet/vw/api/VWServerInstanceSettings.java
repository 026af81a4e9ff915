package filenet.vw.api;

import java.util.HashMap;

/**
 * The settings of one server instance of the region, by setting name.
 */
public class VWServerInstanceSettings implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * The name of the server instance; the default settings, which apply to every instance without
     * settings of its own, have none.
     */
    private String m_instanceName;
    private HashMap<String, String> m_settings;
    /** True when this object differs from the server's copy and must be saved. */
    private boolean m_bHasChanged = false;

    protected VWServerInstanceSettings(String instanceName, HashMap<String, String> settings)
    {
        m_instanceName = instanceName;
        // Keeps the caller's map itself, not a copy.
        m_settings = settings;
    }

    /**
     * Only this call marks the object as changed; nothing in this class sets the flag on its own.
     */
    protected void setHasChanged(boolean theNewValue)
    {
        m_bHasChanged = theNewValue;
    }

    /** Returns true for the default settings: the item without an instance name. */
    public boolean isDefault()
    {
        // A null name and an empty name both count as the default settings.
        return m_instanceName == null || m_instanceName.length() == 0;
    }
}
