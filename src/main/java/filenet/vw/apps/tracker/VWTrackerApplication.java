/*
 * Launches the tracker. main builds session info from the command line and exits with status 1 on
 * a failed logon, which here names no group, then calls init and VWHelp.init. init sets the icon,
 * title and position, shows the frame, and keeps the splash window in a field. That field lets
 * startProcessing hand the splash to the tracker core during the core's init. childWindowClosed
 * refreshes the core, and destroy ends it before the base class cleans up.
 */
package filenet.vw.apps.tracker;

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
import filenet.vw.toolkit.utils.images.VWImageLoader;

import java.awt.Dimension;

import javax.swing.ImageIcon;

public class VWTrackerApplication extends VWBaseLaunchableApplication implements IVWSplashWindowListener
{	
	private VWTrackerCore m_trackerCore = null;
	/**
	 * Held from init until startProcessing finishes, then cleared.
	 */
	private VWSplashWindowSA m_splashWindow = null;
	
	public static void main(String argv[])
	{
		try
		{
			VWDebug.init(VWLogger.ERROR);
			
			VWCommandLineArgs args = new VWCommandLineArgs(argv);
			VWSessionInfo sessionInfo = new VWSessionInfo(null, null, args);
						
			if(sessionInfo.verifyLogon(null) == false)
				System.exit(1);
					
			VWTrackerApplication pApp = new VWTrackerApplication();
			pApp.init(sessionInfo);

			VWHelp.init(pApp);	
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public void init(VWSessionInfo sessionInfo)
	{		
		try
		{
			super.init(sessionInfo);
			
			ImageIcon icon = VWImageLoader.createImageIcon("application/tracker.gif");			
			if(icon != null && icon.getImage() != null)
				setIconImage(icon.getImage());
			
			setFormattedWindowTitle(VWIDMBaseFactory.instance().getVWString(6).toString());
			
			m_splashWindow = new VWSplashWindowSA(sessionInfo, VWIDMBaseFactory.instance().getVWString(6).toString());		
			
			Dimension dim;
			// Falls back to 800 by 600 when no saved tracker position applies.
			if(updatePosition("tracker_location", "tracker_size") == false)
			{
				dim = VWStringUtils.stringToDimension("800,600");				
				if(dim == null)
					dim = new Dimension(800, 600);
				updatePosition(dim.width, dim.height);
			}				

			setVisible(true);	
			
			if(m_splashWindow != null)
				m_splashWindow.start(this, 250);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	public void startProcessing() 
	{
		// already running?
		if(m_trackerCore != null)
			return;
		
		try
		{
			m_trackerCore = new VWTrackerCore();		
			
			// The core holds the splash window only while its init runs, and both references are
			// dropped afterwards. If init throws, both stay set, and because m_trackerCore is
			// already assigned, any later call returns early.
			m_trackerCore.setSplashWindow(m_splashWindow);
			
			m_trackerCore.init(m_sessionInfo);
			
			m_trackerCore.setSplashWindow(null);
			m_splashWindow = null;			
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Called when a child window is closed; refreshes the tracker core.
	 */
	protected void childWindowClosed()
	{
		if(m_trackerCore != null)
			m_trackerCore.refresh();		
	}
	
	protected boolean destroy()
	{
		try
		{
			if(m_trackerCore != null)			
				m_trackerCore.doExit();			
			
			return super.destroy();
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			
			return false;
		}
		finally
		{
			// Runs on every path, including a failure, so childWindowClosed does nothing after
			// destroy.
			m_trackerCore = null;
			System.runFinalization(); // Forces cleaning of resources
		}
	}	
}
