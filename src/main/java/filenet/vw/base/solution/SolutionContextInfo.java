package filenet.vw.base.solution;

import java.io.Serializable;

/**
 * Says which solution is meant and through which programming interface it is reached.
 */
public class SolutionContextInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The programming interface: 1 is the plain content server; another value is the case management module. */
    private final int apiUseType;
    private final String solutionName;

    public SolutionContextInfo(int apiUseType, String solutionName)
    {
        // Set once and never changed. Nothing checks the type value or a null name.
        this.apiUseType = apiUseType;
        this.solutionName = solutionName;
    }

    public int getApiUseType()
    {
        return apiUseType;
    }

    public String getSolutionName()
    {
        return solutionName;
    }
}
