package filenet.vw.server;

import java.io.Serializable;

import filenet.vw.api.VWParticipant;

/**
 * One page of a search for users and groups in the directory.
 */
public class VWSecurityQueryResults implements Serializable
{
    /**
     * The fields are public and set directly, with no checks; lastRecord counts only while
     * queryIsOver is false.
     */
    private static final long serialVersionUID = 1L;

    /** The users and groups found. */
    public VWParticipant[] participants;
    /** True when there is no further page. */
    public boolean queryIsOver;
    /** The token to pass to get the next page; set while the search is not over. */
    public String lastRecord;
}
