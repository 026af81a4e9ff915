package filenet.vw.api;

/**
 * A dated exception to a work schedule (a holiday or a day with other hours): its date, cut-off time and
 * working-time intervals.
 */
public class VWSpecialDayDefinition implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_name;
    private int m_month;
    private int m_day;
    private int m_year;
    private int m_cutoffTime;
    private VWTimeIntervalDefinition[] m_timeIntervals;

    /**
     * The interval array is kept as given, not copied, so changes made to it later show through
     * this definition.
     */
    protected VWSpecialDayDefinition(String name, int month, int day, int year, int cutoffTime,
                                     VWTimeIntervalDefinition[] timeIntervals)
    {
        m_name = name;
        m_month = month;
        m_day = day;
        m_year = year;
        m_cutoffTime = cutoffTime;
        m_timeIntervals = timeIntervals;
    }
}
