package filenet.vw.api;

/**
 * A working-time interval of a day: its start and end time.
 */
public class VWTimeIntervalDefinition implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private int m_startTime;
    private int m_endTime;

    /**
     * Both times are stored as given, in whatever unit the caller uses.
     */
    protected VWTimeIntervalDefinition(int startTime, int endTime)
    {
        m_startTime = startTime;
        m_endTime = endTime;
    }
}
