package filenet.vw.apps.designer;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.designer.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * The content of the workflow designer's window: the region's workflow definitions (work classes) and the
 * steps of the one chosen, read from its workflow definition through the logged-on session. Both modes (1 full,
 * 0 diagram only) show the definitions as the server holds them and change nothing.
 */
public class VWDesignerCore
{
	private VWSession m_session = null;
	private Container m_contentPane = null;
	private JSplitPane m_mainPanel = null;
	private JList m_workClassList = null;
	private DefaultTableModel m_stepModel = null;

	/**
	 * Lists the region's work classes in the window of the session information and shows the steps of the
	 * first.
	 *
	 * @param nMode 1 for the full designer, 0 for diagram mode
	 */
	public void init(VWSessionInfo sessionInfo, int nMode) throws Exception
	{
		m_session = sessionInfo.getSession();
		// Sorted so that the list is alphabetical and the first name shown at start is the first
		// alphabetically.
		String[] names = m_session.fetchWorkClassNames(false);
		Arrays.sort(names);

		m_workClassList = new JList(names);
		m_workClassList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_workClassList.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent event)
			{
				// Adjusting events are skipped, so a drag through the list fetches one definition,
				// not one per row passed.
				if (!event.getValueIsAdjusting())
					showSteps((String) m_workClassList.getSelectedValue());
			}
		});
		// Five columns. showSteps builds each row in this same order.
		m_stepModel = new DefaultTableModel(new Object[] { VWResource.s_map, VWResource.s_step, VWResource.s_queue,
				VWResource.s_description, VWResource.s_nextSteps }, 0)
		{
			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		};
		m_mainPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, titled(m_workClassList, VWResource.s_workflowDefinitions),
				titled(new JTable(m_stepModel), VWResource.s_steps));
		m_mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		m_contentPane = sessionInfo.getParentContentPane();
		Runnable addPanel = new Runnable()
		{
			public void run()
			{
				// The divider is placed after validate, because a proportional location needs the
				// pane's size.
				m_contentPane.add(m_mainPanel, BorderLayout.CENTER);
				m_contentPane.validate();
				m_mainPanel.setDividerLocation(0.25);
				// Selecting the first name fires the listener, which loads its steps. An empty
				// region leaves the table empty.
				if (m_workClassList.getModel().getSize() > 0)
					m_workClassList.setSelectedIndex(0);
			}
		};
		// Swing must be changed on the dispatch thread. invokeAndWait throws there, hence the
		// check.
		if (EventQueue.isDispatchThread())
			addPanel.run();
		else
			EventQueue.invokeAndWait(addPanel);
	}

	/**
	 * Takes the content out of the window.
	 *
	 * @return true: the designer holds nothing unsaved, so it may close
	 */
	public boolean destroy()
	{
		if (m_contentPane != null && m_mainPanel != null)
			m_contentPane.remove(m_mainPanel);
		m_mainPanel = null;
		// With no session, a selection event that arrives later does nothing in showSteps.
		m_session = null;
		return true;
	}

	/**
	 * Fills the step table with the steps of the current version of a work class, map by map.
	 */
	private void showSteps(String workClassName)
	{
		// Cleared first, so a null name or a closed designer leaves an empty table, not the
		// previous rows.
		m_stepModel.setRowCount(0);
		if (workClassName == null || m_session == null)
			return;
		try
		{
			VWWorkflowDefinition definition = m_session.fetchWorkflowDefinition(-1, workClassName, false);
			VWMapDefinition[] maps = definition.getMaps();
			for (int i = 0; i < maps.length; i++)
			{
				VWMapNode[] steps = maps[i].getSteps();
				for (int j = 0; j < steps.length; j++)
				{
					// Only a VWStepDefinition has a queue. Other map nodes get an empty queue
					// cell.
					String queueName = steps[j] instanceof VWStepDefinition ? ((VWStepDefinition) steps[j]).getQueueName() : null;
					VWRouteDefinition[] routes = steps[j].getNextRoutes();
					StringBuffer nextSteps = new StringBuffer();
					// Destinations joined by ", ", e.g. "Approve, Reject". A step with no routes
					// gets "".
					for (int k = 0; k < routes.length; k++)
						nextSteps.append(k > 0 ? ", " : "").append(routes[k].getDestinationStepName());
					m_stepModel.addRow(new Object[] { maps[i].getName(), steps[j].getName(), queueName,
							steps[j].getDescription(), nextSteps.toString() });
				}
			}
		}
		catch (Exception ex)
		{
			// Rows added before the failure stay in the table. The work class name titles the
			// message.
			VWDebug.logException(ex);
			JOptionPane.showMessageDialog(m_mainPanel, ex.getLocalizedMessage(), workClassName, JOptionPane.ERROR_MESSAGE);
		}
	}

	private static JScrollPane titled(Component component, String title)
	{
		JScrollPane scrollPane = new JScrollPane(component);
		scrollPane.setBorder(BorderFactory.createTitledBorder(title));
		return scrollPane;
	}
}
