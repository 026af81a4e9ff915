package filenet.vw.api;

import java.io.Serializable;

import filenet.vw.server.IPECommands;

/**
 * A user or group of the directory as the workflow system knows it: its domain, names, identifiers and
 * type. A participant read from a work element carries the element's command session.
 */
public class VWParticipant implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String domainName;
    private String participantName;
    private String distinguishedName;
    private String displayName;
    private String guid;
    private long userId;
    private int type;
    private transient IPECommands cmdSession;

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
     * @param cmdSession the command session through which this participant reaches the server
     */
    protected void setCommandSession(IPECommands cmdSession)
    {
        this.cmdSession = cmdSession;
    }
}
