package filenet.pe.ejb.client;

import javax.security.auth.Subject;

import filenet.sim.api.VWScenarioDefinition;
import filenet.vw.base.solution.SolutionContextInfo;
import filenet.vw.base.solution.SolutionFileContextInfo;
import filenet.vw.base.solution.SolutionFileWrapper;
import filenet.vw.base.solution.SolutionInfoWrapper;
import filenet.vw.base.solution.WflCollectionContextInfo;

/**
 * Reads and writes the files of a case management solution through the optional case management module.
 * That module is not installed here, so every call fails with a ClassNotFoundException; the session then
 * falls back to CESolutionHelper where it can.
 */
public class ICMSolutionHelper
{
	/**
	 * The URI and subject are not kept, because no call of this class can succeed.
	 */
	public ICMSolutionHelper(String ceUri, Subject subject)
	{
	}

	public SolutionInfoWrapper fetchSolutionFiles(SolutionContextInfo contextInfo, String caseTypeSymbolicName, String workflowName)
		throws ClassNotFoundException
	{
		// The exception is thrown before any argument is read, so null arguments end here too.
		throw moduleAbsent();
	}

	public SolutionFileWrapper fetchSolutionFile(SolutionFileContextInfo contextInfo, boolean lock) throws ClassNotFoundException
	{
		throw moduleAbsent();
	}

	public void updateSolutionFiles(SolutionInfoWrapper solutionInfo, int opType) throws ClassNotFoundException
	{
		throw moduleAbsent();
	}

	public void updateSolutionFile(SolutionFileWrapper solutionFile, int opType) throws ClassNotFoundException
	{
		throw moduleAbsent();
	}

	public String updateWorkflowFile(WflCollectionContextInfo contextInfo, String workflowName, String workflowDefXML, int opType)
		throws ClassNotFoundException
	{
		throw moduleAbsent();
	}

	public VWScenarioDefinition[] lockScenarioDefinitions(WflCollectionContextInfo contextInfo) throws ClassNotFoundException
	{
		throw moduleAbsent();
	}

	/**
	 * A new exception is made for each call, so each one carries the stack of the call that
	 * failed.
	 */
	private static ClassNotFoundException moduleAbsent()
	{
		return new ClassNotFoundException("The case management module is not installed.");
	}
}
