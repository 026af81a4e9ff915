package filenet.vw.toolkit.runtime;

import java.util.Vector;

/**
 * The work of the tracked workflow that waits at one of its steps: a participant for each work object.
 */
public class VWTrkStepOccurrence
{
	private VWTrkStep m_step = null;
	private Vector m_participants = new Vector();

	/**
	 * Made by VWTrkStep.addWork, which adds participants to the vector that getActiveParticipants
	 * returns.
	 */
	VWTrkStepOccurrence(VWTrkStep step)
	{
		m_step = step;
	}

	public VWTrkStep getStep()
	{
		return m_step;
	}

	/**
	 * @return the participants (VWTrkParticipant) whose work waits at the step
	 */
	public Vector getActiveParticipants()
	{
		return m_participants;
	}
}
