package filenet.vw.server;

import java.io.Serializable;

/**
 * The fields of one work element as the server returns them, with the identifier of its work object.
 */
public class VWWorkElementFields implements Serializable
{
    /**
     * Kept at 1 on both ends; changing it makes objects serialized by the other side unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The array is kept exactly as assigned, with no copy.
     */
    public VWField[] fields;
    public VWWorkObjectID workObjectId;
}
