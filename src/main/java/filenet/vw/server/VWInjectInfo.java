package filenet.vw.server;

import java.io.Serializable;

/**
 * The state of an injection session, in which a simulation puts work objects into a roster.
 */
public class VWInjectInfo implements Serializable
{
    /**
     * Keep this value fixed so that serialized instances can still be read.
     */
    private static final long serialVersionUID = 1L;
}
