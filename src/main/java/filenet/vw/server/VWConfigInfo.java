package filenet.vw.server;

import java.io.Serializable;

/**
 * The configuration of one queue or roster: its name, the id of its view and of its class.
 */
public class VWConfigInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String name;
    private final int viewId;
    private final int classId;

    /**
     * Queue and roster configurations share this class. Which one an instance is follows only from
     * the VWConfigResult array that holds it.
     */
    public VWConfigInfo(String name, int viewId, int classId)
    {
        this.name = name;
        this.viewId = viewId;
        this.classId = classId;
    }

    public String getName()
    {
        return name;
    }

    public int getViewId()
    {
        return viewId;
    }

    public int getClassId()
    {
        return classId;
    }
}
