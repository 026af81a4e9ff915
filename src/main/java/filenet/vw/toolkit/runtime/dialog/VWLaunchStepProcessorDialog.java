package filenet.vw.toolkit.runtime.dialog;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWStepProcessorInfo;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.VWTrkWorkObject;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.runtime.table.VWStepNParticipantRenderer;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWOpenItem;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Modal dialog that lists the active step occurrences of the tracked workflow, lets the user pick
 * exactly one participant, and opens that participant's work item in the step's step processor. It
 * listens to its own combo, list and buttons.
 */
public final class VWLaunchStepProcessorDialog 
              extends VWModalDialog 
              implements IVWPropertyChangeSource,
                         ItemListener, 
                         ListSelectionListener, 
                         ActionListener
{
	JApplet m_applet = null;
	Container m_mainContainer = null;
	
	private VWTrkDataModel     m_trackerDataModel = null;
	VWStepNParticipantRenderer m_stepRenderer = new VWStepNParticipantRenderer();
	private VWStepNParticipantRenderer m_participantRenderer = new VWStepNParticipantRenderer();
	
	// Declaration data members and modifiers
	private Vector m_activeSteps = null;
	
	/**
	 * "stepobject" is either a "VWTrkStep" or "VWTrkStepOccurrence" object pointer.
	 */
	private Object m_selected = null;
	
	// occurrence of the "step object" selected
	private VWTrkStepOccurrence m_occurrence = null;
	
	// all participants on the "step object" selected
	private Vector m_participants = null;
	
	// selected participants in this dialog
	private Object[] m_selectedParticipants = null;
	
	// selected participant's work queue name
	private String m_queueName = null;

	// UI controls and modifiers
	private JLabel             m_stepLabel = null;	
	private JComboBox          m_stepCombo = null;
	private DefaultComboBoxModel m_stepModel = null;
	private JLabel             m_participantsLabel = null;
	private JList              m_participantList = null;
	private DefaultListModel   m_participantModel = null;
	private JLabel             m_workQueueLabel = null;
	private JLabel             m_queueNameUI = null;
	private JButton            m_okButton = null;
	private JButton            m_cancelButton = null;
	private JButton            m_helpButton = null;
	
	/**
	 * Starts as true so that closing the window without pressing a button counts as a cancel; only
	 * the OK button clears it.
	 */
	private boolean 		   m_bCanceled = true;

	// used for notify property change event
	int m_propertyChangeEventType = 0;
	
    // vw open item object
    private VWOpenItem        m_vwOpenItem = null;


	/**
	 * Constructor of the launch step processor dialog.  It does following:
	 * 
	 * <ul>
	 * <li>Save tracker data model.
	 * <li>Interface initialization by calling initData().
	 * <li>Get the current selected step or step occurrence.
	 * </ul>
	 * 
	 * @param   applet the tracker applet
	 * @param   parent the parent frame
	 * @param   mainContainer the main container (VWCmTrackerMain) pointer
	 * @param   trackerDataModel the tracker data model
	 * @exception Exception if the tracker data model is null
	 */
	public VWLaunchStepProcessorDialog(
                    JApplet applet,
					Frame parent,
					Container mainContainer,
					VWTrkDataModel trackerDataModel) throws Exception 
    {
		// The super call must come first, so the fields are stored before the null check. A null
		// model therefore still fails with an exception before any data or UI is built.
		super(parent);
		
		m_applet = applet;
		m_trackerDataModel = trackerDataModel;
		m_mainContainer = mainContainer;
		
		if (trackerDataModel == null) {
			throw (new Exception(VWResource.s_nullTrackerDataModel.toString(VWResource.s_openWorkItemDialogTitle)));
		}			
		
		// The order matters. initData builds m_stepModel and the participant model, setupLayout
		// wraps them in controls, and updateControls reads those controls. Swapping the steps
		// would hand null models to the controls or dereference null controls.
		initData();
		
		setupLayout();
		
		updateControls();
		
		// get the currently selected working steps
		Vector selectedSteps = trackerDataModel.getSelectedSteps();
		
		// if the current selected is the work step, then make sure the step combobox showing the right one
		if ( (selectedSteps != null) && (selectedSteps.size() > 0) && (m_activeSteps != null) && (m_activeSteps.size() > 0) )
		{
			for ( int i = 0; i < selectedSteps.size(); i++ )
			{
				Object obj = selectedSteps.elementAt(i);
	
				// getIndexOf uses equals, so only a selected step object that the combo actually
				// holds is matched. Only the first such match is used, because of the break below.
				if ((obj != null) && (m_stepModel.getIndexOf(obj) >= 0))
				{
					// If current selected step is the one in the combo box.
					Object selected = m_stepModel.getSelectedItem();
					// Reselecting the item already shown would fire no change. When it does
					// change, itemStateChanged runs performStepSelected, which rebuilds the
					// participants for the new item.
					if (selected != obj)
					{
						// the item to select is known to be one of the step objects in the model
						m_stepModel.setSelectedItem(obj);
					}
					break;
				}
			}
		}
	}

	/**
	 * "initData" will initialize following:
	 * <ul>
	 * <li>"m_activeSteps"
	 * <li>"m_stepModel"
	 * </ul>
	 * It also calls initStep() to initialize step information.
	 */
	protected void initData()
	{
		Object   selected = null;
		Object   obj = null;
		VWTrkStep step = null;
		Vector   occurrences = null;
		
		m_activeSteps = m_trackerDataModel.getActiveSteps();
		m_stepModel = new DefaultComboBoxModel();

		// initialize and add applicable work steps (or step occurrences) to the combobox model
		if ((m_activeSteps != null) && (m_activeSteps.size() > 0))
		{
			for ( int i = 0; i < m_activeSteps.size(); i++ )
			{
				// m_activeSteps is expected to hold only VWTrkStep objects; any other element type
				// would throw ClassCastException here.
				step = (VWTrkStep) m_activeSteps.elementAt(i);
				if (step != null)
				{
					occurrences = step.getActiveOccurrences();
					// Only steps with at least one active occurrence contribute entries, so the
					// combo holds step occurrences only. Because the outer test requires size() >
					// 0, the size() == 0 branch below can never add a bare step.
					if ((occurrences != null) && (occurrences.size() > 0))
					{
						if (occurrences.size() == 0)
						{
							m_stepModel.addElement(step);
						}
						else
						{
							for ( int j = 0; j < occurrences.size(); j++ )
							{
								obj = occurrences.elementAt(j);
								
								// Non-occurrence or null entries are silently skipped, so an
								// occurrence count of 3 may still add fewer than 3 combo items.
								if ((obj != null) && (obj instanceof VWTrkStepOccurrence))
								{
									m_stepModel.addElement(obj);
								}
							}
						}
					}
				}
			}
		}

		if (m_stepModel.getSize() > 0)
		{
			// The first entry becomes the initial selection. With an empty combo, initStep
			// receives null, leaving m_selected and m_occurrence unset and the participant list
			// empty.
			selected = m_stepModel.getElementAt(0);
		}

		initStep(selected);
		
		return;
	}

	/**
	 * Initialize step information.  The input "obj" is used to initialize the
	 * "m_selected" data member.  If the "m_selected" is a "VWTrkStep" object,
	 * then the first active occurrence (if any) will be used to set "m_occurrence"
	 * data member.  If the "m_selected" is a "VWTrkStepOccurrence" object, then
	 * the "m_occurrence" data member is set accordingly.
	 * 
	 * After that, initParticipants() is called to initialize the "m_participants"
	 * and other data members related to participants.  Participants are not listed
	 * for component steps.
	 * 
	 * @param   obj step or step occurrence pointer
	 */
	private void initStep(Object obj)
	{
		// Defaults to listing participants; only a component step turns it off. Even then the
		// queue name is still taken from the participants.
		boolean bInitParticipants = true;
		Vector occurrences = null;
		
		m_selected = obj;
		
		if (m_selected != null)
		{
			if (m_selected instanceof VWTrkStep)
			{
				// set occurrence corresponding to step selected
				occurrences = ((VWTrkStep) m_selected).getActiveOccurrences();
				// m_occurrence is not cleared when a step has no active occurrences. The previous
				// occurrence, if any, is then kept, and its participants are loaded.
				if ((occurrences != null) && (occurrences.size() > 0))
				{
					// get the first occurrence of the step
					m_occurrence = (VWTrkStepOccurrence) occurrences.elementAt(0);
				}
				
				// If the step object got is a component step, do not add the participants.
				if ( ((VWTrkStep) m_selected).isComponentStep() )
					bInitParticipants = false;
			}
			else if (m_selected instanceof VWTrkStepOccurrence)
			{
				// step occurrence was selected
				m_occurrence = (VWTrkStepOccurrence) m_selected;
				
				// If the step object got is a component step, do not add the participants.
				if ( ((VWTrkStepOccurrence) m_selected).getStep().isComponentStep() )
					bInitParticipants = false;
			}
			else
			{
				// Should not be here, but just in case, set m_occurrence as NULL.
				m_occurrence = null;
			}
		}

		initParticipants(bInitParticipants);
		
		return;
	}

	/**
	 * "initParticipants" will initialize the "m_participants" and other participant
	 * related data members by getting active participants from current step occurrence
	 * via "m_occurrence".
	 * 
	 * If the current "m_occurrence" is a NULL, then the "m_participantModel" will be
	 * set as empty.
	 * 
	 * @param   bInitParticipants whether participants are added to the list model
	 */
	private void initParticipants(boolean bInitParticipants)
	{
		// m_participants is replaced on every call, even when the list model is not filled.
		// notifyPropertyChange checks it for null before firing events.
		if (m_occurrence != null)
		{
			// get all participants on associated step occurrence
			m_participants = m_occurrence.getActiveParticipants();
		}
		else
		{
			// if no occurrence, then set empty participants
			m_participants = null;
		}
		
		// The list model is created once and reused, so the JList built in setupLayout stays bound
		// to the same model across step changes.
		if (m_participantModel == null)
		{
			m_participantModel = new DefaultListModel();
		}

		// clear existing participant selection before we delete the elements
		if (m_participantList != null)
		{
			// On the first call the list does not exist yet, hence the null check. With an empty
			// model the interval is (0, -1).
			m_participantList.removeSelectionInterval(0, m_participantModel.getSize() - 1);
		}
		
		// delete all existing participants in the participant list control model
		m_participantModel.removeAllElements();		
		
		m_queueName = null;
		VWTrkParticipant participant, existing = null;
		VWParticipant vwParticipant, tempParticipant = null;
		int loc = 0;

		if ((m_participants != null) && (m_participants.size() > 0))
		{
			// insert non-locked participants into list model sorted alphabetically.
			for (int i = 0; i < m_participants.size(); i++)
			{
				Object obj = m_participants.elementAt(i);
				
				if (obj instanceof VWTrkParticipant)
				{
					participant = (VWTrkParticipant) obj;
					
					// The queue name comes from the first participant of any kind, locked or not.
					// A component step therefore still shows a queue.
					if (m_queueName == null)
					{
						// Also initialize the queue name used for displaying in the step working page
						m_queueName = participant.getQueueName();
					}
					
					// skip participants if the step is a component step or the work is locked by another user
					if (bInitParticipants && !participant.isLockedByOther())
					{
						// add the participants to the participant list
						loc = m_participantModel.size();
				
						// Insertion sort by participant name, ignoring case. Each new name goes
						// before the first existing name that is greater than or equal to it. For
						// example, "bob" inserted into [Alice, Carl] lands at index 1, and equal
						// names put the newer entry first.
						vwParticipant = participant.getParticipant();
				
						// find insertion location in list model
						for (int j = 0; j < m_participantModel.size(); j++)
						{
							existing = (VWTrkParticipant) m_participantModel.getElementAt(j);
					
							tempParticipant = existing.getParticipant();
					
							if (VWStringUtils.compareIgnoreCase(vwParticipant.getParticipantName(),tempParticipant.getParticipantName()) <= 0)
							{
								loc = j;
								break;
							}
						}
						
						// loc keeps its start value of size() when no existing name is greater or
						// equal, which means append at the end.
						if (loc >= m_participantModel.size())
						{
							// just add the new participant to the end of the list model
							m_participantModel.addElement(participant);
						}
						else
						{
							// insert new participant at loc position onto the list model
							m_participantModel.insertElementAt(participant,loc);
						}
					}
				}
			}
		}
	}

	/**
	 * Set up the dialog layout.
	 */
	protected void setupLayout() 
    {
		Container contentPane =  getContentPane();
		setResizable(true);

		// set the initial dialog's dimension
		Dimension dim = VWStringUtils.stringToDimension(VWResource.s_launchStepProcessorDialogDim);
		// Falls back to 450x300 when the resource string cannot be parsed into a dimension.
		if (dim == null)
		{
			dim = new Dimension(450,300); // Default dimension
		}
		setSize(dim.width, dim.height);	
		
		// The dialog stays hidden while it is built. The caller decides when to show it.
		setVisible(false);
		setTitle(VWResource.s_openWorkItemDialogTitle);
		
		// create all ui components for this dialog
		m_stepLabel = new JLabel(VWResource.s_label.toString(VWResource.s_step));
		m_stepCombo = new JComboBox(m_stepModel);
		m_stepCombo.setRenderer(m_stepRenderer);
		
		m_workQueueLabel = new JLabel(VWResource.s_label.toString(VWResource.s_queue));
		m_queueNameUI = new JLabel("");
		
		m_participantsLabel = new JLabel(VWResource.s_label.toString(VWResource.s_participants));
		m_participantList = new JList(m_participantModel);
		// Single selection matches setButtonState and performLaunchStepProcessor, which both
		// require exactly one selected participant.
		m_participantList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_participantList.setCellRenderer(m_participantRenderer);
		
		m_okButton = new JButton(VWResource.s_open);
		m_cancelButton = new JButton(VWResource.s_cancel);
		m_helpButton = new JButton(VWResource.s_help);
		
		// set all the ui control layouts
		// Main Panel layout
		JPanel mainPanel = new JPanel();
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10,10,0,10));
		mainPanel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(4,0,4,4);
		mainPanel.add(m_stepLabel,c);
		c.gridx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		mainPanel.add(m_stepCombo,c);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.weightx = 0;
		mainPanel.add(m_workQueueLabel,c);
		c.gridx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		mainPanel.add(m_queueNameUI,c);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		mainPanel.add(m_participantsLabel,c);
		c.gridx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		// The participant list takes the remaining rows and all extra space, so it is the only
		// control that grows when the dialog is resized.
		c.gridheight = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		mainPanel.add(new JScrollPane(m_participantList),c);
		
		// Button Panel layout
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(m_okButton);
		buttonPanel.add(m_cancelButton);
		buttonPanel.add(m_helpButton);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(2,0,10,0));
		
		// Set the main layout
		contentPane.setLayout(new BorderLayout(6, 6));
		contentPane.add(mainPanel,"Center");
		// "Last" is the string value of BorderLayout.PAGE_END, so the buttons sit under the main
		// panel.
		contentPane.add(buttonPanel,"Last");
		
		// add listeners for the controls presented in this dialog
		m_stepCombo.addItemListener(this);
		m_participantList.addListSelectionListener(this);
		
		m_okButton.addActionListener(this);
		m_cancelButton.addActionListener(this);
		m_helpButton.addActionListener(this);

		return; // reaches the end of "setupLayout"
	}

	/**
	 * Called when a user selects a step from step combo box.  Based on the step selected,
	 * force to perform a step selected action - call performStepSelected().
	 * 
	 * @param   e ItemEvent event pointer
	 */
	public void itemStateChanged(ItemEvent e)
	{
		// A combo change fires DESELECTED and then SELECTED. Acting only on SELECTED rebuilds the
		// participants once per change.
		if (e.getSource().equals(m_stepCombo) && (e.getStateChange() == ItemEvent.SELECTED))
		{
			performStepSelected();
		}
	}

	/**
	 * Called when a user selects a participant from participant list.  Based on the
	 * participant selected, force to perform a participant selected action - call
	 * performParticipantSelected().
	 * 
	 * @param   e ListSelectionEvent pointer
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		// This fires for every step of a selection change, including adjusting events while
		// dragging, and each one re-evaluates the OK button.
		if (e.getSource().equals(m_participantList))
		{
			performParticipantSelected();
		}
	}

	/**
	 * Called when a user presses a button (OK, Cancel, or Help button).  Based on the
	 * button pressed, force to perform corresponding actions as follows:
	 * 
	 * <ul>
	 * <li>OK button: the dialog is hidden and performLaunchStepProcessor() is called;
	 * if nothing was launched (or an error occurred), the dialog is shown again.
	 * <li>Cancel button: the dialog is closed.
	 * <li>Help button: help is triggered.
	 * </ul>
	 * 
	 * @param   e ActionEvent pointer
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource().equals(m_okButton))
		{
			// Cleared before the launch, so isCanceled reports false even when the launch fails
			// and the dialog is shown again.
			m_bCanceled = false;
			try
			{				
				// The dialog is hidden before the launch so that message boxes and the step
				// processor are not covered by it. Any failure or refusal brings it back, letting
				// the user try again or cancel.
				setVisible(false);
				if (!performLaunchStepProcessor())
					setVisible(true);
			}
			catch (Exception ex)
			{
				setVisible(true);
			}
		}
		else if (e.getSource().equals(m_cancelButton))
		{
			m_bCanceled = true;
			setVisible(false);
		}
		else if (e.getSource().equals(m_helpButton))
		{
			// trigger help
			VWHelp.displayPage(VWHelp.Help_Process_Tracker + "bpfpt036.htm");
		}
	}

	/**
	 * Called by awt when the native peer of this dialog is created.  Sets the
	 * step, queue and participants labels to a bold version of the dialog font.
	 */
	@Override
	public void addNotify() {
		super.addNotify();

		Font boldFont = null;
		Font font = null;
        
		font = getFont();
		if (font != null) 
        {
			// The bold font is built here because the font is only reliably resolved once the
			// native peer exists.
			boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
		}

		if (boldFont != null) 
        {
			m_stepLabel.setFont(boldFont);
			m_workQueueLabel.setFont(boldFont);
			m_participantsLabel.setFont(boldFont);
		}
		
	}
	
	/**
	 * Called when a user selects or unselects a step or participant from either
	 * step combo or participant list, to check and update the UI control's
	 * (buttons and etc) availabilities.
	 */
	private void updateControls()
	{
		// None of the labels or the list are re-enabled in the selected branch. Once they are
		// disabled, they stay disabled for the life of the dialog.
		if (m_selected != null)
		{
			// A step object was selected
			
			if (m_queueName != null)
			{
				m_queueNameUI.setText(m_queueName);
			}
			else
			{
				m_queueNameUI.setText("");
			}
			
			setButtonState();
		}
		else
		{
			// no step was selected, so disable queue and participants.
			// OK button is definitely disabled as well!!! This is handled by setButtonState().
			m_workQueueLabel.setEnabled(false);
			m_queueNameUI.setEnabled(false);
			m_participantsLabel.setEnabled(false);
			m_participantList.setEnabled(false);
			
			setButtonState();
		}
		
		return;
	}

	/**
	 * Get the flag about if the user canceled this dialog.
	 * 
	 * @return      true if canceled, false if not
	 */
	public boolean isCanceled()
	{
		return m_bCanceled;
	}

	/**
	 * Called in order to re-initialize the step occurrence to the new step selected
	 * in step combo control, then call updateControls() to update all UI controls.
	 */
	private void performStepSelected()
	{
		Object obj = m_stepCombo.getSelectedItem();
		
		// Identity comparison avoids rebuilding the participant list, and losing the user's
		// selection, when the same item is chosen again.
		if (obj != m_selected)
		{
			initStep(obj);
			updateControls();
		}

		return;
	}

	/**
	 * Called when a user selects a participant, get all the selected participants
	 * from the participant list (the multiple selection is allowed but we use single
	 * selection mode), and populates them in "m_selectedParticipants".  Then call
	 * updateControls() to update all UI controls.
	 */
	private void performParticipantSelected()
	{
		// The result is stored but not read elsewhere in this class. The launch re-reads the list
		// selection itself.
		m_selectedParticipants = m_participantList.getSelectedValues();
		
		updateControls();

		return;
	}

	/**
	 * Check and set the actual OK button's state (disabled/enabled) on this dialog:
	 * one and only one participant must be selected, otherwise the OK button
	 * must be disabled.
	 */
	private void setButtonState()
	{
		boolean bEnable = false;
		int[] selection;
		
		selection = m_participantList.getSelectedIndices();
		
		// OK is enabled only when exactly one participant is selected. No step, an empty list, or
		// no selection all leave it disabled.
		if ((selection != null) && (selection.length == 1))
		{
			bEnable = true;
		}
		
		m_okButton.setEnabled(bEnable);
		
		return;
	}


	/**
	 * This is the main method that tries to launch the step processor.
	 * 
	 * <ul>
	 * <li>For each selected participant (only one participant is allowed in this
	 * dialog), retrieve the work object via getParticipantWorkObject().
	 * <li>Then based on the work object, check is the work locked by other user,
	 * and then check if the work object is locked by me, prompt the user if the
	 * user wants to save out the work, of simply wants to unlock before continuing.
	 * <li>Then launch the step's step processor by using "vwOpenItem" method.
	 * </ul>
	 * 
	 * @return      true if launched at least for one participant, otherwise false.
	 */
	private boolean performLaunchStepProcessor()
	{
		int result;
		VWTrkParticipant participant = null;
		VWTrkStep step = null;
		VWTrkWorkObject workObject = null;
		VWStepProcessorInfo stepProcessorInfo = null;
		VWSessionInfo sessionInfo = null;
		Cursor currentCursor = null;
		boolean bLaunched = false;

		Object[] selectedParticipants = m_participantList.getSelectedValues();

		// The loop therefore runs once at most. An early return inside it reports false, and the
		// caller then shows the dialog again.
		if ((selectedParticipants != null) && (selectedParticipants.length == 1))
		{
			for ( int i = 0; i < selectedParticipants.length; i++ )
			{
				currentCursor = null;
				participant = (VWTrkParticipant) selectedParticipants[i];
				try
				{
					// get the work for this specified participant
					workObject = participant.getParticipantWorkObject();
					if (workObject != null)
					{
						// The lock state is checked again after the dialog opened, because the
						// list filtered only the locks known when it was built.
						if (participant.isLockedByOther())
						{
							JOptionPane.showMessageDialog(this, VWResource.s_lockedByOther, VWResource.s_openWorkItemDialogTitle, JOptionPane.ERROR_MESSAGE);
							return false;
						}

						if (participant.isLockedByCurrentUser())
						{
							if (participant.getIsAltered())
							{
								result = JOptionPane.showConfirmDialog(this, VWResource.s_saveBeforeUnlock, VWResource.s_openWorkItemDialogTitle, 
                                            JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

								// YES saves and unlocks and NO unlocks without saving; each sends
								// a different event type to the tracker. CANCEL aborts. Closing
								// the box (CLOSED_OPTION) falls to default and continues to open
								// the work while it is still locked by this user.
								switch (result)
								{
									case JOptionPane.YES_OPTION:
										participant.unlockWork(true, false);
										notifyPropertyChange(701);
										break;
			
									case JOptionPane.NO_OPTION:
										participant.unlockWork(false, false);
										notifyPropertyChange(704);
										break;
			
									case JOptionPane.CANCEL_OPTION:
										return false;

									default:
										break;
								}   
							}
							else
							{
								result = JOptionPane.showConfirmDialog(this, VWResource.s_unlockBeforeOperation, VWResource.s_openWorkItemDialogTitle, 
                                                JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

								switch (result)
								{
									// OK unlocks without saving before the item is reopened; as
									// above, closing the box continues without unlocking.
									case JOptionPane.OK_OPTION:
										participant.unlockWork(false, false);
										notifyPropertyChange(701);
										break;
			
									case JOptionPane.CANCEL_OPTION:
										return false;

									default:
										break;
								}   
							}
						}

						// create  a "vwopenItem" if necessary, then use this object to open the work object
						sessionInfo = m_trackerDataModel.getSessionInfo();
						// The open-item helper is created once and reused across launches, bound
						// to the session that was current at first use.
						if (m_vwOpenItem == null)
							m_vwOpenItem = new VWOpenItem(sessionInfo);

						// m_selected determines the step processor, and the participant's own step
						// supplies the step name. A null m_selected leaves step null, and the
						// resulting exception is caught below.
						if ( m_selected instanceof VWTrkStep )
							step = (VWTrkStep) m_selected;
						else if ( m_selected instanceof VWTrkStepOccurrence )
							step = ((VWTrkStepOccurrence)m_selected).getStep();
						    
						// get the VWStepProcessorInfo object
						try
						{
						    String sProcessorName = step.getStepProcessor();						    		
						    stepProcessorInfo = sessionInfo.getSession().fetchStepProcessorInfo(sProcessorName);
						}
						catch ( VWException e )
						{
						    // When the processor info cannot be fetched, openStepProcessor still
						    // runs, receiving null info.
						    stepProcessorInfo = null;
						}

						m_vwOpenItem.openStepProcessor(workObject.getCurrentQueueName(), workObject.getWorkObjectNumber(), participant.getStep().getStepName(), stepProcessorInfo);
						
						bLaunched = true;
					}
				}
				catch (Exception ex)
				{
					VWDebug.logException(ex);
					
					JOptionPane.showMessageDialog(this, ex.getLocalizedMessage());
				}
				finally
				{
					// restore the default cursor shape
					if (currentCursor != null)
						setCursor(currentCursor);

					currentCursor = null;
				}
			}
		}

		return bLaunched;
	}

	/**
	 * Called by other objects to notify property change.
	 */
	public void notifyPropertyChange()
	{
		// Events are sent only once participants have been loaded for the current selection.
		if (m_participants != null && m_trackerDataModel != null)
		{
    		m_trackerDataModel.getPropertyChangeNotifier().notifyPropertyChange(new VWPropertyChangeEvent(this, m_propertyChangeEventType));
		}
	}

	public void notifyPropertyChange(int eventType)
	{
		// The event type is kept in a field so that the no-argument overload reuses the last type
		// given.
		m_propertyChangeEventType = eventType;
		notifyPropertyChange();
	}
	
	/**
	 * Return the step of the currently selected step or step occurrence.
	 * 
	 * @return      a vector containing the selected step, or an empty vector
	 */
	public Vector getItemsChanged()
	{
		// Always returns a new vector holding at most one step, the owner of the current
		// selection.
		Vector steps = new Vector();
		VWTrkStep step = null;
		
		if (m_selected instanceof VWTrkStep)
		{
			step = (VWTrkStep) m_selected;
		}
		else if (m_selected instanceof VWTrkStepOccurrence)
		{
			step = ((VWTrkStepOccurrence)m_selected).getStep();
		}
		
		if (step != null)
		{
			steps.addElement(step);
		}
		
		return steps;
	}
	
	/**
	 * Return true if there are any active steps before opening this dialog,
	 * otherwise return false.
	 */	
	public boolean isAnyActiveWork()
	{
		// Reflects the active steps read when the dialog was built. The combo may still be empty
		// if none of them had an active occurrence.
		return ((m_activeSteps != null) && (m_activeSteps.size() > 0));
	}
}
