package filenet.vw.base.solution;

import java.io.Serializable;

/**
 * Says where a solution is kept and through which programming interface it is reached.
 */
public class SolutionContextInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The programming interface: 1 is the plain content server; another value is the case management module. */
    private final int apiUseType;

    public SolutionContextInfo(int apiUseType)
    {
        this.apiUseType = apiUseType;
    }

    public int getApiUseType()
    {
        return apiUseType;
    }
}
