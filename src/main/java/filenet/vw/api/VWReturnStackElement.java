package filenet.vw.api;

import java.io.Serializable;

/**
 * One entry of a work element's return stack: the map and step that a called submap returns to, and the
 * error that was raised there, if any.
 */
public class VWReturnStackElement implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String mapName;
    private int mapId;
    private String stepName;
    private int stepId;
    private String errorNumber;
    private String errorMessage;
    /**
     * Transient, so it is null after deserialization until setSession is called again.
     */
    private transient VWSession session;

    /**
     * The session is not passed here; it is set afterwards with setSession.
     */
    protected VWReturnStackElement(String mapName, int mapId, String stepName, int stepId, String errorNumber,
        String errorMessage)
    {
        this.mapName = mapName;
        this.mapId = mapId;
        this.stepName = stepName;
        this.stepId = stepId;
        this.errorNumber = errorNumber;
        this.errorMessage = errorMessage;
    }

    protected void setSession(VWSession session)
    {
        this.session = session;
    }
}
