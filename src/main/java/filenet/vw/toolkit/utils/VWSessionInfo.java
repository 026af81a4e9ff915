package filenet.vw.toolkit.utils;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWUserInfo;
import filenet.vw.base.JVMSystemConstantsEnum;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWString;
import filenet.vw.base.logging.Level;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IVWIDMFactory;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.dialog.VWLogonDialog;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWQubbleSort;

import java.applet.Applet;
import java.awt.Container;
import java.awt.Frame;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;

/**
 * Holds the launch settings as string properties, taken from applet parameters or command-line
 * arguments. It also caches derived values: the browser locale and Boolean flags. A cached flag is
 * computed once and kept, so changing a property later does not refresh it; only logoff clears the
 * configuration flag.
 */
public class VWSessionInfo implements Cloneable
{
	// Tracker modes
	public static final int TRACKER_MODE_BASED_ON_WOB = 0;	// The default
	public static final int TRACKER_MODE_READ_ONLY = 1;
	public static final int TRACKER_MODE_FULL = 2;

	// Keys of the cached (hidden) properties
	private static final String PROP_BROWSER_LOCALE = "prop_browser_locale";
	private static final String PROP_CAN_SAVE_TO_DMS = "prop_can_save_to_DMS";
	private static final String PROP_DISPLAY_P8_FUNCTIONALITY = "prop_display_p8_functionality";
	private static final String PROP_DISPLAY_PDEX_FUNCTIONALITY = "prop_display_pdex_functionality";
	private static final String PROP_DISPLAY_ADMIN_FUNCTIONALITY = "prop_display_administration_functionality";
	private static final String PROP_DISPLAY_CONFIG_FUNCTIONALITY = "prop_display_configuration_functionality";
	private static final String PROP_DISPLAY_SIM_DESIGNER_FUNCTIONALITY = "prop_display_sim_designer_functionality";
	private static final String PROP_DISPLAY_SIM_CONSOLE_FUNCTIONALITY = "prop_display_sim_console_functionality";
	private static final String PROP_IS_CUSTOM_WEB_APP = "prop_is_custom_web_app";
	private static final String PROP_IS_OPEN_CLIENT_APP = "prop_is_open_client_app";
	private static final String PROP_IS_WEB_WORKFLO_APP = "prop_is_web_workflo_app";
	private static final String PROP_IS_WORKPLACE_APP = "prop_is_workplace_app";
	private static final String PROP_OPENED_FROM_ACCE = "prop_opened_from_acce";
	private static final String PROP_OPENED_FROM_ICN = "prop_opened_from_icn";
	private static final String PROP_SHOW_PARTICIPANTS = "prop_show_participants";

	// Parameter names
	private static final String DEVELOPMENT_MODE = "developmentMode";
	private static final String STAND_ALONE = "standAlone";

	// Access role names
	private static final String ACCESS_ROLE_PDEX = "P8BPMProcessDesignerEx";
	private static final String ACCESS_ROLE_ADMINISTRATOR = "PWAdministrator";
	private static final String ACCESS_ROLE_AE_ADMINISTRATOR = "AEAdmin";
	private static final String ACCESS_ROLE_CONFIGURATION = "PWConfiguration";
	private static final String ACCESS_ROLE_SIM_DESIGNER = "PSDesigner";
	private static final String ACCESS_ROLE_SIM_CONSOLE = "PSConsole";

	// Trace variables...
	private static Logger LOGGER = Logger.getLogger("filenet.vw.toolkit.utils");
	private static final String m_className = "VWSessionInfo";

	private VWLogonDialog m_logonDialog = null;
	private JApplet m_parentApplet = null;
	private Container m_parentContainer = null;
	private Frame m_parentFrame = null;
	private VWSession m_vwSession = null;
	private Properties m_properties = null;
	private int m_trackerMode = TRACKER_MODE_BASED_ON_WOB;
	/**
	 * The requested size starts at 800 by 600 and is carried over by clone and by the copy
	 * constructor.
	 */
	private int m_nWidth = 800;
	private int m_nHeight = 600;
	/**
	 * Created on first write. Keys are the PROP_ constants above and values are a Locale or a
	 * Boolean.
	 */
	private Hashtable m_hiddenProperties = null;
	/**
	 * -1 means the privileges have not been fetched; see hasPrivileges.
	 */
	private int m_privilegesFlags = -1;

	public VWSessionInfo(Container parentContainer, JApplet parentApplet,VWSession vwSession)
	{
		try
		{
			m_parentContainer = parentContainer;
			m_parentApplet = parentApplet;
			m_vwSession = vwSession;
			m_properties = new Properties();
			
			if (m_properties != null && parentApplet != null)
			{
				// Check to see if a parameter file has been specified...
				String inputFile = parentApplet.getParameter("inputfile");
				// A parameter file replaces every individual applet parameter below. Codebase,
				// jarArchive and the IDM factory are taken from the applet in both cases.
				if (inputFile != null)
				{
					try
					{
						VWCommandLineArgs args = new VWCommandLineArgs(inputFile, false);
						initializeUsingArgs(args);
					}
					catch (Exception e)
					{
						VWDebug.logException(e);
					}
				}
				else
				{
					// setProperty removes a key whose value is null or empty, so a parameter
					// missing from the page leaves no entry.
					setProperty("webApp", parentApplet.getParameter("webApp"));
					setProperty("idmPort", parentApplet.getParameter("idmPort"));
					setProperty("routerHostName", parentApplet.getParameter("routerHostName"));
					setProperty("routerNames", parentApplet.getParameter("routerNames"));
					setProperty("routerPorts", parentApplet.getParameter("routerPorts"));
					setProperty("routerServiceNames", parentApplet.getParameter("routerServiceNames"));
					setProperty("routerIsolatedRegions", parentApplet.getParameter("routerIsolatedRegions"));
					setProperty("displayPage", parentApplet.getParameter("displayPage"));
					setProperty("baseURL", parentApplet.getParameter("baseURL"));
					setProperty("browserLocale", parentApplet.getParameter("browserLocale"));
					setProperty("AEProxyBaseURL", parentApplet.getParameter("AEProxyBaseURL"));

					// Must follow the browserLocale property above, since setDefaultLocale reads
					// it through getBrowserLocale.
					setDefaultLocale();

					setProperty(DEVELOPMENT_MODE, parentApplet.getParameter(DEVELOPMENT_MODE));

					// If the host name cannot be derived from the document base, then check for a parameter setting.
					String hostName = getHostName(parentApplet);
					// The host from the document base wins; the hostName parameter is only a
					// fallback.
					if (hostName != null)
					{
						setProperty("hostName", hostName);
					}
					else
					{
						hostName = parentApplet.getParameter("hostName");
						if (hostName != null)
							setProperty("hostName", hostName);
						else
							System.out.println("The host name is null!");	// Log a general error message
					}
					setProperty("library", parentApplet.getParameter("library"));
					setProperty("docType", parentApplet.getParameter("docType"));
					setProperty("docId", parentApplet.getParameter("docId"));
					setProperty("linkType", parentApplet.getParameter("linkType"));
					setProperty("participants", parentApplet.getParameter("participants"));
					setProperty("step_palettes", parentApplet.getParameter("step_palettes"));
					setProperty("workflowDefinitionDocID", parentApplet.getParameter("workflowDefinitionDocID"));
					setProperty("subject", parentApplet.getParameter("subject"));
					setProperty("mainAttachmentDocID", parentApplet.getParameter("mainAttachmentDocID"));
					setProperty("propertyMap", parentApplet.getParameter("propertyMap"));
					setProperty("queueName", parentApplet.getParameter("queueName"));
					setProperty("wobNumber", parentApplet.getParameter("wobNumber"));
					setProperty("defaultPrefsObjects", parentApplet.getParameter("defaultPrefsObjects"));
					setProperty("documentServerURL", parentApplet.getParameter("documentServerURL"));
					setProperty("filteredObjectStoreList", parentApplet.getParameter("filteredObjectStoreList"));
					setProperty("keepAlive", parentApplet.getParameter("keepAlive"));
					setProperty("keepAliveClassName", parentApplet.getParameter("keepAliveClassName"));
					setProperty("keepAliveURL", parentApplet.getParameter("keepAliveURL"));
					setProperty("p8bpm.listener.url", parentApplet.getParameter("p8bpm.listener.url"));					
					setProperty("Session", parentApplet.getParameter("Session"));
					setProperty("sessionId", parentApplet.getParameter("sessionId"));
					setProperty("sessionTunnelURL", parentApplet.getParameter("sessionTunnelURL"));
					setProperty("sitePreferences", parentApplet.getParameter("sitePreferences"));
					setProperty("systemRoles", parentApplet.getParameter("systemRoles"));
					setProperty("token", parentApplet.getParameter("token"));
					setProperty("userPreferences", parentApplet.getParameter("userPreferences"));
					setProperty("version", parentApplet.getParameter("version"));
					setProperty("vwSoapServlet", parentApplet.getParameter("vwSoapServlet"));
					setProperty("defaultRouter", parentApplet.getParameter("defaultRouter"));
					setProperty("webServerDownloadURL", parentApplet.getParameter("webServerDownloadURL"));
					setProperty("webRouters", parentApplet.getParameter("webRouters"));
					setProperty("webServerUploadURL", parentApplet.getParameter("webServerUploadURL"));
					setProperty("webServerURL", parentApplet.getParameter("webServerURL"));
					setProperty("caseTypeSymbolicName", parentApplet.getParameter("caseTypeSymbolicName"));
					setProperty("solutionVsId", parentApplet.getParameter("solutionVsId"));
					setProperty("workflowName", parentApplet.getParameter("workflowName"));
					setProperty("invoker", parentApplet.getParameter("invoker"));
				}
				URL codeBaseURL = parentApplet.getCodeBase();
				if (codeBaseURL != null)
				{
					setProperty("codebase", codeBaseURL.toString());
				}

				// cache_archive is preferred; archive is used only when cache_archive is absent or
				// empty.
				String jarArchive = parentApplet.getParameter("cache_archive");
				if (jarArchive != null && jarArchive.length() > 0)
				{
					setProperty("jarArchive", jarArchive);
				}
				else
				{
					jarArchive = parentApplet.getParameter("archive");
					if (jarArchive != null && jarArchive.length() > 0)
					{
						setProperty("jarArchive", jarArchive);
					}
				}
				
				// This will cause the IDM factory to be instantiated
				try
				{	
					// Runs after all properties are stored. A failure here is only logged, so the
					// object is still built.
					String webApp = parentApplet.getParameter("webApp");
					VWIDMBaseFactory.instance(webApp, parentApplet);
				}
				catch (Exception e)
				{
					VWDebug.logException(e);
				}
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	public VWSessionInfo(Container parentContainer, JApplet parentApplet)
	{
		this(parentContainer, parentApplet, (VWSession)null);
	}

	public VWSessionInfo(Container parentContainer, JApplet parentApplet, VWCommandLineArgs args)
	{
		this(parentContainer, parentApplet, (VWSession)null);
		initializeUsingArgs(args);
	}

	public VWSessionInfo(Container parentContainer, VWCommandLineArgs args, VWSession vwSession)
	{
		this(parentContainer, (JApplet)null, vwSession);
		initializeUsingArgs(args);
	}

	public VWSessionInfo(VWSessionInfo vwSessionInfo)
	{
		// The delegated constructor re-reads the applet parameters, then the property set is
		// replaced by a copy of the source's. The session, the logon dialog and the fetched
		// privileges are not carried over, so this object logs on and fetches privileges on its
		// own.
		this(vwSessionInfo.getParentContainer(), vwSessionInfo.getParentApplet(), (VWSession)null);

		// Copy attributes
		m_properties = (Properties)vwSessionInfo.m_properties.clone();
		m_trackerMode = vwSessionInfo.m_trackerMode;
		m_nWidth = vwSessionInfo.m_nWidth;
		m_nHeight = vwSessionInfo.m_nHeight;
		if (vwSessionInfo.m_hiddenProperties != null)
			m_hiddenProperties = (Hashtable)vwSessionInfo.m_hiddenProperties.clone();
	}

	/**
	 * This constructor creates no property set. setProperty is therefore ignored, getProperty
	 * returns null, and every property-based check falls back to its default or the JVM setting.
	 */
	public VWSessionInfo(Frame parentFrame, VWSession vwSession)
	{
		m_parentFrame = parentFrame;
		m_vwSession = vwSession;
	}

	/**
	 * Returns the locale of the browser.
	 */
	public Locale getBrowserLocale()
	{
		Object value = getHiddenProperty(PROP_BROWSER_LOCALE);
		if (value != null && value instanceof Locale)
		{
			return (Locale)value;
		}

		Locale browserLocale = null;

		try
		{
			// First handle the case where the resource bundle has already been initialized.
			//
			browserLocale = VWString.getResourceBundleLocale();

			// If the locale is not yet defined, then check for the parameter value
			//
			if (browserLocale == null)
			{
				// Get the browser locale
				String localeStr = getProperty("browserLocale");

				if (localeStr != null && localeStr.length() > 0)
				{
					if (LOGGER.isLoggable(Level.FINE))
					{
						LOGGER.fine(m_className, "getBrowserLocale()", "browser locale=" + localeStr);
					}

					String[] pieces = parseString(localeStr);
					if (pieces != null)
					{
						String[] values = new String[2];
						// Only the first two comma-separated pieces are read, and only the text
						// after "=" counts; the key names are ignored. "lang=fr, country=CA" gives
						// Locale("fr", "CA"), and "lang=fr" gives Locale("fr").
						for (int i = 0; i < pieces.length && i < values.length; i++)
						{
							int nIndex = pieces[i].indexOf("=");
							if (nIndex != -1)
							{
								// A piece ending in "=", or one without "=", leaves its slot null.
								// A missing country therefore yields a language-only locale.
								if ((nIndex + 1) < pieces[i].length())
								{
									values[i] = pieces[i].substring(nIndex + 1, pieces[i].length()).trim();
								}
							}
						}

						// Without a language no locale is built, and the default locale is left
						// unchanged.
						if (values[0] != null && values[0].length() > 0)
						{
							if (values[1] != null && values[1].length() > 0)
							{
								// Language and country
								browserLocale = new Locale(values[0], values[1]);
							}
							else
							{
								// Only language
								browserLocale = new Locale(values[0]);
							}
							
							// The resource bundle has not yet been established, so the VWString util does not have the opportunity
							// to pre-define the locale. This attempts to get the resource to realize the locale was changed.
							if (LOGGER.isLoggable(Level.FINE))
							{
								LOGGER.fine(m_className, "getBrowserLocale()", "Attempting to set locale: " + browserLocale.toString());
							}
							Locale.setDefault(browserLocale);

							// Cause the VWString to reevaluate.
							VWString.getStringFromKey("test");

							// Update our local reference.
							browserLocale = VWString.getResourceBundleLocale();
							
							// Update the default locale to match.
							Locale.setDefault(browserLocale);
							
							if (LOGGER.isLoggable(Level.FINE))
							{
								LOGGER.fine(m_className, "getBrowserLocale()", "Set default locale: " + Locale.getDefault().toString());
							}
						}
					}
				}
			}

			// Only a locale that was found is cached. When none is found, the lookup is repeated
			// on every call.
			if (browserLocale != null)
			{
				if (LOGGER.isLoggable(Level.FINE))
				{
					LOGGER.fine(m_className, "getBrowserLocale()", "Saving locale: " + browserLocale.toString());
				}
				setHiddenProperty(PROP_BROWSER_LOCALE, browserLocale);
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		return browserLocale;
	}

	/**
	 * Determines if resources may be saved to the DMS using the IDM factory.
	 * 
	 * @return True if IDM can be used to save resources, false otherwise
	 */
	public boolean getCanSaveToDMS()
	{
		boolean bCanSaveToDMS = false;
		try
		{
			Object value = getHiddenProperty(PROP_CAN_SAVE_TO_DMS);
			if (value != null && value instanceof Boolean)
			{
				return ((Boolean)value).booleanValue();
			}
			
			// Without an IDM factory the result is false and nothing is cached, so a factory
			// created later is still picked up.
			if (VWIDMBaseFactory.instance() != null)
			{
				bCanSaveToDMS = true;
				// A custom web application may save only when the factory's canSaveToDMS property
				// is a Boolean true. Any other value keeps false.
				if (isCustomWebApp())
				{
					bCanSaveToDMS = false;
					
					IVWIDMFactory idmFactory = VWIDMBaseFactory.instance();
					if (idmFactory != null && idmFactory.getProperties() != null)
					{
						Object bCanAdd = idmFactory.getProperties().getProperty("canSaveToDMS");
						if (bCanAdd != null && bCanAdd instanceof Boolean)
						{
							bCanSaveToDMS = ((Boolean)bCanAdd).booleanValue();
						}
					}
				}
				
				setHiddenProperty(PROP_CAN_SAVE_TO_DMS, bCanSaveToDMS);
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		return bCanSaveToDMS;
	}
		
	public boolean getDisplayFullBPMFunctionality()
	{
		return true;
	}
	
	public boolean getDisplayP8BPMFunctionality()
	{
		Object value = getHiddenProperty(PROP_DISPLAY_P8_FUNCTIONALITY);
		if (value != null && value instanceof Boolean)
		{
			return ((Boolean)value).booleanValue();
		}
		// P8 features are shown unless the web application is an IM suite one; development mode
		// turns them back on.
		boolean bDisplayP8Functionality = !isIMSuiteWebApp();
		
		if (!bDisplayP8Functionality)
		{
			// It could still be enabled when development mode is active.
			bDisplayP8Functionality = isDevelopmentModeEnabled();
		}
		
		setHiddenProperty(PROP_DISPLAY_P8_FUNCTIONALITY, bDisplayP8Functionality);
		return bDisplayP8Functionality;
	}
	
	public boolean getDisplayPDExFunctionality()
	{
		Object value = getHiddenProperty(PROP_DISPLAY_PDEX_FUNCTIONALITY);
		if (value != null && value instanceof Boolean)
		{
			return ((Boolean)value).booleanValue();
		}
		boolean bDisplayPDExFunctionality = isMemberOfAccessRole(ACCESS_ROLE_PDEX);
		
		if (!bDisplayPDExFunctionality)
		{
			// It could still be enabled when development mode is active.
			bDisplayPDExFunctionality = isDevelopmentModeEnabled();
		}
		
		setHiddenProperty(PROP_DISPLAY_PDEX_FUNCTIONALITY, bDisplayPDExFunctionality);
		return bDisplayPDExFunctionality;
	}
	
	public boolean getDisplaySimulationDesignerFunctionality()
	{
		Object value = getHiddenProperty(PROP_DISPLAY_SIM_DESIGNER_FUNCTIONALITY);
		if (value != null && value instanceof Boolean)
		{
			return ((Boolean)value).booleanValue();
		}
		
		// A member of the Simulation designer or Administrator should be able to run the designer.
		boolean bDisplaySimulationFunctionality = isMemberOfAccessRole(ACCESS_ROLE_SIM_DESIGNER);
		if (!bDisplaySimulationFunctionality)
		{
			bDisplaySimulationFunctionality = isMemberOfAccessRole(ACCESS_ROLE_AE_ADMINISTRATOR);
		}
		
		if (!bDisplaySimulationFunctionality)
		{
			// It could still be enabled when development mode is active.
			bDisplaySimulationFunctionality = isDevelopmentModeEnabled();
		}
		
		setHiddenProperty(PROP_DISPLAY_SIM_DESIGNER_FUNCTIONALITY, bDisplaySimulationFunctionality);
		return bDisplaySimulationFunctionality;
	}
	
	public boolean getDisplaySimulationConsoleFunctionality()
	{
		Object value = getHiddenProperty(PROP_DISPLAY_SIM_CONSOLE_FUNCTIONALITY);
		if (value != null && value instanceof Boolean)
		{
			return ((Boolean)value).booleanValue();
		}
		
		// A member of the Simulation Console or Administrator should be able to run the console.
		boolean bDisplaySimulationFunctionality = isMemberOfAccessRole(ACCESS_ROLE_SIM_CONSOLE);
		if (!bDisplaySimulationFunctionality)
		{
			bDisplaySimulationFunctionality = isMemberOfAccessRole(ACCESS_ROLE_AE_ADMINISTRATOR);
		}

		if (!bDisplaySimulationFunctionality)
		{
			// It could still be enabled when development mode is active.
			bDisplaySimulationFunctionality = isDevelopmentModeEnabled();
		}
		
		setHiddenProperty(PROP_DISPLAY_SIM_CONSOLE_FUNCTIONALITY, bDisplaySimulationFunctionality);
		return bDisplaySimulationFunctionality;
	}
	
	public boolean getDisplayAdministrationFunctionality()
	{
		Object value = getHiddenProperty(PROP_DISPLAY_ADMIN_FUNCTIONALITY);
		if (value != null && value instanceof Boolean)
		{
			return ((Boolean)value).booleanValue();
		}
		
		// Any one of these enables it: an IM suite web application, either administrator role, or
		// development mode.
		boolean bDisplayAdministrationFunctionality = isIMSuiteWebApp();
		if (!bDisplayAdministrationFunctionality)
		{
			bDisplayAdministrationFunctionality = isMemberOfAccessRole(ACCESS_ROLE_ADMINISTRATOR);
		}

		if (!bDisplayAdministrationFunctionality)
		{
			bDisplayAdministrationFunctionality = isMemberOfAccessRole(ACCESS_ROLE_AE_ADMINISTRATOR);
		}

		if (!bDisplayAdministrationFunctionality)
		{
			// It could still be enabled when development mode is active.
			bDisplayAdministrationFunctionality = isDevelopmentModeEnabled();
		}
		
		setHiddenProperty(PROP_DISPLAY_ADMIN_FUNCTIONALITY, bDisplayAdministrationFunctionality);
		return bDisplayAdministrationFunctionality;
	}
	
	/**
	 * Determines if the administration application is allowed to run or not.
	 * 
	 * @return True if the user is allowed to run the administration app, false otherwise
	 */
	public boolean isAllowedToRunAdministrationApp() throws VWException
	{
		// The display flag is a precondition, and privilege bit 1 must also be held. This needs a
		// session while privileges are unfetched and may throw.
		if (getDisplayAdministrationFunctionality())
		{
			return hasPrivileges(1);
		}
		else
		{
			return false;
		}
	}
	
	public boolean getDisplayConfigurationFunctionality() throws VWException
	{
		Object value = getHiddenProperty(PROP_DISPLAY_CONFIG_FUNCTIONALITY);
		if (value != null && value instanceof Boolean)
		{
			return ((Boolean)value).booleanValue();
		}
		
		boolean bDisplayConfigurationFunctionality = isIMSuiteWebApp();
		if (!bDisplayConfigurationFunctionality)
		{
			bDisplayConfigurationFunctionality = isMemberOfAccessRole(ACCESS_ROLE_CONFIGURATION);
		}

		if (!bDisplayConfigurationFunctionality)
		{
			bDisplayConfigurationFunctionality = isMemberOfAccessRole(ACCESS_ROLE_AE_ADMINISTRATOR);
		}

		if (!bDisplayConfigurationFunctionality)
		{
			// It could still be enabled when development mode is active.
			bDisplayConfigurationFunctionality = isDevelopmentModeEnabled();
		}

		// The role and mode checks only decide whether the privilege check is made at all. Either
		// the configuration (2) or the administration (1) bit then suffices.
		if (bDisplayConfigurationFunctionality)
		{
			// Requires the configuration (2) or administration (1) privilege.
			bDisplayConfigurationFunctionality = hasPrivileges(2) ||
					hasPrivileges(1);
		}
		
		// The cached result includes the current user's privileges. That is why logoff removes
		// this one entry while the other cached flags are kept.
		setHiddenProperty(PROP_DISPLAY_CONFIG_FUNCTIONALITY, bDisplayConfigurationFunctionality);
		return bDisplayConfigurationFunctionality;
	}
	
	/**
	 * Determines if the configuration application is allowed to run or not.
	 * 
	 * @return True if the user is allowed to run the configuration app, false otherwise
	 */
	public boolean isAllowedToRunConfigurationApp() throws VWException
	{
		return getDisplayConfigurationFunctionality();
	}
	
	public ClassLoader getExternalClassLoader()
	{
		// Falls back to the container's class loader, so a container is required when there is no
		// applet.
		if (getParentApplet() != null)
		{
			return  getParentApplet().getClass().getClassLoader();
		}
		else
		{
			return  getParentContainer().getClass().getClassLoader();
		}
	}
	
    public Enumeration getParameterNames()
	{
		try
		{
			if (m_properties == null)
				return null;
			else
				return m_properties.propertyNames();
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
			return null;
		}
	}

	public JApplet getParentApplet()
	{
		return m_parentApplet;
	}

	public Container getParentContainer()
	{
		return m_parentContainer;
	}

	/**
	 * The frame is looked up once from the container and kept. A later setParentContainer does not
	 * replace a frame already found.
	 */
	public Frame getParentFrame()
	{
		// If the parent Frame has not yet been defined, then attempt
		// to find a parent frame from the current container.
		if (m_parentFrame == null)
		{
			m_parentFrame = VWModalDialog.getParentFrameUsingContainer(m_parentContainer);
		}
		return m_parentFrame;
	}

	public JRootPane getParentRootPane()
	{
		JRootPane rootPane = null;
		
		Container parentContainer = getParentContainer();
		if (parentContainer != null)
		{
			// Only JApplet and JFrame containers yield a root pane here; any other container gives
			// null. getParentContentPane follows the same rule.
			if (parentContainer instanceof JApplet)
				rootPane = ((JApplet)parentContainer).getRootPane();
			else if (parentContainer instanceof JFrame)
				rootPane = ((JFrame)parentContainer).getRootPane();
		}

		return rootPane;
	}

	public Container getParentContentPane()
	{
		Container contentPane = null;

		Container parentContainer = getParentContainer();
		if (parentContainer != null)
		{
			if (parentContainer instanceof JApplet)
				contentPane = ((JApplet)parentContainer).getContentPane();
			else if (parentContainer instanceof JFrame)
				contentPane = ((JFrame)parentContainer).getContentPane();
		}

		return contentPane;
	}

	public String getProperty(String keyStr)
	{
		if (keyStr != null && m_properties != null)
			return m_properties.getProperty(keyStr);
		else
			return null;
	}

	public String[] getPublishedStepPaletteNames()
	{
		return parseString(getProperty("step_palettes"));
	}

	public int getRequestedHeight()
	{
		return m_nHeight;
	}

	public int getRequestedWidth()
	{
		return m_nWidth;
	}

	public String[] getRouterNames()
	{
		return parseString(getProperty("routerNames"));
	}

	public String[] getRouterPorts()
	{
		return parseString(getProperty("routerPorts"));
	}

	public String[] getPreferredDatabaseConnectionNames()
	{
		return parseString(getProperty("databaseConnectionNames"));
	}

	public VWSession getSession()
	{
		return m_vwSession;
	}

	public void resetVWSession()
	{
		m_vwSession = null;
	}
	
	public boolean getShowParticipants()
	{
		Object value = getHiddenProperty(PROP_SHOW_PARTICIPANTS);
		if (value != null && value instanceof Boolean)
		{
			return ((Boolean)value).booleanValue();
		}
		// Participants are shown by default. Once the participants property is present, only "1"
		// shows them.
		boolean bShowParticipants = true;
		String participantsValue = getProperty("participants");
		if (participantsValue != null)
		{
			bShowParticipants = (VWStringUtils.compare(participantsValue, "1") == 0);
		}
		setHiddenProperty(PROP_SHOW_PARTICIPANTS, bShowParticipants);
		return bShowParticipants;
	}
	
	public String[] getSystemRoles()
	{
		return parseString(getProperty("systemRoles"));
	}

	public int getTrackerMode()
	{
		return m_trackerMode;
	}

	public boolean isCustomWebApp()
	{
		Object value = getHiddenProperty(PROP_IS_CUSTOM_WEB_APP);
		if (value != null && value instanceof Boolean)
		{
			return ((Boolean)value).booleanValue();
		}
		boolean bIsCustomWebApp = false;
		try
		{
			String webApp = VWIDMBaseFactory.getWebApp();
			// The web application id must be numeric. A non-numeric or null value throws, returns
			// false and is not cached, so it is parsed again on the next call. Ids of 100 and
			// above count as custom: "100" is custom, "2" is not.
			int nWebAppId = Integer.parseInt(webApp);
			// Custom web application ids start at 100.
			if (nWebAppId != -1 && nWebAppId >= 100)
			{
				bIsCustomWebApp = true;
			}
			setHiddenProperty(PROP_IS_CUSTOM_WEB_APP, bIsCustomWebApp);
		}
		catch(Exception e)
		{
		}
		return bIsCustomWebApp;
	}
	
	protected boolean isIMSuiteWebApp()
	{
		return (isWebWorkFloWebApp() || isOpenClientWebApp());
	}
	
	protected boolean isOpenClientWebApp()
	{
		Object value = getHiddenProperty(PROP_IS_OPEN_CLIENT_APP);
		if (value != null && value instanceof Boolean)
		{
			return ((Boolean)value).booleanValue();
		}
		boolean bIsOpenClientApp = false;
		String webApp = VWIDMBaseFactory.getWebApp();
		if (webApp != null && VWStringUtils.compare(webApp, "OPEN_CLIENT") == 0)
		{
			bIsOpenClientApp = true;
		}
		setHiddenProperty(PROP_IS_OPEN_CLIENT_APP, bIsOpenClientApp);
		return bIsOpenClientApp;
	}
	
	public boolean isWebWorkFloWebApp()
	{
		Object value = getHiddenProperty(PROP_IS_WEB_WORKFLO_APP);
		if (value != null && value instanceof Boolean)
		{
			return ((Boolean)value).booleanValue();
		}
		boolean bIsWebWorkflowApp = false;
		String webApp = VWIDMBaseFactory.getWebApp();
		if (webApp != null && VWStringUtils.compare(webApp, "WEB_WORKFLO") == 0)
		{
			bIsWebWorkflowApp = true;
		}
		setHiddenProperty(PROP_IS_WEB_WORKFLO_APP, bIsWebWorkflowApp);
		return bIsWebWorkflowApp;
	}
	
	public boolean isWorkPlaceWebApp()
	{
		Object value = getHiddenProperty(PROP_IS_WORKPLACE_APP);
		if (value != null && value instanceof Boolean)
		{
			return ((Boolean)value).booleanValue();
		}
		boolean bIsWorkplaceApp = false;
		String webApp = VWIDMBaseFactory.getWebApp();
		if (webApp != null && VWStringUtils.compare(webApp, "WORKPLACE") == 0)
		{
			bIsWorkplaceApp = true;
		}
		setHiddenProperty(PROP_IS_WORKPLACE_APP, bIsWorkplaceApp);
		return bIsWorkplaceApp;
	}

	public void updateDefaultWebApplication(VWSession vwSession)
	{
		try
		{
			// The checks run in this order and the first match wins; anything unrecognized gets 2.
			// Errors, including those from a null session, are only logged.
			if (isWorkPlaceWebApp())
			{
				vwSession.setDefaultWebApplication(1);
			}
			else if (isOpenClientWebApp())
			{
				vwSession.setDefaultWebApplication(3);
			}
			else if (isCustomWebApp())
			{
				vwSession.setDefaultWebApplication(100);
			}
			else
			{
				vwSession.setDefaultWebApplication(2);
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	public boolean isP8WebApp(int nWebAppId)
	{
		return VWWebAppComboBox.isP8WebApp(nWebAppId);
	}
	
	public void logoff()
	{
		try
		{
			if (m_vwSession != null)
			{
				m_vwSession.logoff();
				m_vwSession = null;

				// The privileges cached for this user are fetched again for the next one.
				m_privilegesFlags = -1;
				// Only the configuration flag is dropped, because it is the only cached flag that
				// includes fetched privileges. The other flags come from properties and the web
				// application.
				if (m_hiddenProperties != null)
					m_hiddenProperties.remove(PROP_DISPLAY_CONFIG_FUNCTIONALITY);
			}
			
			// The dialog is disposed too, so the next logon or verify creates a fresh one.
			if (m_logonDialog != null)
			{
				m_logonDialog.dispose();
				m_logonDialog = null;
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	public void setIDMInfo(String libraryName, String linkType, String docId)
	{
		setProperty("library",libraryName);
		setProperty("linkType",linkType);
		setProperty("docId",docId);
	}

	public void setLaunchInfo(String wfDocId, String attachDocId, String subject)
	{
		setProperty("workflowDefinitionDocID",wfDocId);
		setProperty("mainAttachmentDocID",attachDocId);
		setProperty("subject",subject);
	}

	public void setParentContainer(Container parentContainer)
	{
		m_parentContainer = parentContainer;
	}
	
	public void setProperty(String keyStr, String valueStr)
	{
		// An empty key is ignored, and a null or empty value removes the key. A property set to ""
		// therefore reads back as null.
		if (keyStr != null && keyStr.length() != 0 && m_properties != null)
		{
			if (valueStr == null || valueStr.length() == 0)
				m_properties.remove(keyStr);
			else
				m_properties.setProperty(keyStr,valueStr);
		}
	}

	public void setRequestedSize(int nWidth, int nHeight)
	{
		m_nWidth = nWidth;
		m_nHeight = nHeight;
	}

	public void setRuntimeInfo(String queueName, String wobNumber)
	{
		setProperty("queueName",queueName);
		setProperty("wobNumber",wobNumber);
	}

	/**
	 * Stored without a range check; the defined modes are 0 to 2.
	 */
	public void setTrackerMode(int mode)
	{
		m_trackerMode = mode;
	}

	/**
	 * Verifies the logon, displaying a logon dialog when no session exists.
	 * 
	 * @param securityGroupName - The security group name to validate. May be null to perform only a logon validation.
	 * @return true if the connection was successful, false otherwise
	 */
	public boolean verifyLogon(String securityGroupName)
	{
		String[] groupNames = null;
		// A null group name becomes a null array, meaning logon validation only.
		if (securityGroupName != null)
		{
			groupNames = new String[1];
			groupNames[0] = securityGroupName;
		}
		return verifyLogon(groupNames, false);
	}

	/**
	 * Verifies the logon, displaying a logon dialog when no session exists.
	 * 
	 * @param securityGroupNames - The security group names to validate. May be null to perform only a logon validation.
	 * @param bCheckAll Not used.
	 * @return true if the connection was successful, false otherwise
	 */
	public boolean verifyLogon(String[] securityGroupNames, boolean bCheckAll)
	{
		try
		{
			// A token logon is tried first. Only if that leaves no session is the interactive
			// logon run, with session management on.
			if (m_vwSession == null)
			{
				checkTokenProperty();
				
				if (m_vwSession == null)
				{
					return logon(securityGroupNames, true);
				}
			}
			
			// With a session already present, the dialog validates the user against the given
			// groups.
			if (m_logonDialog == null)
				m_logonDialog = new VWLogonDialog(getParentFrame(), this);
			
			return m_logonDialog.validateUser(securityGroupNames, isDevelopmentModeEnabled());
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
			return false;
		}
	}

    public boolean verifyLogonWithoutSessionManagement(String securityGroupName)
	{
		try
		{
			// No token logon is attempted here, and session management is off.
			if (m_vwSession == null)
			{
				return logon(securityGroupName, false);
			}
			else
			{
				if (m_logonDialog == null)
					m_logonDialog = new VWLogonDialog(getParentFrame(), this);
				String groupNames[] = null;
				if (securityGroupName != null)
				{
				    groupNames = new String[1];
				    groupNames[0] = securityGroupName;
				}
				return m_logonDialog.isLogonOK(groupNames, false, isDevelopmentModeEnabled());
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
			return false;
		}
	}
	
	/**
	 * This method returns the security group name that was verified.
	 * 
	 * @return The security group name.
	 */
	public String getSecurityGroupName()
	{
		if (m_logonDialog != null)
		{
			return m_logonDialog.getSecurityGroupName();
		}
		
		return null;
	}
		
	public boolean isAllowedToEditAdvancedSystemSettings()
	{
		return isDevelopmentModeEnabled();
	}
	
	public boolean isOpenedFromACCE()
	{
		Object value = getHiddenProperty(PROP_OPENED_FROM_ACCE);
		if (value != null && value instanceof Boolean)
		{
			return ((Boolean)value).booleanValue();
		}

		boolean bOpenedFromACCE = false;
		String invokerValue = getProperty("invoker");
		if (invokerValue != null)
		{
			bOpenedFromACCE = invokerValue.startsWith("acce");
		}
		setHiddenProperty(PROP_OPENED_FROM_ACCE, bOpenedFromACCE);
		return bOpenedFromACCE;
	}
	
	public boolean isOpenedFromICN()
	{
		Object value = getHiddenProperty(PROP_OPENED_FROM_ICN);
		if (value != null && value instanceof Boolean)
		{
			return ((Boolean)value).booleanValue();
		}

		boolean bOpenedFromICN = false;
		String invokerValue = getProperty("invoker");
		if (invokerValue != null)
		{
			bOpenedFromICN = invokerValue.startsWith("icn");
		}
		setHiddenProperty(PROP_OPENED_FROM_ICN, bOpenedFromICN);
		return bOpenedFromICN;
	}
	
	/**
     * Using the supplied VWParticipant array, get a VWParticipantItem array of only Internet group or
     * individuals.
     * 
     * @param participants The VWParticipants to find.
     * @return A VWParticipantItem array.
     */
    public VWParticipantItem[] getFullParticipantItems(VWParticipant[] participants, boolean bSortResult) throws Exception
    {
    	// First get the full participants...
    	VWParticipant[] verifiedParticipants = getFullParticipants(participants, bSortResult);
    	
    	// Next convert them to participant items...
		return getParticipantItemsUsingParticipants(verifiedParticipants, false);
    }
    
    /**
     * Using the supplied VWParticipant array, get a VWParticipant array of only Internet group or
     * individuals.
     * 
     * @param participants The VWParticipants to find.
     * @return A VWParticipant array.
     */
    public VWParticipant[] getFullParticipants(VWParticipant[] participants, boolean bSortResult) throws Exception
    {
		VWParticipant[] resultParticipants = null;
		VWSession vwSession = getSession();
		
		// Verified participants are kept as given, while unverified ones with a non-empty name are
		// fetched in a single call. Null entries and empty names are dropped. A session is
		// required whenever a fetch is made.
		if (participants != null && participants.length > 0)
		{
			Vector nameList = new Vector();
			Vector verifiedList = new Vector();
			
			for (int i = 0; i < participants.length; i++)
			{
				if (participants[i] != null)
				{
					if (participants[i].isVerified())
					{
						verifiedList.addElement(participants[i]);
					}
					else
					{
						String name = participants[i].getParticipantName();
						if ((name != null) && (name.length() > 0))
						{
							nameList.addElement(participants[i].getParticipantName());
						}
					}
				}
			}

			// Get the internet participants...
			if ((nameList != null) && (nameList.size() > 0))
			{
				String[] names = new String[nameList.size()];
				nameList.copyInto(names);
				VWParticipant[] domainParticipants = vwSession.fetchParticipantsPx(null, names);
				if (domainParticipants != null)
				{
					for (int i = 0; i < domainParticipants.length; i++)
					{
						// The fetched array is matched to names by index. A null slot keeps the
						// name as a new unverified participant.
						if (domainParticipants[i] == null)
						{
							verifiedList.addElement(new VWParticipant(names[i]));
						}
						else
						{
							verifiedList.addElement(domainParticipants[i]);
						}
					}
				}
			}

			// Before any sort, the already-verified participants come first, then the fetched
			// ones. The result is null when nothing remains.
			if (verifiedList.size() > 0)
			{
				resultParticipants = new VWParticipant[verifiedList.size()];
				verifiedList.copyInto(resultParticipants);
			}
			
			if (bSortResult && (resultParticipants != null) && (resultParticipants.length > 0))
			{
				VWQubbleSort.sort(resultParticipants);
			}
		}

		return resultParticipants;
    }
    
    /**
     * Using the supplied VWParticipant array, get a VWParticipantItem array of only Internet group or
     * individuals.  Note quotes will be supplied to all fetched names that do not have quotes.
     * 
     * @param participants The VWParticipants to find.
     * @return A VWParticipantItem array.
     */
    public VWParticipantItem[] getQuotedFullParticipantItems(VWParticipant[] participants, boolean bSortResult) throws Exception
    {
		VWParticipantItem[] resultParticipants = null;
		VWSession vwSession = getSession();
		
		if (participants != null && participants.length > 0)
		{
			Vector participantVector = new Vector();
			Vector workflowGroups = new Vector();
			// This vector will be used to collect the verified participants.
			Vector verifiedList = new Vector();
			
			for (int i = 0; i < participants.length; i++)
			{
				if (participants[i] != null)
				{
					if (participants[i].isVerified())
					{
						verifiedList.addElement(participants[i]);
					}
					else
					{
						String shortName = participants[i].getParticipantName();
						// A name starting with a quote is treated as a user name. Its first and
						// last characters are removed before the fetch, so "\"jdoe\"" is fetched
						// as jdoe. Any other name, including null or empty, becomes a workflow
						// group item.
						if (shortName != null && shortName.length() > 0 && shortName.charAt(0) == '"')
						{
							shortName = shortName.substring(1, shortName.length()-1);
							participantVector.addElement(shortName);
						}
						else
						{
							workflowGroups.addElement(shortName);
						}
					}
				}
			}

			// Get the internet participants...
			if (participantVector.size() > 0)
			{
				// Convert the vector to a string array...
				String[] names = new String[participantVector.size()];
				participantVector.copyInto(names);
				
				// Fetch the verified participants...
				VWParticipant[] domainParticipants = vwSession.fetchParticipantsPx(null, names);
				if (domainParticipants != null)
				{
					for (int i = 0; i < domainParticipants.length; i++)
					{
						if (domainParticipants[i] == null)
						{
							// We need to surround the name with quotes since this is being used under the assumption the name is a user name.
							verifiedList.addElement(new VWParticipant('"' + names[i] + '"'));
						}
						else
						{
							// The fetched participant itself is renamed to the quoted form, so
							// jdoe becomes "jdoe".
							String shortName = domainParticipants[i].getParticipantName();
							if (shortName != null && shortName.charAt(0) != '"')
							{
								// We need to surround the name with quotes to make it verified.
								shortName = '"' + shortName + '"';
							}
							// Set the short name to have quotes...
							domainParticipants[i].setParticipantName(shortName);
							
							verifiedList.addElement(domainParticipants[i]);
						}
					}
				}
			}

			// Add the workflow participants...
			Vector resultList = new Vector();

			// Before any sort, the order is verified inputs, then fetched participants, then
			// workflow groups (item type 2).
			if (verifiedList.size() > 0)
			{
				for (int i = 0; i < verifiedList.size(); i++)
				{
					resultList.addElement(new VWParticipantItem((VWParticipant)verifiedList.elementAt(i)));
				}
			}
			
			if (workflowGroups.size() > 0)
			{
				for (int i = 0; i < workflowGroups.size(); i++)
				{
					resultList.addElement(new VWParticipantItem((String)workflowGroups.elementAt(i), 2));
				}
			}
			
			// Finally, a fully qualified participant items can be obtained.
			if ((resultList != null) && (resultList.size() > 0))
			{
				resultParticipants = new VWParticipantItem[resultList.size()];
				resultList.copyInto(resultParticipants);
				
				if (bSortResult && (resultParticipants != null) && (resultParticipants.length > 0))
				{
					VWQubbleSort.sort(resultParticipants);
				}
			}
		}

		return resultParticipants;
    }
    
    /**
     * Retrieves an array of VWParticipants given a VWParticipantItem array.
     * 
     * @param participantItems The participantItems to get VWParticipants for.
     * @param bAddQuotes Supplies whether or not to add quotes to the participant name.
     * @return An array of VWParticipants.
     */
    public VWParticipant[] getParticipantsFromParticipantItems(VWParticipantItem[] participantItems, boolean bAddQuotes)
    {
		VWParticipant[] participants = null;
		
		if (participantItems != null)
		{
			// The result has the same length and order as the input.
			participants = new VWParticipant[participantItems.length];
			
			for (int i = 0; i < participantItems.length; i++)
			{
				VWParticipant tempParticipant = participantItems[i].getVWParticipant();
				if (tempParticipant == null)
				{
					// If the item is not verified, then the short name property will have the name that was originally entered.
					participants[i] = new VWParticipant(participantItems[i].getShortName());
				}
				else
				{
					// The quoting below is applied to the result of clone(), not to the
					// participant held by the item.
					participants[i] = (VWParticipant)tempParticipant.clone();
					if (bAddQuotes)
					{
						// Only item types 0 and 1 get quotes. Empty names and names already
						// starting with a quote are left alone.
						switch (participantItems[i].getType())
						{
							// Verified individuals and groups
							case 0:
							case 1:
							{
								String shortName = participants[i].getParticipantName();
								if (shortName.length() > 0)
								{
									if (shortName.charAt(0) != '"')
									{
										participants[i].setParticipantName('"' + shortName + '"');
									}
								}
								break;
							}
							default:
								break;
						}
					}
				}
			}
		}

		return participants;
    }
    
    public VWParticipantItem[] getParticipantItemsUsingParticipants(VWParticipant[] vwParticipants, boolean bCheckQuotes)
    {
    	VWParticipantItem[] resultParticipants = null;
    	try
    	{
    		// The result matches the input length, and null inputs leave null slots. A null or
    		// empty input returns null.
    		if (vwParticipants != null && vwParticipants.length > 0)
    		{
    			resultParticipants = new VWParticipantItem[vwParticipants.length];
    			for (int i = 0; i < vwParticipants.length; i++)
    			{
    				if (vwParticipants[i] != null)
    				{
    					// With quote checking on, only quoted names keep their participant.
    					// Unquoted names become workflow group items of type 2.
    					if (bCheckQuotes)
    					{
    						String shortName = vwParticipants[i].getParticipantName();
    						if (shortName != null && shortName.charAt(0) == '"')
    						{
    							// This is fine since the name is already verified.
    							resultParticipants[i] = new VWParticipantItem(vwParticipants[i]);
    						}
    						else
    						{
    							// Unquoted names are treated as workflow groups.
    							resultParticipants[i] = new VWParticipantItem(shortName, 2);
    						}
    					}
    					else
    					{
    						resultParticipants[i] = new VWParticipantItem(vwParticipants[i]);
    					}
    				}
    			}
    		}
    	}
    	catch (Exception e)
    	{
			VWDebug.logException(e);
    	}
		return resultParticipants;
    }

	protected Object clone()
	{
		// Unlike the copy constructor, the clone keeps the same session. The logon dialog and the
		// fetched privileges are not carried over, so privileges are fetched again. The
		// hidden-property table is copied with Hashtable.clone; its values are Booleans and
		// Locales.
		VWSessionInfo sessionInfo = new VWSessionInfo(m_parentContainer, m_parentApplet, m_vwSession);

		// Copy attributes
		sessionInfo.m_logonDialog = null;
		sessionInfo.m_properties = (Properties)m_properties.clone();
		sessionInfo.m_trackerMode = m_trackerMode;
		sessionInfo.m_nWidth = m_nWidth;
		sessionInfo.m_nHeight = m_nHeight;
		if (m_hiddenProperties != null)
			sessionInfo.m_hiddenProperties = (Hashtable)m_hiddenProperties.clone();

		return sessionInfo;
	}

	/**
	 * Initializes the object properties using the command line arguments.
	 * 
	 * @param args The command line arguments.
	 */
	private void initializeUsingArgs(VWCommandLineArgs args)
	{
		// Every argument goes through setProperty, so empty values are dropped. The locale is set
		// next, and the IDM factory is created from the arguments only when a webApp argument was
		// given. With no parameter names, none of this runs.
		if (m_properties != null && args != null)
		{
			Enumeration paramNames = args.parameterNames();
			if (paramNames != null)
			{
				while (paramNames.hasMoreElements())
				{
					String name = (String)paramNames.nextElement();
					setProperty(name, args.getParameter(name));
				}

				setDefaultLocale();
				
				try
				{
					// If we actually have one of the web application arguments, then call instance with args.
					String webApp = getProperty("webApp");
					if (webApp != null && webApp.length() > 0)
					{
						VWIDMBaseFactory.instance(args);
					}
				}
				catch (Exception e)
				{
					VWDebug.logException(e);
				}
			}
		}
	}

	private void checkTokenProperty()
	{
		try
		{
			// Token logon applies only to IM suite web applications with a non-empty token. Any
			// failure is swallowed, so the caller falls back to the interactive logon.
			if (m_vwSession == null && isIMSuiteWebApp())
			{
				String token = getProperty("token");
				if (token != null && token.length() > 0)
				{
					if (m_logonDialog == null)
						m_logonDialog = new VWLogonDialog(getParentFrame(), this);
	
					if (m_logonDialog.logonWithToken(token))
					{
						m_vwSession = m_logonDialog.getVWSession();
						
						// Display the logged on user...
						displayLoggedOnUser();
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * After a session has been established, display the logged on user.
	 */
	private void displayLoggedOnUser()
	{
		try
		{
			if (m_vwSession != null)
			{
				VWUserInfo userInfo = m_vwSession.fetchCurrentUserInfo();
				if (userInfo != null)
				{
					System.out.println("Logged on as: " + userInfo.getName());					
					System.out.println("Using connection point: " + m_vwSession.getConnectionPointName() + " for " + m_vwSession.getServerName() + ":" + m_vwSession.getIsolatedRegion());
				}
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	private String getHostName(Applet applet)
	{
		String hostName = null;

		// Get the host name from the document base (assumes running as an applet).
		StringTokenizer st = new StringTokenizer(applet.getDocumentBase().toString().toLowerCase(),"/");

		if (st.hasMoreTokens())
		{
			String protocol = st.nextToken();
			if (protocol.equals("http:") || protocol.equals("https:"))
			{
				if (st.hasMoreTokens())
				{
					hostName = st.nextToken();
					int nIndex = hostName.indexOf(":");
					
					if (nIndex != -1)
					{
						hostName = hostName.substring(0, nIndex);
					}
				}
			}
		}

		return hostName;
	}

	/**
	 * A null group name is passed on as a one-element array holding null, unlike
	 * verifyLogon(String), which passes a null array.
	 */
	private boolean logon(String securityGroupName, boolean bSessionManagement)
	{
		String[] groupNames = new String[1];
		groupNames[0] = securityGroupName;
		return logon(groupNames, bSessionManagement);
	}
	 
	private boolean logon(String[] securityGroupNames, boolean bSessionManagement)
	{
		try
		{
			if (m_logonDialog == null)
				m_logonDialog = new VWLogonDialog(getParentFrame(), this);

			// A refused logon leaves the session as it was. On an exception the error is shown,
			// the session is cleared and false is returned.
			if (m_logonDialog.isLogonOK(securityGroupNames, bSessionManagement, isDevelopmentModeEnabled()))
			{
				m_vwSession = m_logonDialog.getVWSession();

				// Display the logged on user...
				displayLoggedOnUser();
			}
		}
		catch (Exception e)
		{
			// Display the error message...
			JOptionPane.showMessageDialog(getParentFrame(), e.getMessage(), VWResource.s_error, JOptionPane.ERROR_MESSAGE);
			VWDebug.logException(e);
			m_vwSession = null;
		}
		return (m_vwSession != null);
	}

	private String[] parseString(String sourceStr)
	{
		String[] stringArray = null;

		try
		{
			// The literal "null" is treated like an absent value, and the result is null.
			if (sourceStr != null && sourceStr.length() > 0 && sourceStr.compareTo("null") != 0)
			{
				Vector items = new Vector();
				int nIndex;
				// Splits on commas and trims each item. Inner empty items are kept, but a trailing
				// comma adds nothing: "a, ,b," gives ["a", "", "b"].
				while (true)
				{
					nIndex = sourceStr.indexOf(',');
					if (nIndex == -1)
						break;

					items.addElement(sourceStr.substring(0,nIndex).trim());
					sourceStr = sourceStr.substring(nIndex + 1);
				}
				// Spaces alone after the last comma still add one empty item.
				if (sourceStr.length() > 0)
				{
					items.addElement(sourceStr.trim());
				}
				if (!items.isEmpty())
				{
					stringArray = new String[items.size()];
					items.copyInto(stringArray);
				}
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		
		return stringArray;
	}
	
	private Object getHiddenProperty(String key)
	{
		if (m_hiddenProperties != null && m_hiddenProperties.containsKey(key))
			return m_hiddenProperties.get(key);
		else
			return null;
	}
	
	private void setHiddenProperty(String key, Object value)
	{
		if (m_hiddenProperties == null)
			m_hiddenProperties = new Hashtable();
		
		m_hiddenProperties.put(key,value);
	}
	
	private void setDefaultLocale()
	{
		try
		{
			// Set the default locale to the browser locale...
			Locale browserLocale = getBrowserLocale();
			if (browserLocale != null)
			{
				Locale.setDefault(browserLocale);
			}
		}
		catch (Exception e)
		{
		}
	}
	
	private boolean isMemberOfAccessRole(String accessRoleName)
	{
		boolean bIsMember = false;
		String[] systemRoles = getSystemRoles();
		if (systemRoles != null && systemRoles.length > 0)
		{
			for (int i = 0; i < systemRoles.length; i++)
			{
				if (systemRoles[i] != null)
				{
					// Role names match case-insensitively against the comma-separated systemRoles
					// property.
					if (VWStringUtils.compareIgnoreCase(systemRoles[i],accessRoleName) == 0)
					{
						bIsMember = true;
						break;
					}
				}
			}
		}
		
		return bIsMember;
	}

	/**
	 * Determines if development mode is enabled|set or not.
	 *
	 * @return True if development mode enabled, false otherwise.
	 */
	private boolean isDevelopmentModeEnabled()
	{
		// Use the developmentMode parameter if set, otherwise the JVM system setting
		String stringValue = getProperty(DEVELOPMENT_MODE);
		
		// A developmentMode property overrides the JVM setting in either direction. "1" enables
		// it, and any other value disables it even when the JVM setting is on.
		if (stringValue != null)
		{
			return (VWStringUtils.compare(stringValue,"1") == 0);
		}
		else
		{
			return JVMSystemConstantsEnum.FILENET_VW_APPS_ENABLE_DEV_MODE.getBooleanValue();
		}
	}

	/**
	 * Determines if stand alone mode is enabled|set or not.
	 *
	 * @return True if stand alone mode enabled, false otherwise.
	 */
	public boolean isStandAloneEnabled()
	{
		// Use the standAlone parameter if set, otherwise the JVM system setting
		String stringValue = getProperty(STAND_ALONE);
		
		// Same rule as development mode: a standAlone property, when present, overrides the JVM
		// setting.
		if (stringValue != null)
		{
			return (VWStringUtils.compare(stringValue,"1") == 0);
		}
		else
		{
			return JVMSystemConstantsEnum.FILENET_VW_APPS_ENABLE_STAND_ALONE_MODE.getBooleanValue();
		}
	}

	/**
	 * Determines if the current user (session) has the desired privilege.
	 *
	 * @return True if the user can act as was desired.
	 */
	private boolean hasPrivileges(int nPrivilegeFlag) throws VWException
	{
		try
		{
			// -1 marks the privileges as not yet fetched for the current user. They are fetched
			// once from the session and reused until logoff resets them, and this step needs a
			// session.
			if (m_privilegesFlags == -1)
			{
				// Initialize the privilege to the user's privileges
				m_privilegesFlags = m_vwSession.fetchPrivileges();
			}

			// Every bit of the requested flag must be set. With fetched flags 3, a request for 2
			// passes (3 & 2 = 2); with flags 1 it fails (1 & 2 = 0).
			return ((m_privilegesFlags & nPrivilegeFlag) == nPrivilegeFlag);
		}
		catch(VWException e)
		{
			VWDebug.logException(e);
			
			// The failure is logged, shown to the user and rethrown. The flags stay -1, so the
			// next call fetches again.
			VWMessageDialog.showOptionDialog(getParentFrame(), e.getLocalizedMessage(), JOptionPane.INFORMATION_MESSAGE);

			throw e;
		}
	}
}
