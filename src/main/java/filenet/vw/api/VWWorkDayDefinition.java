package filenet.vw.api;

/**
 * A day of the week in a work schedule: its cut-off time and working-time intervals.
 */
public class VWWorkDayDefinition implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /** The day of the week. */
    private int m_dayIndex;
    private int m_cutoffTime;
    private VWTimeIntervalDefinition[] m_timeIntervals;

    /**
     * All three values are kept as given; the interval array is not copied.
     */
    protected VWWorkDayDefinition(int dayIndex, int cutoffTime, VWTimeIntervalDefinition[] timeIntervals)
    {
        m_dayIndex = dayIndex;
        m_cutoffTime = cutoffTime;
        m_timeIntervals = timeIntervals;
    }
}
