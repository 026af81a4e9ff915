package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWException;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepProcessorInfo;
import filenet.vw.api.VWWorkObjectNumber;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.server.IPECommands;
import filenet.vw.server.VWConfigInfo;
import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkRecord;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;

import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * The workflow that the tracker follows, read through the session when the model is made: its steps (those of
 * the maps of its workflow definition), the active occurrence of each step and its participants (the work
 * objects of the workflow waiting in the region's queues). The session information names the workflow: its
 * "wobNumber" is the workflow number, or, when "queueName" is set, the number of a work object of the workflow
 * in that queue. The model passes the changes that others make to the workflow's work on to its listener.
 */
public class VWTrkDataModel
{
	private VWSessionInfo m_sessionInfo = null;
	private PropertyChangeListener m_listener = null;
	private String m_workflowNumber = null;
	private String m_subject = null;
	private Vector m_steps = new Vector();
	private Vector m_selectedSteps = new Vector();

	/**
	 * Reads the workflow that the session information names.
	 *
	 * @param listener told of the changes made to the workflow's work, or null
	 * @throws VWException when there is no such workflow
	 */
	public VWTrkDataModel(VWSessionInfo sessionInfo, PropertyChangeListener listener) throws VWException
	{
		m_sessionInfo = sessionInfo;
		m_listener = listener;
		VWSession session = sessionInfo.getSession();
		IPECommands cmds = session.getCmdSession();
		String wobNumber = sessionInfo.getProperty("wobNumber");
		String queueName = sessionInfo.getProperty("queueName");
		// The queue list is read once and used both to find the work object and to collect the
		// workflow's work.
		VWConfigInfo[] queues = cmds.getConfigInfo(false).getQueueConfigs();

		m_workflowNumber = wobNumber;
		// Here wobNumber is a work object number. It is looked for in every queue of that name,
		// and the last match sets the workflow number. When nothing matches, the number stays
		// null, no roster is searched, and the constructor throws.
		if (queueName != null)
		{
			m_workflowNumber = null;
			for (int i = 0; i < queues.length; i++)
			{
				if (queues[i].getName().equals(queueName))
				{
					VWWorkRecord[] records = fetch(cmds, queues[i], "F_WobNum", wobNumber);
					if (records.length > 0)
						m_workflowNumber = (String) value(records[0], "F_WorkFlowNumber");
				}
			}
		}

		VWWorkRecord workflow = null;
		VWConfigInfo[] rosters = cmds.getConfigInfo(false).getRosterConfigs();
		// Stops at the first roster that holds the workflow.
		for (int i = 0; m_workflowNumber != null && workflow == null && i < rosters.length; i++)
		{
			VWWorkRecord[] records = fetch(cmds, rosters[i], "F_WorkFlowNumber", m_workflowNumber);
			if (records.length > 0)
				workflow = records[0];
		}
		// The message names the number the caller gave, which is a work object number when
		// queueName is set.
		if (workflow == null)
			throw new VWException("vw.toolkit.runtime.VWTrkDataModelNoWorkflow", "There is no workflow {0} to track.", wobNumber);
		m_subject = (String) value(workflow, "F_Subject");

		// Steps are collected before the queues are read, so that step() can match work records to
		// them.
		VWWorkflowDefinition definition = session.fetchWorkflowDefinition(((Number) value(workflow, "F_WorkSpaceId")).intValue(),
				(String) value(workflow, "F_Class"), false);
		VWMapDefinition[] maps = definition.getMaps();
		for (int i = 0; i < maps.length; i++)
		{
			VWMapNode[] nodes = maps[i].getSteps();
			for (int j = 0; j < nodes.length; j++)
				m_steps.addElement(new VWTrkStep(nodes[j]));
		}

		for (int i = 0; i < queues.length; i++)
		{
			VWWorkRecord[] records = fetch(cmds, queues[i], "F_WorkFlowNumber", m_workflowNumber);
			for (int j = 0; j < records.length; j++)
			{
				// Work at a step that the definition does not list is left out.
				VWTrkStep step = step((String) value(records[j], "F_StepName"));
				if (step == null)
					continue;
				// The participant is the work object's participant, else its bound user, else the
				// queue.
				VWParticipant participant = (VWParticipant) value(records[j], "F_ParticipantName");
				if (participant == null)
					participant = (VWParticipant) value(records[j], "F_BoundUser");
				if (participant == null)
					participant = new VWParticipant(queues[i].getName());
				Number processorId = (Number) value(records[j], "F_StepProcId");
				// Work without a step processor id gets no processor name.
				VWStepProcessorInfo processor = processorId == null ? null : cmds.getStepProcessorById(processorId.intValue(), 0);
				step.addWork(new VWTrkWorkObject(this, queues[i], records[j].getWorkObjectId(), (String) value(records[j], "F_WobNum")),
						participant, processor == null ? null : processor.getName());
			}
		}
	}

	public VWSessionInfo getSessionInfo()
	{
		return m_sessionInfo;
	}

	public String getWorkflowNumber()
	{
		return m_workflowNumber;
	}

	public String getSubject()
	{
		return m_subject;
	}

	/**
	 * @return the workflow's steps (VWTrkStep), map by map
	 */
	public Vector getSteps()
	{
		return m_steps;
	}

	/**
	 * @return the steps (VWTrkStep) that have an active occurrence
	 */
	public Vector getActiveSteps()
	{
		// Returns a new vector each call, in the order of getSteps.
		Vector activeSteps = new Vector();
		for (int i = 0; i < m_steps.size(); i++)
		{
			VWTrkStep step = (VWTrkStep) m_steps.elementAt(i);
			if (step.getActiveOccurrences().size() > 0)
				activeSteps.addElement(step);
		}
		return activeSteps;
	}

	/**
	 * @return the step objects (VWTrkStep or VWTrkStepOccurrence) selected in the tracker
	 */
	public Vector getSelectedSteps()
	{
		return m_selectedSteps;
	}

	/**
	 * The vector is kept as given, not copied.
	 */
	public void setSelectedSteps(Vector selectedSteps)
	{
		m_selectedSteps = selectedSteps;
	}

	/**
	 * @return the object that passes changes on to the model's listener: the model itself
	 */
	public VWTrkDataModel getPropertyChangeNotifier()
	{
		return this;
	}

	public void notifyPropertyChange(VWPropertyChangeEvent event)
	{
		if (m_listener != null)
			m_listener.propertyChange(event);
	}

	/** @return the step of this name, or null */
	private VWTrkStep step(String stepName)
	{
		// When several maps have a step of the same name, the first one wins; a null name matches
		// nothing.
		for (int i = 0; i < m_steps.size(); i++)
		{
			VWTrkStep step = (VWTrkStep) m_steps.elementAt(i);
			if (step.getStepName().equals(stepName))
				return step;
		}
		return null;
	}

	/** @return all the records of a queue or roster whose field has the (workflow or work object) number */
	private static VWWorkRecord[] fetch(IPECommands cmds, VWConfigInfo table, String fieldName, String number)
	{
		// The number is bound to ":n" as a VWWorkObjectNumber and is not written into the filter
		// text.
		VWWorkRecord[] records = cmds.fetch(table.getViewId(), 1, 1, 0, "", null, null, 0, fieldName + " = :n",
				new Object[] { new VWWorkObjectNumber(number) }, null, 0, false, table.getName(), 0, null, null).getRecords();
		// Callers loop over the result without a null check.
		return records == null ? new VWWorkRecord[0] : records;
	}

	/**
	 * Returns null both when the record lacks the field and when its value is null.
	 */
	private static Object value(VWWorkRecord record, String fieldName)
	{
		VWField[] fields = record.getFields();
		for (int i = 0; i < fields.length; i++)
		{
			if (fields[i].getName().equals(fieldName))
				return fields[i].getValue();
		}
		return null;
	}
}
