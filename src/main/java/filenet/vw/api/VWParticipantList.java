package filenet.vw.api;

import java.io.Serializable;

/**
 * A list of participants, for example the members of a role.
 */
public class VWParticipantList implements Serializable
{
    private static final long serialVersionUID = 1L;

    private VWParticipant[] participants;

    protected VWParticipantList(VWParticipant[] participants)
    {
        this.participants = participants;
    }

    /**
     * @return the participants of the list
     */
    public VWParticipant[] getParticipants()
    {
        // Returns the array held by the list, not a copy; it is null when the list was made with
        // null.
        return participants;
    }
}
