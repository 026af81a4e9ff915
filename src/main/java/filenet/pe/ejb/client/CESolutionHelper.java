package filenet.pe.ejb.client;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.security.auth.Subject;

import com.filenet.apiimpl.core.StandInStore;

import filenet.vw.api.VWException;
import filenet.vw.base.solution.SolutionContextInfo;
import filenet.vw.base.solution.SolutionFileContextInfo;
import filenet.vw.base.solution.SolutionFileWrapper;
import filenet.vw.base.solution.SolutionInfoWrapper;
import filenet.vw.server.rpc.JAASContext;

/**
 * Reads and writes the files of a solution kept directly in the content server, by solution name and file
 * name. A file fetched with a lock stays locked for the session's user until that user updates it; meanwhile
 * no other user can lock or update it. The opType of an update: 1 saves the files (adds or replaces them),
 * 2 deletes them.
 */
public class CESolutionHelper
{
	private static final int OP_SAVE = 1;
	private static final int OP_DELETE = 2;

	private final String user;

	public CESolutionHelper(String ceUri, Subject subject)
	{
		// Locks are recorded under and compared with this user name, fixed at construction.
		this.user = JAASContext.extractUserNameFromSubject(subject);
	}

	/**
	 * @return all the files of the solution, by file name; a plain solution does not group them by case type or workflow
	 */
	public SolutionInfoWrapper fetchSolutionFiles(SolutionContextInfo contextInfo, String caseTypeSymbolicName, String workflowName)
	{
		StandInStore.Solution solution = StandInStore.solution(contextInfo.getSolutionName());
		// Every read and write of a solution holds its monitor, so a lock check and the change it
		// guards happen together.
		synchronized (solution)
		{
			// A solution with no files is treated as not existing.
			if (solution.files.isEmpty())
				throw new VWException("ejb.solution.notFound", "There is no solution named {0}.", contextInfo.getSolutionName());
			List<SolutionFileWrapper> files = new ArrayList<SolutionFileWrapper>();
			// Copied into a TreeMap so the files come back sorted by name.
			for (String name : new TreeMap<String, byte[]>(solution.files).keySet())
				files.add(new SolutionFileWrapper(contextInfo, name, solution.files.get(name)));
			return new SolutionInfoWrapper(contextInfo, files.toArray(new SolutionFileWrapper[0]));
		}
	}

	/**
	 * @return the file, locked for the session's user if lock is set
	 */
	public SolutionFileWrapper fetchSolutionFile(SolutionFileContextInfo contextInfo, boolean lock)
	{
		String name = contextInfo.getFileName();
		StandInStore.Solution solution = StandInStore.solution(contextInfo.getSolutionName());
		synchronized (solution)
		{
			byte[] content = solution.files.get(name);
			if (content == null)
				throw new VWException("ejb.solution.fileNotFound", "The solution {0} has no file named {1}.", contextInfo.getSolutionName(), name);
			if (lock)
			{
				// The holder may lock again; a lock held by another user throws.
				checkLock(solution, name);
				// No expiry: only an update of the file by its holder releases the lock.
				solution.lockedBy.put(name, user);
			}
			return new SolutionFileWrapper(new SolutionContextInfo(contextInfo.getApiUseType(), contextInfo.getSolutionName()), name, content);
		}
	}

	public void updateSolutionFiles(SolutionInfoWrapper solutionInfo, int opType)
	{
		update(solutionInfo.getSolutionContextInfo(), solutionInfo.getSolutionFiles(), opType);
	}

	public void updateSolutionFile(SolutionFileWrapper solutionFile, int opType)
	{
		update(solutionFile.getSolutionContextInfo(), new SolutionFileWrapper[] { solutionFile }, opType);
	}

	/**
	 * Saves or deletes the files, and releases their locks; nothing changes if another user has locked one of them.
	 */
	private void update(SolutionContextInfo contextInfo, SolutionFileWrapper[] files, int opType)
	{
		// An unknown opType is rejected before the solution is touched.
		if (opType != OP_SAVE && opType != OP_DELETE)
			throw new VWException("ejb.solution.badOpType", "{0} is not an update of solution files.", String.valueOf(opType));
		StandInStore.Solution solution = StandInStore.solution(contextInfo.getSolutionName());
		synchronized (solution)
		{
			// Every lock is checked before any file changes, so a lock held by another user leaves
			// the whole update undone.
			for (SolutionFileWrapper file : files)
				checkLock(solution, file.getFileName());
			for (SolutionFileWrapper file : files)
			{
				if (opType == OP_SAVE)
					solution.files.put(file.getFileName(), file.getContent());
				else
					solution.files.remove(file.getFileName());
				// The lock is released on delete as well as on save.
				solution.lockedBy.remove(file.getFileName());
			}
		}
	}

	private void checkLock(StandInStore.Solution solution, String name)
	{
		String owner = solution.lockedBy.get(name);
		// An unlocked file can be updated by anyone, without fetching it first.
		if (owner != null && !owner.equals(user))
			throw new VWException("ejb.solution.locked", "The solution file {0} is locked by {1}.", name, owner);
	}
}
