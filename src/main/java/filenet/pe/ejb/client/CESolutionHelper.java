package filenet.pe.ejb.client;

import javax.security.auth.Subject;

import filenet.vw.api.VWException;
import filenet.vw.base.solution.SolutionContextInfo;
import filenet.vw.base.solution.SolutionFileContextInfo;
import filenet.vw.base.solution.SolutionFileWrapper;
import filenet.vw.base.solution.SolutionInfoWrapper;

/**
 * Reads and writes the files of a solution kept directly in the content server. The content server here
 * keeps no solution files, so every call fails with a VWException that says so.
 */
public class CESolutionHelper
{
	public CESolutionHelper(String ceUri, Subject subject)
	{
	}

	public SolutionInfoWrapper fetchSolutionFiles(SolutionContextInfo contextInfo, String caseTypeSymbolicName, String workflowName)
	{
		throw noSolutionFiles();
	}

	public SolutionFileWrapper fetchSolutionFile(SolutionFileContextInfo contextInfo, boolean lock)
	{
		throw noSolutionFiles();
	}

	public void updateSolutionFiles(SolutionInfoWrapper solutionInfo, int opType)
	{
		throw noSolutionFiles();
	}

	public void updateSolutionFile(SolutionFileWrapper solutionFile, int opType)
	{
		throw noSolutionFiles();
	}

	private static VWException noSolutionFiles()
	{
		return new VWException("ejb.solution.noStore", "This content server keeps no solution files.");
	}
}
