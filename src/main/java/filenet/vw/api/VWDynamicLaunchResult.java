package filenet.vw.api;

import java.io.Serializable;

/**
 * The result of launching a workflow dynamically: the transfer of its definition and the work object created.
 */
public class VWDynamicLaunchResult implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Either result stays null until its setter is called.
     */
    private VWCreateLiveWOResult m_workObjectResults;
    private VWTransferResult m_transferResult;

    public VWDynamicLaunchResult()
    {
    }

    /** Sets the result of creating the work object. */
    public void setWorkObjectResults(VWCreateLiveWOResult workObjectResults)
    {
        m_workObjectResults = workObjectResults;
    }

    /** Sets the result of transferring the definition. */
    public void setTransferResult(VWTransferResult transferResult)
    {
        m_transferResult = transferResult;
    }
}
