package filenet.vw.apps.admin;

import filenet.vw.apps.admin.resources.VWResource;
import filenet.vw.server.IPECommands;
import filenet.vw.server.VWConfigInfo;
import filenet.vw.server.VWConfigResult;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The content of the administration application's window: the isolated region's queues with the number of
 * work items in each, its rosters with the number of workflows, and its event logs with the number of events,
 * read through the logged-on session when the application starts.
 */
public class VWAdminCore
{
	/** The query type (and result type) of event-log records. */
	private static final int QUERY_LOG_RECORDS = 16;

	private Container m_contentPane = null;
	private JPanel m_mainPanel = null;

	/**
	 * Reads the region's queues, rosters and event logs and puts them in the window of the session information.
	 */
	public void init(VWSessionInfo sessionInfo) throws Exception
	{
		// One command session serves the configuration read and every count below.
		IPECommands cmds = sessionInfo.getSession().getCmdSession();
		VWConfigResult config = cmds.getConfigInfo(false);

		VWConfigInfo[] queues = config.getQueueConfigs();
		// One row per queue, holding the name and then the count, in the order of
		// createTablePanel's two columns. A region with no queues gives an empty table, not a
		// failure.
		Object[][] queueRows = new Object[queues.length][];
		for (int i = 0; i < queues.length; i++)
			queueRows[i] = new Object[] { queues[i].getName(), cmds.getQueueDepth(queues[i].getViewId(), false) };

		VWConfigInfo[] rosters = config.getRosterConfigs();
		Object[][] rosterRows = new Object[rosters.length][];
		for (int i = 0; i < rosters.length; i++)
			rosterRows[i] = new Object[] { rosters[i].getName(), cmds.getRosterCount(rosters[i].getViewId()) };

		String[] logs = cmds.getLogNames();
		Object[][] logRows = new Object[logs.length][];
		// Each log costs one server call, so the window opens only after all counts are read.
		for (int i = 0; i < logs.length; i++)
			logRows[i] = new Object[] { logs[i], cmds.fetchCount(0, QUERY_LOG_RECORDS, QUERY_LOG_RECORDS, "", null, null, 0,
					null, null, false, logs[i], 0, null, null) };

		// Three rows of equal height, one for each table.
		m_mainPanel = new JPanel(new GridLayout(3, 1, 0, 10));
		m_mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		m_mainPanel.add(createTablePanel(VWResource.s_queues, VWResource.s_workItems, queueRows));
		m_mainPanel.add(createTablePanel(VWResource.s_rosters, VWResource.s_workflows, rosterRows));
		m_mainPanel.add(createTablePanel(VWResource.s_eventLogs, VWResource.s_events, logRows));

		m_contentPane = sessionInfo.getParentContentPane();
		Runnable addPanel = new Runnable()
		{
			public void run()
			{
				m_contentPane.add(m_mainPanel, BorderLayout.CENTER);
				m_contentPane.validate();
				m_contentPane.repaint();
			}
		};
		// Swing components must be changed on the event dispatch thread. invokeAndWait throws when
		// called on that thread, hence the check. Waiting means init returns with the content in
		// place.
		if (EventQueue.isDispatchThread())
			addPanel.run();
		else
			EventQueue.invokeAndWait(addPanel);
	}

	/**
	 * Takes the content out of the window.
	 */
	public boolean destroy()
	{
		// Before init, or on a second call, there is nothing to remove.
		if (m_contentPane != null && m_mainPanel != null)
			m_contentPane.remove(m_mainPanel);
		m_mainPanel = null;
		return true;
	}

	/**
	 * @return true: nothing is left unsaved, so the application may close
	 */
	public boolean exitApp()
	{
		return true;
	}

	private JScrollPane createTablePanel(String title, String countColumn, Object[][] rows)
	{
		// Read-only cells, so a count cannot be typed over.
		DefaultTableModel model = new DefaultTableModel(rows, new Object[] { VWResource.s_name, countColumn })
		{
			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		};
		JScrollPane scrollPane = new JScrollPane(new JTable(model));
		scrollPane.setBorder(BorderFactory.createTitledBorder(title));
		return scrollPane;
	}
}
