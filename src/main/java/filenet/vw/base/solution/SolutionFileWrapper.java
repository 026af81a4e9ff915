package filenet.vw.base.solution;

import java.io.Serializable;

/**
 * One file of a solution (its name and content), with the context of the solution it belongs to.
 */
public class SolutionFileWrapper implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final SolutionContextInfo solutionContextInfo;
    private final String fileName;
    private final byte[] content;

    public SolutionFileWrapper(SolutionContextInfo solutionContextInfo, String fileName, byte[] content)
    {
        // The file serializes together with its solution context and content.
        this.solutionContextInfo = solutionContextInfo;
        this.fileName = fileName;
        this.content = content;
    }

    public SolutionContextInfo getSolutionContextInfo()
    {
        return solutionContextInfo;
    }

    public String getFileName()
    {
        return fileName;
    }

    public byte[] getContent()
    {
        return content;
    }
}
