package filenet.vw.api;

import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkObjectID;

/**
 * A step of a workflow as the user works on it: the work object's fields as the step's parameters.
 */
public class VWStepElement extends VWWorkElement
{
    private static final long serialVersionUID = 1L;

    /** The unique id that the case manager gave the step, or 0. */
    private double cmUniqueId = 0;

    /**
     * The fields, id and query are kept by the base work element; this class adds only the case
     * manager id.
     */
    protected VWStepElement(VWField[] fields, VWWorkObjectID workObjectId, VWQuery source)
    {
        super(fields, workObjectId, source);
    }

    /**
     * Until this is called, getCMUniqueId returns 0.
     */
    protected void setCMUniqueId(double uniqueId)
    {
        cmUniqueId = uniqueId;
    }

    protected double getCMUniqueId()
    {
        return cmUniqueId;
    }
}
