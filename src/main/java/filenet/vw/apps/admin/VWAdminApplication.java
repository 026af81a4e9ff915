/*
 * Launches the administration application. main sets error-level logging and builds session info
 * from the command line, then exits with status 1 unless logon as the administrator group
 * succeeds. It then calls init and VWHelp.init. init titles, places and shows the frame, then
 * starts a splash window with this object as its listener. startProcessing creates and initializes
 * the admin core, and posts a window-closing event if the session may not run the administration
 * app or that check throws. windowClosing lets the core veto a close of this frame, and destroy
 * releases the core before the base class.
 */
package filenet.vw.apps.admin;

import filenet.vw.apps.admin.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWLogger;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.IVWSplashWindowListener;
import filenet.vw.toolkit.utils.VWBaseLaunchableApplication;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWSplashWindowSA;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.images.VWImageLoader;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class VWAdminApplication extends VWBaseLaunchableApplication
		implements IVWSplashWindowListener {
	/**
	 * Assigned in startProcessing and null before then, so windowClosing and destroy test it
	 * before use.
	 */
	private VWAdminCore m_adminCore = null;

	/**
	 * Main method.
	 * @param argv
	 */
	public static void main(String argv[]) {
		try {
			VWDebug.init(VWLogger.ERROR);

			VWCommandLineArgs args = new VWCommandLineArgs(argv);
			VWSessionInfo sessionInfo = new VWSessionInfo(null, null, args);

			// Exiting with status 1 here stops the program before any frame is created.
			if (sessionInfo.verifyLogon(VWResource.s_pwAdministratorGroup) == false) {
				System.exit(1);
			}

			VWAdminApplication pApp = new VWAdminApplication();
			pApp.init(sessionInfo);
			VWHelp.init(pApp);
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
			System.exit(1);
		}
	}

	/**
	 * Initialize
	 * @param sessionInfo
	 */
	public void init(VWSessionInfo sessionInfo) {
		try {
			super.init(sessionInfo);

			// create splash window
			VWSplashWindowSA splashWindow = new VWSplashWindowSA(sessionInfo,
					VWIDMBaseFactory.instance().getVWString(3).toString());

			// set window title
			setFormattedWindowTitle(VWIDMBaseFactory.instance()
					.getVWString(3).toString());

			// set window icon
			ImageIcon icon = VWImageLoader
					.createImageIcon("application/administrator.gif");
			if (icon != null && icon.getImage() != null) {
				setIconImage(icon.getImage());
			}

			// read and set location/size
			Dimension dim;
			// When no saved admin_location/admin_size can be applied, the frame falls back to 800
			// by 600; the null check covers a failed parse of that string.
			if (updatePosition("admin_location", "admin_size") == false) {
				dim = VWStringUtils.stringToDimension("800,600");
				if (dim == null) {
					dim = new Dimension(800, 600);
				}
				updatePosition(dim.width, dim.height);
			}

			// show window
			setVisible(true);

			// start splash window after UI is created
			if (splashWindow != null) {
				// Started only after setVisible, so the splash runs over a frame that already
				// exists.
				splashWindow.start(this, 1000);
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Start processing.
	 */
	public void startProcessing() {
		try {
			m_adminCore = new VWAdminCore();
			m_adminCore.init(m_sessionInfo);

			try {
				// The close is posted to the event queue rather than performed directly, so it is
				// handled like a user closing the frame.
				if(m_sessionInfo.isAllowedToRunAdministrationApp() == false)
				{
					VWMessageDialog.showOptionDialog(	m_sessionInfo.getParentFrame(),
							VWResource.s_insufficentRights, JOptionPane.INFORMATION_MESSAGE);
					EventQueue eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
					WindowEvent windowEvent = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
					eventQueue.postEvent(windowEvent);		
				}
			
			}
			catch (Exception ex) {
				// A failure of the rights check is treated as a denial, and the frame is asked to
				// close the same way.
				EventQueue eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
				WindowEvent windowEvent = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
				eventQueue.postEvent(windowEvent);			
			}		
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Destroy.
	 */
	protected boolean destroy() {
		try {
			if (m_adminCore != null) {
				m_adminCore.destroy();
			}

			// The core is destroyed before the base class; an exception from either is logged and
			// the method returns false.
			return super.destroy();
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return false;
	}

	/**
	 * Windows closing.
	 * @param event
	 */
	public void windowClosing(WindowEvent event) {
		if (event == null) {
			return;
		}

		// Only events whose source is this frame are put to the core; events from other sources go
		// straight to the base class.
		if (event.getSource() == this) {
			// The core can veto closing this frame; before startProcessing has set m_adminCore
			// there is none to ask.
			if (m_adminCore != null && m_adminCore.exitApp() == false) {
				return;
			}
		}

		super.windowClosing(event);
	}
}
