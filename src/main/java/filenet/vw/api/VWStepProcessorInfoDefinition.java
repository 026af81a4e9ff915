package filenet.vw.api;

/**
 * A step processor (the application that opens a step, a launch or a tracker) in the system configuration.
 */
public class VWStepProcessorInfoDefinition implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_name;
    /** True once the step processor has been transferred to the server. */
    private boolean m_bAlreadyTransferred = false;

    /**
     * Built from the name of a step processor the server listed; only the name is kept.
     */
    VWStepProcessorInfoDefinition(String name)
    {
        m_name = name;
    }

    /** Returns the name of the step processor. */
    public String getName()
    {
        return m_name;
    }

    /**
     * One-way: nothing in this class sets the flag back to false.
     */
    protected void setAlreadyTransferred()
    {
        m_bAlreadyTransferred = true;
    }
}
