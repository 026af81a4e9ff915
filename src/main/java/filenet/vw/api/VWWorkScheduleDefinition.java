package filenet.vw.api;

/**
 * A work schedule of the region: the working days of the week and the special days, in a time zone.
 */
public class VWWorkScheduleDefinition implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_name;
    private String m_timeZoneName;
    private VWWorkDayDefinition[] m_workDays;
    private VWSpecialDayDefinition[] m_specialDays;
    private String m_description;

    /**
     * The arrays are kept as given, not copied, and the time zone only by name; nothing here
     * checks them.
     */
    protected VWWorkScheduleDefinition(String name, String timeZoneName, VWWorkDayDefinition[] workDays,
                                       VWSpecialDayDefinition[] specialDays, String description)
    {
        m_name = name;
        m_timeZoneName = timeZoneName;
        m_workDays = workDays;
        m_specialDays = specialDays;
        m_description = description;
    }
}
