package filenet.vw.base.solution;

import java.io.Serializable;

import filenet.vw.api.VWGuid;

/**
 * The description of a content server object (its class, id and symbolic name) that a field of a workflow refers to.
 */
public class CEObjectInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final VWGuid classId;
    private final VWGuid objectId;
    private final String symbolicName;

    public CEObjectInfo(VWGuid classId, VWGuid objectId, String symbolicName)
    {
        // Each field is set once here and none is checked, so any of them may be null.
        this.classId = classId;
        this.objectId = objectId;
        this.symbolicName = symbolicName;
    }

    public VWGuid getClassId()
    {
        return classId;
    }

    public VWGuid getObjectId()
    {
        return objectId;
    }

    public String getSymbolicName()
    {
        return symbolicName;
    }
}
