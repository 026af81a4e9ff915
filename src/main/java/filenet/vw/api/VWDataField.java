package filenet.vw.api;

import java.io.Serializable;

import filenet.vw.server.VWField;

/**
 * A data field of a work object.
 */
public class VWDataField implements Serializable
{
    /**
     * Kept fixed so that serialized data fields stay readable when the class is rebuilt.
     */
    private static final long serialVersionUID = 1L;

    private VWField field;

    protected VWDataField(VWField field)
    {
        this.field = field;
    }
}
