package filenet.vw.api;

import java.util.ArrayList;

/**
 * The case object updates that go to the server together with a save of work elements (unlockSaveEx).
 */
public class VWCaseObjectBatch extends ArrayList<Object>
{
    /**
     * Kept fixed so that serialized batches stay readable when the class is rebuilt.
     */
    private static final long serialVersionUID = 1L;

    public VWCaseObjectBatch()
    {
    }
}
