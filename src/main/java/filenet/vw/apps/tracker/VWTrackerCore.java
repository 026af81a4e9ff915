package filenet.vw.apps.tracker;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.dialog.VWLaunchStepProcessorDialog;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.runtime.table.VWStepNParticipantRenderer;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWSplashWindowSA;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The content of the workflow tracker's window: the workflow that the session information names, read as a
 * VWTrkDataModel: its steps (a step where work waits is shown by its active occurrence, in bold) and the
 * participants whose work waits at the step chosen. Open Work Item opens a participant's work item in its
 * step processor. The model is read again when the tracker changes the workflow's work and when a window it
 * opened closes.
 */
public class VWTrackerCore
{
	private VWSessionInfo m_sessionInfo = null;
	private VWSplashWindowSA m_splashWindow = null;
	private VWTrkDataModel m_model = null;

	private Container m_contentPane = null;
	private JPanel m_mainPanel = null;
	private JLabel m_workflowLabel = null;
	/**
	 * Both list models live for the whole object. show and showParticipants only empty and refill
	 * them.
	 */
	private DefaultListModel m_stepModel = new DefaultListModel();
	private JList m_stepList = null;
	private DefaultListModel m_participantModel = new DefaultListModel();

	/** Reads the model again when the Open Work Item dialog unlocks work. */
	private PropertyChangeListener m_changeListener = new PropertyChangeListener()
	{
		// Reached only after init. refresh itself does nothing before init and after doExit.
		public void propertyChange(PropertyChangeEvent event)
		{
			refresh();
		}
	};

	/**
	 * @param splashWindow the splash window shown while the core starts (hidden before a message), or null
	 */
	public void setSplashWindow(VWSplashWindowSA splashWindow)
	{
		m_splashWindow = splashWindow;
	}

	/**
	 * Reads the workflow and puts it in the window of the session information; a workflow that cannot be
	 * read is reported in a message.
	 */
	public void init(VWSessionInfo sessionInfo) throws Exception
	{
		m_sessionInfo = sessionInfo;
		VWTrkDataModel model = null;
		try
		{
			// A failure is reported and init goes on with no model, so the window opens with empty
			// lists.
			model = new VWTrkDataModel(sessionInfo, m_changeListener);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			// The splash window is hidden first, so the message is not left behind it.
			if (m_splashWindow != null)
				m_splashWindow.setVisible(false);
			JOptionPane.showMessageDialog(sessionInfo.getParentFrame(), ex.getLocalizedMessage(), VWResource.s_workflow,
					JOptionPane.ERROR_MESSAGE);
		}
		final VWTrkDataModel firstModel = model;

		// A single space rather than "" keeps the label's line height when there is no workflow to
		// name.
		m_workflowLabel = new JLabel(" ");
		m_stepList = new JList(m_stepModel);
		m_stepList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_stepList.setCellRenderer(new VWStepNParticipantRenderer());
		m_stepList.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent event)
			{
				// Runs on every selection change, including the clearing that happens while show
				// refills the list.
				showParticipants();
			}
		});
		JList participantList = new JList(m_participantModel);
		participantList.setCellRenderer(new VWStepNParticipantRenderer());
		JButton openButton = new JButton(VWResource.s_openWorkItem);
		openButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				openWorkItem();
			}
		});

		m_mainPanel = new JPanel(new BorderLayout(0, 10));
		m_mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		m_mainPanel.add(m_workflowLabel, BorderLayout.NORTH);
		final JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, titled(m_stepList, VWResource.s_steps),
				titled(participantList, VWResource.s_participants));
		m_mainPanel.add(splitPane, BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		buttonPanel.add(openButton);
		m_mainPanel.add(buttonPanel, BorderLayout.SOUTH);

		m_contentPane = sessionInfo.getParentContentPane();
		Runnable addPanel = new Runnable()
		{
			public void run()
			{
				m_contentPane.add(m_mainPanel, BorderLayout.CENTER);
				// Runs on the dispatch thread once the panel is in place. Its selection of the
				// first active occurrence fills the participants.
				show(firstModel);
				m_contentPane.validate();
				// Placed after validate, because a proportional location needs the pane's size.
				splitPane.setDividerLocation(0.3);
			}
		};
		if (EventQueue.isDispatchThread())
			addPanel.run();
		else
			EventQueue.invokeAndWait(addPanel);
	}

	/**
	 * Reads the workflow again (e.g. after a step processor closed); when it is gone (completed, or no
	 * longer readable) the window shows nothing.
	 */
	public void refresh()
	{
		if (m_sessionInfo == null || m_mainPanel == null)
			return;
		VWTrkDataModel model = null;
		try
		{
			model = new VWTrkDataModel(m_sessionInfo, m_changeListener);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			// After the message, show(null) below empties the window, so stale steps are not left
			// showing.
			JOptionPane.showMessageDialog(m_mainPanel, ex.getLocalizedMessage(), VWResource.s_workflow, JOptionPane.ERROR_MESSAGE);
		}
		show(model);
	}

	/**
	 * Releases the model and takes the content out of the window.
	 */
	public void doExit()
	{
		if (m_contentPane != null && m_mainPanel != null)
			m_contentPane.remove(m_mainPanel);
		m_mainPanel = null;
		m_model = null;
		m_sessionInfo = null;
	}

	/**
	 * Lists the steps of a model (the occurrence of an active step in place of the step) and chooses the first
	 * active one; or lists nothing.
	 */
	private void show(VWTrkDataModel model)
	{
		// Set before the lists are emptied, so selection events fired while refilling read the new
		// model, or null.
		m_model = model;
		m_stepModel.removeAllElements();
		m_participantModel.removeAllElements();
		if (model == null)
		{
			// A space rather than "" keeps the label's height.
			m_workflowLabel.setText(" ");
			return;
		}
		m_workflowLabel.setText(VWResource.s_label.toString(VWResource.s_workflow) + " " + model.getSubject() + " ("
				+ model.getWorkflowNumber() + ")");
		Vector steps = model.getSteps();
		for (int i = 0; i < steps.size(); i++)
		{
			VWTrkStep step = (VWTrkStep) steps.elementAt(i);
			Vector occurrences = step.getActiveOccurrences();
			// A step without active occurrences is listed itself. Otherwise it is listed once for
			// each occurrence, e.g. two entries for two occurrences.
			if (occurrences.size() == 0)
				m_stepModel.addElement(step);
			for (int j = 0; j < occurrences.size(); j++)
				m_stepModel.addElement(occurrences.elementAt(j));
		}
		// Stops at the first occurrence. When no step is active, nothing is selected and the
		// participant list stays empty.
		for (int i = 0; i < m_stepModel.size() && m_stepList.isSelectionEmpty(); i++)
		{
			if (m_stepModel.elementAt(i) instanceof VWTrkStepOccurrence)
				m_stepList.setSelectedIndex(i);
		}
	}

	/**
	 * Lists the participants of the chosen step occurrence and makes it the model's selection.
	 */
	private void showParticipants()
	{
		m_participantModel.removeAllElements();
		if (m_model == null)
			return;
		Object selected = m_stepList.getSelectedValue();
		// The model is always told the selection; an empty Vector means none.
		m_model.setSelectedSteps(selected == null ? new Vector() : new Vector(Arrays.asList(selected)));
		// A plain step entry has no participants to list.
		if (selected instanceof VWTrkStepOccurrence)
		{
			Vector participants = ((VWTrkStepOccurrence) selected).getActiveParticipants();
			for (int i = 0; i < participants.size(); i++)
				m_participantModel.addElement(participants.elementAt(i));
		}
	}

	/**
	 * Shows the Open Work Item dialog on the model, or a message when no work of the workflow is active.
	 */
	private void openWorkItem()
	{
		try
		{
			VWLaunchStepProcessorDialog dialog = new VWLaunchStepProcessorDialog(m_sessionInfo.getParentApplet(),
					m_sessionInfo.getParentFrame(), m_sessionInfo.getParentContainer(), m_model);
			if (!dialog.isAnyActiveWork())
			{
				// Disposed on both paths, so the dialog built only to ask isAnyActiveWork is not
				// kept.
				dialog.dispose();
				JOptionPane.showMessageDialog(m_mainPanel, VWResource.s_noActiveWork, VWResource.s_openWorkItemDialogTitle,
						JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			dialog.setLocationRelativeTo(m_mainPanel);
			dialog.setVisible(true);
			dialog.dispose();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			JOptionPane.showMessageDialog(m_mainPanel, ex.getLocalizedMessage(), VWResource.s_openWorkItemDialogTitle,
					JOptionPane.ERROR_MESSAGE);
		}
	}

	private static JScrollPane titled(Component component, String title)
	{
		JScrollPane scrollPane = new JScrollPane(component);
		scrollPane.setBorder(BorderFactory.createTitledBorder(title));
		return scrollPane;
	}
}
