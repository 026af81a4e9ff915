package filenet.vw.server;

import java.io.Serializable;

/**
 * The content server object (a case or a task) whose work objects the server updates.
 */
public class VWCEObjectInfo implements Serializable
{
    /**
     * Keep this value fixed so that objects serialized earlier can still be read.
     */
    private static final long serialVersionUID = 1L;
}
