package filenet.vw.base.solution;

import java.io.Serializable;

/**
 * Says where one file of a solution is kept and through which programming interface it is reached.
 */
public class SolutionFileContextInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The programming interface: 1 is the plain content server; another value is the case management module. */
    private final int apiUseType;

    public SolutionFileContextInfo(int apiUseType)
    {
        this.apiUseType = apiUseType;
    }

    public int getApiUseType()
    {
        return apiUseType;
    }
}
