package filenet.vw.base.solution;

import java.io.Serializable;

/**
 * One file of a solution, with the context of the solution it belongs to.
 */
public class SolutionFileWrapper implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final SolutionContextInfo solutionContextInfo;

    public SolutionFileWrapper(SolutionContextInfo solutionContextInfo)
    {
        this.solutionContextInfo = solutionContextInfo;
    }

    public SolutionContextInfo getSolutionContextInfo()
    {
        return solutionContextInfo;
    }
}
