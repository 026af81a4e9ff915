package filenet.vw.api;

import java.io.Serializable;

/**
 * A milestone of a workflow: its name, level and the message shown when it is reached.
 */
public class VWMilestoneDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_name;
    private int m_level;
    private String m_message;

    public VWMilestoneDefinition(String name, int level, String message)
    {
        // Nothing is checked: the level may be any int, and the name or the message may be null.
        m_name = name;
        m_level = level;
        m_message = message;
    }

    /** Returns the milestone's level. */
    public int getLevel()
    {
        return m_level;
    }

    /** Returns the milestone's name. */
    public String getName()
    {
        return m_name;
    }

    /** Appends the milestone's {@code <milestone>} element. */
    void toXML(StringBuffer buf)
    {
        buf.append("<milestone");
        VWWorkflowDefinition.appendAttribute(buf, "name", m_name);
        // The level is boxed as an Integer to be written as an attribute, next to the name and the
        // message.
        VWWorkflowDefinition.appendAttribute(buf, "level", Integer.valueOf(m_level));
        VWWorkflowDefinition.appendAttribute(buf, "message", m_message);
        buf.append("/>\n");
    }
}
