package filenet.vw.toolkit.utils;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The main window of a desktop tool. It keeps the tool's session information, restores and saves its
 * position and size (in the user's preferences of the tool's package), offers Help > About, and on closing
 * destroys itself and ends the program.
 */
public class VWBaseLaunchableApplication extends JFrame implements WindowListener
{
	protected VWSessionInfo m_sessionInfo = null;

	private String m_productName = null;
	private String m_locationKey = null;
	private String m_sizeKey = null;

	public VWBaseLaunchableApplication()
	{
		// Closing is left to windowClosing, which ends the program only when destroy returns true.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(this);
	}

	/**
	 * Keeps the session information, makes this window its parent and adds the menu bar.
	 */
	public void init(VWSessionInfo sessionInfo)
	{
		m_sessionInfo = sessionInfo;
		// sessionInfo must not be null.
		m_sessionInfo.setParentContainer(this);

		JMenu helpMenu = new JMenu(VWResource.s_help);
		JMenuItem aboutMenuItem = new JMenuItem(VWResource.s_about);
		aboutMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// Uses the product name of the last setFormattedWindowTitle call, which is null
				// before that call.
				new VWAboutHelper(VWBaseLaunchableApplication.this, m_productName, null, m_sessionInfo).display();
			}
		});
		helpMenu.add(aboutMenuItem);
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(helpMenu);
		setJMenuBar(menuBar);
	}

	/**
	 * Sets the title: the product name, then the connection point and isolated region of the session.
	 */
	protected void setFormattedWindowTitle(String productName)
	{
		m_productName = productName;
		String title = productName;
		try
		{
			// E.g. "Tool - CP1:1". When the session call fails, the title is the product name
			// alone.
			if (m_sessionInfo != null && m_sessionInfo.getSession() != null)
				title = productName + " - " + m_sessionInfo.getSession().getConnectionPointName() + ":"
						+ m_sessionInfo.getSession().getIsolatedRegion();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		setTitle(title);
	}

	/**
	 * Restores the position and size saved under the keys; they are saved under the same keys on destroy.
	 *
	 * @return false when no position and size are saved
	 */
	protected boolean updatePosition(String locationKey, String sizeKey)
	{
		// The keys are kept even when nothing is saved, so destroy saves under them.
		m_locationKey = locationKey;
		m_sizeKey = sizeKey;
		// The node belongs to the subclass's package, so each tool keeps its own values.
		Preferences prefs = Preferences.userNodeForPackage(getClass());
		// The position is stored as "x,y" and read back as a Dimension: "120,80" gives x 120 and y
		// 80.
		Dimension location = VWStringUtils.stringToDimension(prefs.get(locationKey, null));
		Dimension size = VWStringUtils.stringToDimension(prefs.get(sizeKey, null));
		if (location == null || size == null)
			return false;
		setBounds(location.width, location.height, size.width, size.height);
		return true;
	}

	/**
	 * Sets the size and centres the window on the screen.
	 */
	protected void updatePosition(int nWidth, int nHeight)
	{
		setSize(nWidth, nHeight);
		// A null argument centres the window on the screen.
		setLocationRelativeTo(null);
	}

	/**
	 * Saves the position and size, logs off and disposes of the window.
	 *
	 * @return true when the program may end
	 */
	protected boolean destroy()
	{
		// A failure to save is logged, and logoff and dispose still run.
		try
		{
			if (m_locationKey != null && m_sizeKey != null)
			{
				Preferences prefs = Preferences.userNodeForPackage(getClass());
				Point location = getLocation();
				prefs.put(m_locationKey, location.x + "," + location.y);
				prefs.put(m_sizeKey, getWidth() + "," + getHeight());
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		if (m_sessionInfo != null)
			m_sessionInfo.logoff();
		dispose();
		// Always true here; a subclass can return false to keep the program running.
		return true;
	}

	/**
	 * Called when a window that the application opened (e.g. a step processor) has closed.
	 */
	protected void childWindowClosed()
	{
	}

	public void windowClosing(WindowEvent event)
	{
		// System.exit ends the JVM, including any other windows.
		if (destroy())
			System.exit(0);
	}

	public void windowOpened(WindowEvent event)
	{
	}

	public void windowClosed(WindowEvent event)
	{
	}

	public void windowIconified(WindowEvent event)
	{
	}

	public void windowDeiconified(WindowEvent event)
	{
	}

	public void windowActivated(WindowEvent event)
	{
	}

	public void windowDeactivated(WindowEvent event)
	{
	}
}
