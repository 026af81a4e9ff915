package filenet.vw.base.solution;

import java.io.Serializable;

/**
 * Says which file of which solution is meant and through which programming interface it is reached.
 */
public class SolutionFileContextInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The programming interface: 1 is the plain content server; another value is the case management module. */
    private final int apiUseType;
    private final String solutionName;
    private final String fileName;

    public SolutionFileContextInfo(int apiUseType, String solutionName, String fileName)
    {
        // Set once and never changed. Nothing checks the type value or whether the names are null.
        this.apiUseType = apiUseType;
        this.solutionName = solutionName;
        this.fileName = fileName;
    }

    public int getApiUseType()
    {
        return apiUseType;
    }

    public String getSolutionName()
    {
        return solutionName;
    }

    public String getFileName()
    {
        return fileName;
    }
}
