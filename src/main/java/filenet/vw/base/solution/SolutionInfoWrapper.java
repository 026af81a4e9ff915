package filenet.vw.base.solution;

import java.io.Serializable;

/**
 * The files of a solution, with the context of the solution they belong to.
 */
public class SolutionInfoWrapper implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final SolutionContextInfo solutionContextInfo;

    public SolutionInfoWrapper(SolutionContextInfo solutionContextInfo)
    {
        this.solutionContextInfo = solutionContextInfo;
    }

    public SolutionContextInfo getSolutionContextInfo()
    {
        return solutionContextInfo;
    }
}
