/*
 * Launches the workflow designer. main builds session info from the command line and exits with
 * status 1 unless logon passes for either the designer or the diagram group. It then sets the
 * application mode from the group the session reports. init titles, places and shows the frame and
 * starts a splash window with this object as its listener. startProcessing creates the designer
 * core with the stored mode, and destroy lets the core refuse shutdown before the base class
 * cleans up.
 */
package filenet.vw.apps.designer;

import filenet.vw.apps.designer.resources.VWResource;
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

/**
 * Workflow Designer application.
 *
 */
public class VWDesignerApplication extends VWBaseLaunchableApplication
												implements IVWSplashWindowListener
{
	// default application window size
	public static final Dimension DIM_DEFAULT_SIZE		= new Dimension(1024, 768);
	
	// workflow designer core object
	private VWDesignerCore m_designerCore							= null;	
	
	// application mode (1 = full application, 0 = diagram only)
	private static int m_nApplicationMode							= 1;

	
	/**
	 * Main method.
	 * @param argv
	 */
	public static void main(String argv[])
	{
		try
		{
			VWDebug.init(VWLogger.ERROR);
			
			VWCommandLineArgs args = new VWCommandLineArgs(argv);
			VWSessionInfo sessionInfo = new VWSessionInfo(null, null, args);
			// Logon may pass for either group; the session's resulting group then decides the mode
			// below.
			String [] groups = { VWResource.s_pwDesignerGroup, VWResource.s_pwDiagramGroup };
			
			if(sessionInfo.verifyLogon(groups, false) == false)
				System.exit(1);
			
			// The mode is static, so it can be set here before any instance exists. A
			// diagram-group session gets mode 0, and every other group keeps the default of 1.
			if( VWStringUtils.compare( sessionInfo.getSecurityGroupName(), VWResource.s_pwDiagramGroup ) == 0 )
				m_nApplicationMode = 0;
			
			VWDesignerApplication pApp = new VWDesignerApplication();
			
			pApp.init(sessionInfo);

			VWHelp.init(pApp);	
		}
		catch(Exception ex)
		{
			// Unlike a failed logon, an exception here is only logged and does not exit.
			VWDebug.logException(ex);
		}
	}

	/**
	 * Initialize the application object
	 * @param sessionInfo
	 */
	public void init(VWSessionInfo sessionInfo)
	{	
		try
		{
			super.init(sessionInfo);
		
			// create splash window 
			VWSplashWindowSA splashWindow = new VWSplashWindowSA(sessionInfo, VWIDMBaseFactory.instance().getVWString(5).toString());				

			// set window title
			setFormattedWindowTitle(VWIDMBaseFactory.instance().getVWString(5).toString());
			
			// set window icon
			ImageIcon icon = VWImageLoader.createImageIcon("application/designer.gif");			
			if(icon != null && icon.getImage() != null)
				setIconImage(icon.getImage());
			
			// read and set location/size
			if( updatePosition("designer_location", "designer_size") == false )
				updatePosition(DIM_DEFAULT_SIZE.width, DIM_DEFAULT_SIZE.height);
						
			// show window
			setVisible(true);
			
			// start splash window after UI is created
			if(splashWindow != null)
			{
				// Started only after setVisible, so the splash runs over a frame that already
				// exists.
				splashWindow.start(this, 1000);
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	
	/**
	 * Start up application.
	 */
	public void startProcessing()
	{
		try
		{			
			m_designerCore = new VWDesignerCore();
			// main must have fixed the mode before this point, because it is read only here.
			m_designerCore.init(m_sessionInfo, m_nApplicationMode);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Destroy the Workflow Designer application.
	 */
	protected boolean destroy()
	{
		try
		{			
			if(m_designerCore != null)
			{						
				// A false from the core ends shutdown with false and skips the base class's
				// destroy.
				if(m_designerCore.destroy() == false)
					return false;
			}
			return super.destroy();
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		return false;
	}
}
