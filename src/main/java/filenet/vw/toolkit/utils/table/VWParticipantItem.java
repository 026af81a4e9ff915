package filenet.vw.toolkit.utils.table;

import filenet.vw.api.VWParticipant;

/**
 * A participant as the toolkit's participant tables show it: a verified user or group of the directory, or a
 * workflow group (a name the workflow defines, not known to the directory).
 */
public class VWParticipantItem
{
	/** Item types: a verified individual, a verified group, a workflow group. */
	private static final int TYPE_INDIVIDUAL = 0;
	/**
	 * No constant names 2, the workflow group; only the name constructor sets it.
	 */
	private static final int TYPE_GROUP = 1;

	/** The directory's participant type of a group. */
	private static final int PARTICIPANT_GROUP = 2;

	private VWParticipant m_participant = null;
	private String m_shortName = null;
	private int m_type = TYPE_INDIVIDUAL;

	/**
	 * @param participant a verified participant
	 */
	public VWParticipantItem(VWParticipant participant)
	{
		m_participant = participant;
		// The participant must not be null.
		m_shortName = participant.getParticipantName();
		// Directory type 2 (group) maps to item type 1. Every other directory type counts as an
		// individual.
		m_type = (participant.getParticipantType() == PARTICIPANT_GROUP) ? TYPE_GROUP : TYPE_INDIVIDUAL;
	}

	/**
	 * @param name the name
	 * @param type 0 a verified individual, 1 a verified group, 2 a workflow group
	 */
	public VWParticipantItem(String name, int type)
	{
		m_shortName = name;
		// The type is not checked; any int is kept.
		m_type = type;
	}

	/**
	 * @return the participant, or null for an item made from a name
	 */
	public VWParticipant getVWParticipant()
	{
		return m_participant;
	}

	public String getShortName()
	{
		return m_shortName;
	}

	/**
	 * @return 0 a verified individual, 1 a verified group, 2 a workflow group
	 */
	public int getType()
	{
		return m_type;
	}
}
