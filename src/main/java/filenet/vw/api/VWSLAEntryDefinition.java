package filenet.vw.api;

/**
 * One entry of a service level agreement: a deadline and a reminder, and how they are counted.
 */
public class VWSLAEntryDefinition implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /** The agreement this entry belongs to, or null. */
    private VWSLADefinition m_sla;
    private int m_deadline;
    private int m_reminder;
    private int m_fixedTime;
    private boolean m_bUseCutOff;
    private int m_dayAdjustment;
    private boolean m_bDeadlineInDays;
    private boolean m_bUseWorkSchedule;
    private String m_description;

    /**
     * Stores every value as given. There is no range check and no check that the reminder and the
     * deadline fit together.
     */
    protected VWSLAEntryDefinition(VWSLADefinition sla, int deadline, int reminder, int fixedTime,
                                   boolean bUseCutOff, int dayAdjustment, boolean bDeadlineInDays,
                                   boolean bUseWorkSchedule, String description)
    {
        m_sla = sla;
        m_deadline = deadline;
        m_reminder = reminder;
        m_fixedTime = fixedTime;
        m_bUseCutOff = bUseCutOff;
        m_dayAdjustment = dayAdjustment;
        m_bDeadlineInDays = bDeadlineInDays;
        m_bUseWorkSchedule = bUseWorkSchedule;
        m_description = description;
    }
}
