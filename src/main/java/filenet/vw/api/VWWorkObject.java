package filenet.vw.api;

import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkObjectID;

/**
 * A work object on a queue or roster, with all its fields.
 */
public class VWWorkObject extends VWWorkElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Adds nothing to the base work element, which holds all the state.
     */
    protected VWWorkObject(VWField[] fields, VWWorkObjectID workObjectId, VWQuery source)
    {
        super(fields, workObjectId, source);
    }
}
