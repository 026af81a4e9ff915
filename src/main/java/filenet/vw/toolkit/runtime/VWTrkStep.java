package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWStepDefinition;

import java.util.Vector;

/**
 * A step of the tracked workflow, with its active occurrence while work of the workflow waits at it.
 */
public class VWTrkStep
{
	private VWMapNode m_node = null;
	private String m_stepProcessor = null;
	private Vector m_occurrences = new Vector();

	VWTrkStep(VWMapNode node)
	{
		m_node = node;
	}

	public String getStepName()
	{
		return m_node.getName();
	}

	/**
	 * @return the active occurrences (VWTrkStepOccurrence) of the step; empty when no work waits at it
	 */
	public Vector getActiveOccurrences()
	{
		return m_occurrences;
	}

	/**
	 * @return true for a step that the server runs itself (a compound step), which has no participants
	 */
	public boolean isComponentStep()
	{
		// True for any node that is not a VWStepDefinition.
		return !(m_node instanceof VWStepDefinition);
	}

	/**
	 * @return the name of the step processor of the step's work, or null while no work waits at it
	 */
	public String getStepProcessor()
	{
		return m_stepProcessor;
	}

	/**
	 * Adds a work object waiting at the step, for its participant, to the step's occurrence.
	 */
	void addWork(VWTrkWorkObject workObject, VWParticipant participant, String stepProcessor)
	{
		// All work at a step goes into one occurrence, made with the first work object; later work
		// joins it.
		if (m_occurrences.size() == 0)
			m_occurrences.addElement(new VWTrkStepOccurrence(this));
		VWTrkStepOccurrence occurrence = (VWTrkStepOccurrence) m_occurrences.elementAt(0);
		occurrence.getActiveParticipants().addElement(new VWTrkParticipant(occurrence, workObject, participant));
		// The first non-null step processor name is kept, and later work does not change it.
		if (m_stepProcessor == null)
			m_stepProcessor = stepProcessor;
	}
}
