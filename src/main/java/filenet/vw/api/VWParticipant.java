package filenet.vw.api;

import java.io.Serializable;

import filenet.vw.server.IPECommands;

/**
 * A user or group of the directory as the workflow system knows it: its domain, names, identifiers and
 * type. A participant read from a work element carries the element's command session. A participant made
 * from a name alone is not verified: the directory or the server has not yet resolved the name.
 */
public class VWParticipant implements Serializable, Cloneable
{
    private static final long serialVersionUID = 1L;

    private String domainName;
    private String participantName;
    private String distinguishedName;
    private String displayName;
    private String guid;
    private long userId;
    private int type;
    /**
     * Transient, so a new or deserialized participant has no session until setCommandSession is
     * called.
     */
    private transient IPECommands cmdSession;

    /**
     * @param participantName the name, not yet verified
     */
    public VWParticipant(String participantName)
    {
        this.participantName = participantName;
    }

    /**
     * @param participantName the short name
     * @param userId the workflow server's id of the user
     * @param displayName the name to show
     */
    public VWParticipant(String participantName, int userId, String displayName)
    {
        this.participantName = participantName;
        this.userId = userId;
        this.displayName = displayName;
    }

    /**
     * @param domainName the directory domain
     * @param participantName the short name
     * @param distinguishedName the directory's distinguished name
     * @param displayName the name to show
     * @param guid the directory's unique id
     * @param userId the workflow server's id of the user
     * @param type the kind of participant (user or group)
     */
    public VWParticipant(String domainName, String participantName, String distinguishedName, String displayName,
        String guid, long userId, int type)
    {
        this.domainName = domainName;
        this.participantName = participantName;
        this.distinguishedName = distinguishedName;
        this.displayName = displayName;
        this.guid = guid;
        this.userId = userId;
        this.type = type;
    }

    public String getParticipantName()
    {
        return participantName;
    }

    /**
     * @return the kind of participant the directory gave: 1 a user, 2 a group; 0 when it gave none
     */
    public int getParticipantType()
    {
        return type;
    }

    public void setParticipantName(String participantName)
    {
        // Changing the name leaves the type and user id as they were, so a verified participant
        // stays verified under the new name.
        this.participantName = participantName;
    }

    /**
     * @return true when the directory or the server resolved the name (it has a type or a user id)
     */
    public boolean isVerified()
    {
        // A participant made from a name alone has type 0 and id 0 and so is not verified; so is
        // one for which the directory gave neither.
        return type != 0 || userId != 0;
    }

    @Override
    public Object clone()
    {
        try
        {
            // A shallow copy: the clone shares the strings and the command session with this
            // participant.
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // Not reached in practice, since the class implements Cloneable.
            throw new VWException(e);
        }
    }

    /**
     * @param cmdSession the command session through which this participant reaches the server
     */
    protected void setCommandSession(IPECommands cmdSession)
    {
        this.cmdSession = cmdSession;
    }
}
