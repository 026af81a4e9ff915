package filenet.vw.api;

import java.io.Serializable;
import java.util.Date;

/**
 * A milestone of a workflow: its definition, its id (its position in the workflow's milestones) and the
 * time the workflow reached it, null while it has not been reached.
 */
public class VWMilestoneElement implements Serializable
{
    private static final long serialVersionUID = 1L;

    private VWMilestoneDefinition definition;
    private int milestoneId;
    private Date timestamp;
    private VWSession session;

    /**
     * A milestone not (yet) reached.
     */
    protected VWMilestoneElement(VWMilestoneDefinition definition, int milestoneId)
    {
        // A null timestamp is what marks the milestone as not reached; getTimestamp returns it
        // unchanged.
        this(definition, milestoneId, null);
    }

    /**
     * A milestone reached at the given time.
     */
    VWMilestoneElement(VWMilestoneDefinition definition, int milestoneId, Date timestamp)
    {
        this.definition = definition;
        this.milestoneId = milestoneId;
        this.timestamp = timestamp;
    }

    public int getLevel()
    {
        // The level is read from the definition, so a null definition makes this throw
        // NullPointerException.
        return definition.getLevel();
    }

    public int getMilestoneId()
    {
        return milestoneId;
    }

    /**
     * @return when the workflow reached the milestone, or null when it has not
     */
    public Date getTimestamp()
    {
        return timestamp;
    }

    protected void setSession(VWSession session)
    {
        // The session is only stored here; neither constructor sets it.
        this.session = session;
    }
}
