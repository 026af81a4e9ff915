/*
 * Pairs a solution's context with its file wrappers in one serializable value; the constructor
 * keeps both references as given, and the getters return those same objects.
 */
package filenet.vw.base.solution;

import java.io.Serializable;

/**
 * The files of a solution, with the context of the solution they belong to.
 */
public class SolutionInfoWrapper implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final SolutionContextInfo solutionContextInfo;
    private final SolutionFileWrapper[] solutionFiles;

    public SolutionInfoWrapper(SolutionContextInfo solutionContextInfo, SolutionFileWrapper[] solutionFiles)
    {
        this.solutionContextInfo = solutionContextInfo;
        this.solutionFiles = solutionFiles;
    }

    public SolutionContextInfo getSolutionContextInfo()
    {
        return solutionContextInfo;
    }

    /**
     * Returns the stored array itself, not a copy, so setting its elements changes the files this
     * wrapper holds.
     */
    public SolutionFileWrapper[] getSolutionFiles()
    {
        return solutionFiles;
    }
}
