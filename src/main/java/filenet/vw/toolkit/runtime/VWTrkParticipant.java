package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWParticipant;

/**
 * A participant of an active step occurrence and the work object that waits for him. The participant is the
 * work object's participant or bound user; work that waits in a queue for no one in particular has the queue
 * as its participant.
 */
public class VWTrkParticipant
{
	private VWTrkStepOccurrence m_occurrence = null;
	private VWTrkWorkObject m_workObject = null;
	private VWParticipant m_participant = null;

	VWTrkParticipant(VWTrkStepOccurrence occurrence, VWTrkWorkObject workObject, VWParticipant participant)
	{
		m_occurrence = occurrence;
		m_workObject = workObject;
		m_participant = participant;
	}

	public VWTrkStep getStep()
	{
		// The occurrence is the one this participant was added to by VWTrkStep.addWork.
		return m_occurrence.getStep();
	}

	public VWParticipant getParticipant()
	{
		return m_participant;
	}

	public VWTrkWorkObject getParticipantWorkObject()
	{
		return m_workObject;
	}

	public String getQueueName()
	{
		return m_workObject.getCurrentQueueName();
	}

	/**
	 * @return true when another user holds the work object's lock now (asked of the server)
	 */
	public boolean isLockedByOther()
	{
		// Each call asks the server again, so two calls in a row can disagree.
		return m_workObject.fetchLockStatus() == 2;
	}

	/**
	 * @return true when the session's user holds the work object's lock now (asked of the server)
	 */
	public boolean isLockedByCurrentUser()
	{
		return m_workObject.fetchLockStatus() == 1;
	}

	/**
	 * @return false: the tracker changes no field of the work object, so it holds nothing to save
	 */
	public boolean getIsAltered()
	{
		return false;
	}

	/**
	 * Unlocks the work object that the session's user has locked.
	 *
	 * @param bSave true to save it as it is before it is unlocked
	 * @param bDispatch true to complete the step as well
	 */
	public void unlockWork(boolean bSave, boolean bDispatch)
	{
		// Passes both flags on to the server unlock.
		m_workObject.unlock(bSave, bDispatch);
	}
}
