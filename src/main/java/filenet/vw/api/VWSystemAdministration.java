package filenet.vw.api;

import filenet.vw.base.VWLocale;
import filenet.vw.server.VWEnvironmentData;
import filenet.vw.server.VWSystemWideInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

/**
 * <code>VWSystemAdministration</code> objects provide information about
 * system-wide configuration settings.
 *
 */
public final class VWSystemAdministration
    implements Serializable, IVWtoXML
{
	/**
	 * The revision string returned by _get_FILE_REVISION is derived from this value, so changing
	 * it changes both the serialization identity and the reported revision.
	 */
	private static final long serialVersionUID = 7569L;

	public static String _get_FILE_DATE() {return "$Date: 2012-09-27 21:53:30 GMT $";} 
	public static String _get_FILE_AUTHOR() {return "PE Developer";} 
	public static String _get_FILE_REVISION() {return Long.toString(serialVersionUID);}

	/**
	 * Flags that can be Added (|) to the "systemWideFlags" value.
	 */
	public final static int SYSTEM_WIDE_UNDEFINED= 					0; // undefined system wide flag
	
	/**
	 * Add this system-wide flag to enable loop detection.
	 */
	public final static int SYSTEM_WIDE_LOOP_DETECTION =			0x00000001; // 1 
	
	/**
	 * Add this system-wide flag to remove timers that have gone past an expiration time.
	 */
	public final static int SYSTEM_WIDE_REMOVE_EXPIRED_TIMERS =		0x00000002; // 2
	
	/**
	 * Add this system-wide flag to delete child processes that were instantiated from a process.
	 */	
	public final static int SYSTEM_WIDE_DELETE_PARENT =				0x00000004; // 4
	
	/**
	 * Add this system-wide flag to disable environment statistics.
	 */
	public final static int SYSTEM_WIDE_DISABLE_STATISTICS =		0x00000010; // 16
	
	/**
	 * Add this system-wide flag to disable process termination.
	 */
	public final static int SYSTEM_WIDE_DISABLE_TERMINATE =			0x00000020; // 32
	
	/**
	 * Add this system-wide flag to disable routing notification.
	 */
	public final static int SYSTEM_WIDE_DISABLE_NOTIFICATION =		0x00000040; // 64
	
	/**
	 * Add this system-wide flag to disable the analysis engine.
	 */
	public final static int SYSTEM_WIDE_FLAG_NO_ANALYSIS_ENG =		0x00000100; // 256
	
	/**
	 * Add this system-wide flag to enable consistent return.
	 */
	public final static int SYSTEM_WIDE_FLAG_CONSISTENT_RETURN =	0x00000200; // 512
	
	/**
	 * Add this system-wide flag to enable process rules.
	 */
	public final static int SYSTEM_WIDE_FLAG_ENABLE_RULES =			0x00000400; // 1024
	
	/**
	 * Add this system-wide flag to allow async attachment of processor rules.
	 */
	public final static int SYSTEM_WIDE_FLAG_ALLOW_ASYNC_RULES =	0x00000800; // 2048
	
	/**
	 * All of the system-wide flag bits combined.
	 */
	private final static int SYSTEM_WIDE_ALL =					0x00000F77; // 3959
	
	/**
	 * This variable contains the consolidation interval (in seconds) that should be used
	 * to consolidate the server statistics.
	 */
	protected int statisticsConsolidationInterval = 0;

	/**
	 * These flags contain the System-Wide configuration flags to govern Process Orchestration
	 */
	protected int systemWideFlags =	0;
	
	/** These are the min and max flag bits */
	private final static int MIN_SYSTEM_WIDE_FLAG = 0;
	/**
	 * The upper bound is the sum of every defined flag: 1+2+4+16+32+64+256+512+1024+2048 = 3959
	 * (0xF77). The setters compare against this as a numeric range, not as a bit mask, so any
	 * integer from 0 to 3959 is accepted. For example, 8 passes even though no flag uses that bit.
	 */
	private final static int MAX_SYSTEM_WIDE_FLAG = 0x00000F77; // 3959
	
	/**
	 * This variable contains a reference to the Service Session object that was used to
	 * obtain this VWSystemAdministration object.
	 */
	protected transient VWSession serviceSession;

	/**
	 * This variable contains the session Timeout
	 */
	protected int sessionTimeOut = 20;

	/**
	 * This hashtable contains the extensible attribute settings. This member remains
	 * null until set.
	 */
	protected Hashtable attributes = null;

	protected VWArrayHandler m_dbExecuteConnectionHandler = new VWArrayHandler();
	protected VWDBExecuteConnection[] m_dbExecuteConnectionArray = null;
	
	protected VWArrayHandler m_languagePackHandler = new VWArrayHandler();
	protected VWLanguagePack[] m_languagePackArray = null;
	
	protected Locale m_defaultLocale = null;
	
	/**
	 * The date time mask used by this service.
	 */
	protected String m_dateTimeMask = null;

	/**
	 * The custom file base directory used by this service.
	 */
	protected String m_customFileBaseDirectory = null;
	
	/**
	 * URL of the Process Orchestration Broker Servlet used by this service. 
	 */
	protected String m_poBrokerServletUrl = null;
	
	/**
	 * URL of the Process Orchestration Public Listener object used by this service. 
	 */
	protected String m_poPublicListenerUrl = null;
	
	/**
	 * The Administrator group name used by this service.
	 */
	protected String m_adminGroupName = null;

	/**
	 * The Configuration group name used by this service.
	 */
	protected String m_configGroupName = null;

	/**
	 * The pe_data RDB object definition used by this service.
	 */
	protected VWRDBObjectDefinition m_dataRDBObjectDef = null;

	/**
	 * The pe_index RDB object definition used by this service.
	 */
	protected VWRDBObjectDefinition m_indexRDBObjectDef = null;

	/**
	 * The pe_blob RDB object definition used by this service.
	 */
	protected VWRDBObjectDefinition m_blobRDBObjectDef = null;

	/**
	 * The notification settings for this service.
	 */
	protected VWNotificationSettings m_notificationSettings = null;

	/**
	 * The Rules Engine listener host name.
	 */
	protected String m_rulesListenerHostName = null;
	
	/**
	 * The Rules Engine listener port number.
	 */
	protected int m_rulesListenerPort = 0;
	
	/**
	 * The Rules Engine Component Manager listener host name.
	 */
	protected String m_componentMgrListenerHostName = null;
	
	/**
	 * The Rules Engine Component Manager listener port number.
	 */
	protected int m_componentMgrListenerPort = 0;
	
	protected VWArrayHandler m_serverInstanceSettingsHandler = new VWArrayHandler();
	protected VWServerInstanceSettings[] m_serverInstanceSettingsArray = null;
	
	/**
	 * The default user notification flags.
	 */
	protected int m_defaultUserNotificationFlags = 0;
    
	/**
	 * Creates a <code>VWSystemAdministration</code> object from an existing
	 * <code>VWSession</code> object.
	 *
	 * @param theServiceSession  The <code>VWSession</code> object.
	 * @exception VWException  Error creating system administration object.
	 */
	protected VWSystemAdministration(
		VWSession theServiceSession) throws VWException
		{
		serviceSession = theServiceSession;
		// The configuration is loaded from the server during construction, so every field starts
		// with the server's values rather than the defaults above. If the server returns no info
		// object, the field defaults stay in place.
		fetchSystemWideConfig();
		}

	/**
	 * Fetches the <code>VWUserInfo</code> object for the given user name.
	 *
	 * @param theUserName  User name associated with the <code>VWUserInfo</code> object.
	 * @return <code>VWUserInfo</code> object.
	 * @exception VWException  Error retrieving the <code>VWUserInfo</code> object.
	 *
	 * @see  VWUserInfo
	 */
	protected VWUserInfo createUserInfo(
		String theUserName) throws VWException
		{
		if (serviceSession == null)
			throw new VWException("vw.api.VWSystemAdminitrationNScreateUserInfo",
		    "No logged-on session exists.");
		   
		// Fetch the user info object.
		VWUserInfo theUserInfo = serviceSession.fetchUserInfo(theUserName);

		// Return the user information object.
		return theUserInfo;
		}

	/**
	 * Always throws; use <code>VWSession.fetchUserInfo</code> instead.
	 *
	 * @return Never returns.
	 * @exception VWException  Always thrown.
	 *
	 * @deprecated  Only the Server can create this record, edit records with fetchUserInfo
	 * @see  VWUserInfo
	 */
	public VWUserInfo createUserInfo() throws VWException {
		throw new VWException("vw.api.VWSystemAdministionMethodDeprecated",
            "This method has been deprecated, only the server can create VWUserInfo " +
            "records see VWSession.fetchUserInfo for edit.");
	}

	/**
	 * Fetches the <code>VWUserInfo</code> object for the given user name.
	 * The domain name is not used.
	 *
	 * @param theDomainName  Domain name (ignored).
	 * @param theUserName  User name associated with the <code>VWUserInfo</code> object.
	 * @return <code>VWUserInfo</code> object.
	 * @exception VWException  Error retrieving the <code>VWUserInfo</code> object.
	 */
	protected VWUserInfo createUserInfoByDomain(
		String theDomainName,
		String theUserName) throws VWException
		{
		if (serviceSession == null)
			throw new VWException("vw.api.VWSystemAdminitrationNScreateUserInfoByDomain",
		    "No logged-on session exists.");
		// Fetch the user info object.
		VWUserInfo theUserInfo = serviceSession.fetchUserInfo(theUserName);

		// Return the user information object.
		return theUserInfo;
		}

    /**
     * Deletes the user information for the specified user name on the server.
     *
     * @param theUserName  User name whose information is to be deleted
     * @exception VWException  Error deleting user information.
     */
	public void deleteUserInfo(
		String theUserName) throws VWException
	{
		if (theUserName == null || theUserName.length() < 1)
			throw new VWException("vw.api.SAdeleteUserInfoNameNull",
		    "deleteUserName parameter name is null.");
        
		VWSessionImpl ses = VWClassFactory.VWSession_getCmdSession(serviceSession, VWClassFactory.INTERNAL_NUM);
		ses.deleteUserInfo(theUserName);
	}

    /**
     * Returns the user information for the given user name; throws if the user
     * does not exist.
     *
     * @param theUserName  User name to be fetched
     * @return User Information for specified user name
     * @exception VWException  Error retrieving user information.
     */
	public VWUserInfo fetchUserInfo(
		String theUserName) throws VWException
		{
		if (theUserName == null || theUserName.length() < 1)
			throw new VWException("vw.api.SAfetchUserInfoNameNull",
		        "fetchUserName parameter name is null.");
		String[] theUserNameList = new String[1];
		theUserNameList[0] = theUserName;
		VWSessionImpl ses = VWClassFactory.VWSession_getCmdSession(serviceSession, VWClassFactory.INTERNAL_NUM);
		VWEnvironmentData[] theUserData = ses.fetchUserInfo(theUserNameList);
		if (theUserData != null && theUserData.length > 0 && theUserData[0].getUserName() != null)
			return new VWUserInfo(serviceSession, theUserData[0]);
		else
			throw new VWException("vw.api.VWSystemAdminNoUser",
                "The user {0} does not exist.",theUserName.toString());
		}

    /**
     * Get the system configuration settings from the server.
     *
     * This method reads in all of the system configuration values stored in the server (for
     * this region), and stores them in this class so that they can be referenced and changed.
     *
     * @exception VWException  Error retrieving system-wide configuration.
     */
	private void fetchSystemWideConfig() throws VWException
		{
		// Each call rebuilds all fields from the server. Any local edits that were not yet
		// committed are overwritten, including those made through the create/delete helpers and
		// the plain setters.
		VWSessionImpl ses = VWClassFactory.VWSession_getCmdSession(serviceSession, VWClassFactory.INTERNAL_NUM);
		VWSystemWideInfo sysInfo = ses.getSystemWideConfig();
		if(sysInfo != null) {
			statisticsConsolidationInterval = sysInfo.getStatisticsConsolidationInterval();
			// Many methods treat systemWideFlags == 0 as "configuration not loaded yet" and reload
			// before acting. If the server really stores 0, every such call triggers another round
			// trip and discards uncommitted edits.
			systemWideFlags = sysInfo.getSystemWideFlags();
			sessionTimeOut = sysInfo.getSessionTimeOut();
			attributes = sysInfo.getAttributes();
			
			// build the member elements array from the values retrieved (add new instances)
			m_dbExecuteConnectionHandler = new VWArrayHandler();
			// The array is reset to null so the loop below starts from an empty array. If the
			// server returns no connections, the array stays null.
			m_dbExecuteConnectionArray = null;
			VWDBExecuteConnection[] theFetchedDBExecuteConnections = sysInfo.getDBExecuteConnections();
			if ( theFetchedDBExecuteConnections != null )
			{
				for ( int i = 0; i < theFetchedDBExecuteConnections.length; i++ )
				{
					// Elements are added one at a time through the handler so that the handler
					// tracks each one. Later getElements, delete and lookup calls depend on that
					// tracking.
					m_dbExecuteConnectionArray = (VWDBExecuteConnection[])m_dbExecuteConnectionHandler.addElementToArray( m_dbExecuteConnectionArray, theFetchedDBExecuteConnections[i] );
				}
			}

			m_defaultLocale = sysInfo.getDefaultLocale();
			m_dateTimeMask = sysInfo.getDateTimeMask();
			m_customFileBaseDirectory = sysInfo.getCustomFileBaseDirectory();
			m_poBrokerServletUrl = sysInfo.getPOBrokerServletUrl();
			m_poPublicListenerUrl = sysInfo.getPOPublicListenerUrl();
			m_adminGroupName = sysInfo.getAdministratorGroupName();
			m_configGroupName = sysInfo.getConfigurationGroupName();
			// The three RDB object roots are fetched by fixed names. These same strings are used
			// by commit, getRDBObjectDefinition and setRDBObjectLocation, so all of them must stay
			// in agreement.
			m_dataRDBObjectDef = sysInfo.getRDBObjectDefinition( "pe_data" );
			m_indexRDBObjectDef = sysInfo.getRDBObjectDefinition( "pe_index" );
			m_blobRDBObjectDef = sysInfo.getRDBObjectDefinition( "pe_blob" );
			
			// build the member elements array from the values retrieved (add new instances)
			m_languagePackHandler = new VWArrayHandler();
			// The array is reset to null for the same reason as the DB connection array; with no
			// language packs on the server it stays null.
			m_languagePackArray = null;
			VWLanguagePack[] theFetchedLanguagePacks = sysInfo.getLanguagePacks();
			if ( theFetchedLanguagePacks!= null )
			{
				for ( int i = 0; i < theFetchedLanguagePacks.length; i++ )
				{
					m_languagePackArray = (VWLanguagePack[])m_languagePackHandler.addElementToArray( m_languagePackArray, theFetchedLanguagePacks[i] );
				}
			}
			
			m_notificationSettings = sysInfo.getNotificationSettings();
			m_rulesListenerHostName = sysInfo.getRulesListenerHostName();
			m_rulesListenerPort = sysInfo.getRulesListenerPort();
			m_componentMgrListenerHostName = sysInfo.getComponentMgrListenerHostName();
			m_componentMgrListenerPort = sysInfo.getComponentMgrListenerPort();

				// build the member elements array from the values retrieved (add new instances)
			m_serverInstanceSettingsHandler = new VWArrayHandler();
			// The array is reset to null for the same reason as the DB connection array; with no
			// server instance items on the server it stays null.
			m_serverInstanceSettingsArray = null;
			VWServerInstanceSettings[] theFetchedServerInstanceItems = sysInfo.getServerInstanceSettingsItems();
			if ( theFetchedServerInstanceItems != null )
			{
				for ( int i = 0; i < theFetchedServerInstanceItems.length; i++ )
				{
					m_serverInstanceSettingsArray = (VWServerInstanceSettings[])m_serverInstanceSettingsHandler.addElementToArray( m_serverInstanceSettingsArray, theFetchedServerInstanceItems[i] );
				}
			}
			
			m_defaultUserNotificationFlags = sysInfo.getDefaultUserNotificationFlags();
		}
	}

	/**
	 * Gets the statistics consolidation interval for the server. If the configuration is
	 * not loaded, it is loaded from the server first.
	 *
	 * @return Statistics consolidation interval (in seconds).
	 * @exception VWException  Error retrieving statistics consolidation interval.
	 */
	public int getStatisticsConsolidationInterval() throws VWException
		{
		// The same not-loaded test as elsewhere: an interval of 0 is a value like any other.
		if (systemWideFlags == 0)
			fetchSystemWideConfig();

		return statisticsConsolidationInterval;
		}

	/**
	 * Sets the statistics consolidation interval for the server and commits it.
	 *
	 * @param theInterval  Statistics consolidation interval.
	 * @exception VWException  Error setting statistics consolidation interval.
	 */
	public void setStatisticsConsolidationInterval(
		int theInterval) throws VWException
		{
		// Check if the service session is null.
		if (serviceSession == null)
			throw new VWException("vw.api.VWSystemAdminitrationNSsetStatisticsCI",
		    "No logged-on session exists.");

		// The session is validated before any reload or commit so that a stale session fails
		// early, before any state is changed.
		serviceSession.checkSession();

		// Make sure the currently configuration is loaded.
		if (systemWideFlags == 0)
			fetchSystemWideConfig();

		// Set the statistics consolidation interval and commit it.
		statisticsConsolidationInterval = theInterval;
		// commit sends the whole configuration, not only the interval, so any other pending
		// in-memory edits are saved as well.
		commit();
		}

	/**
	 * Sets the systemWideFlags and commits them.
	 *
	 * @param theFlags
	 */
	public void setSystemWideFlags(
		int theFlags) throws VWException
		{
		if (serviceSession == null)
			throw new VWException("vw.api.VWSystemAdminitrationNSsetSystemWideFlags",
		    "No logged-on session exists.");
		serviceSession.checkSession();

		// Negative values are rejected here, as are values above 3959, the sum of all defined
		// flags.
		if (theFlags < MIN_SYSTEM_WIDE_FLAG || theFlags > MAX_SYSTEM_WIDE_FLAG)
			throw new VWException("vw.api.VWSystemAdminInvalidSystemWideFlag",
		        "Invalid system wide flag {0}.",Integer.valueOf(theFlags));

		// The reload happens before the new flags are assigned. Assigning first would make the
		// not-loaded test fail and leave the other fields unloaded.
		if (systemWideFlags == 0)
			fetchSystemWideConfig();
		systemWideFlags = theFlags;
		// Unlike setSystemFlags, this setter saves to the server right away.
		commit(); 
		
		}
		

	/**
	 * Sets the in-memory system flags
	 *
	 * @param theFlags  system-wide flags
	 */
	public void setSystemFlags(
		int theFlags) throws VWException
		{
		if (serviceSession == null)
			throw new VWException("vw.api.VWSystemAdminitrationNSsetSystemFlags",
		    "No logged-on session exists.");
		serviceSession.checkSession();

		if (theFlags < MIN_SYSTEM_WIDE_FLAG || theFlags > MAX_SYSTEM_WIDE_FLAG)
			throw new VWException("vw.api.VWSystemAdminInvalidSystemWideFlag",
		        "Invalid system wide flag {0}.",Integer.valueOf(theFlags));

		if (systemWideFlags == 0)
			fetchSystemWideConfig();
		// This change stays in memory only. It reaches the server only when commit is called.
		systemWideFlags = theFlags;
		}
		

	/**
	 * Gets the system wide flags
	 *
	 * @return system wide flags 
	 */
	public int getSystemWideFlags() throws VWException
		{
		// No reload happens here, so this can return 0 before the configuration is loaded or when
		// the server stores no flags.
		return systemWideFlags;
		}

	/**
	 * Gets the system wide session Timeout
	 *
	 * @return system wide session Timeout value
	 */
	public int getSessionTimeOut() throws VWException
		{
		if (systemWideFlags == 0)
			fetchSystemWideConfig();

		return sessionTimeOut;
		}

	/**
	 * sets the system wide session timeout (in memory only)
	 *
	 * @param  theSessionTimeOut session Timeout
	 */
	public void setSessionTimeOut(
		int theSessionTimeOut) throws VWException
		{
		if (serviceSession == null)
			throw new VWException("vw.api.VWSystemAdminitrationNSsetSessionTimeOut",
		    "No logged-on session exists.");
		    		serviceSession.checkSession();
		// Zero and negative timeouts are rejected. The check runs before any reload, so an invalid
		// value never causes a server call.
		if (theSessionTimeOut < 1)
			throw new VWException("vw.api.VWSystemAdministrationBadTimeOutValue",
		        "The session timeout needs to be greater than 0 seconds. {0}",
		        Integer.valueOf(theSessionTimeOut));

		// Set the session Timeout.
		if (systemWideFlags == 0)
			fetchSystemWideConfig();
		// This change stays in memory only until commit is called.
		sessionTimeOut = theSessionTimeOut;
		}

	/**
	 * Commits the system configuration changes to the server (for this
	 * particular region).
	 *
	 * @exception VWException  Error committing data.
	 */
	public void commit() throws VWException
	{
		// commit builds a complete snapshot of every field, so the server receives the full
		// configuration each time, not just the fields that changed.
		VWSystemWideInfo sysInfo;
		// fill sysInfo with local data
		sysInfo = new VWSystemWideInfo();
		sysInfo.setStatisticsConsolidationInterval(statisticsConsolidationInterval);
		sysInfo.setSystemWideFlags(systemWideFlags);
		sysInfo.setSessionTimeOut(sessionTimeOut);
		sysInfo.setAttributes(attributes);
		
		// The array is normalised through its handler before being sent. Deletions made with
		// deleteElementFromArray are expected to be applied by this step, and the field is
		// replaced with the result.
		m_dbExecuteConnectionArray = (VWDBExecuteConnection[])m_dbExecuteConnectionHandler.getElements(m_dbExecuteConnectionArray);
		sysInfo.setDBExecuteConnections(m_dbExecuteConnectionArray);
		
		sysInfo.setDefaultLocale( m_defaultLocale );
		sysInfo.setDateTimeMask( m_dateTimeMask );
		sysInfo.setCustomFileBaseDirectory( m_customFileBaseDirectory );
		sysInfo.setPOBrokerServletUrl( m_poBrokerServletUrl );
		sysInfo.setPOPublicListenerUrl( m_poPublicListenerUrl );
		sysInfo.setAdministratorGroupName( m_adminGroupName );
		sysInfo.setConfigurationGroupName( m_configGroupName );
		sysInfo.setRDBObjectDefinition( "pe_data", m_dataRDBObjectDef );
		sysInfo.setRDBObjectDefinition( "pe_index", m_indexRDBObjectDef );
		sysInfo.setRDBObjectDefinition( "pe_blob", m_blobRDBObjectDef );
		
		// The language pack array is normalised through its handler before being sent, for the
		// same reason as the DB connections.
		m_languagePackArray = (VWLanguagePack[])m_languagePackHandler.getElements(m_languagePackArray);
		sysInfo.setLanguagePacks(m_languagePackArray);
		
		sysInfo.setNotificationSettings( m_notificationSettings );
		sysInfo.setRulesListenerHostName( m_rulesListenerHostName );
		sysInfo.setRulesListenerPort( m_rulesListenerPort );
		sysInfo.setComponentMgrListenerHostName( m_componentMgrListenerHostName );
		sysInfo.setComponentMgrListenerPort( m_componentMgrListenerPort );
		
		// The server instance settings array is normalised through its handler before being sent,
		// for the same reason as the DB connections.
		m_serverInstanceSettingsArray = (VWServerInstanceSettings[])m_serverInstanceSettingsHandler.getElements(m_serverInstanceSettingsArray);
		sysInfo.setServerInstanceSettingsItems(m_serverInstanceSettingsArray);
		
		sysInfo.setDefaultUserNotificationFlags( m_defaultUserNotificationFlags );
		
		// issue setSystemWideConfig
		VWSessionImpl ses = VWClassFactory.VWSession_getCmdSession(serviceSession, VWClassFactory.INTERNAL_NUM);
		// Only this step contacts the server. Everything before it only copies local state, so a
		// failure here leaves the local fields as they were, already normalised.
		ses.setSystemWideConfig(sysInfo);

	}


	/**
	 * <b>Reserved for future use.</b> Always returns 0.
	 *
	 * @return Statistics snapshot interval (in seconds).
	 * @exception VWException  Error retrieving statistics snapshot.
	 */
	public int getStatisticsSnapshotInterval() throws VWException
		{
		// This always returns 0 whatever the setter was given, and nothing is stored.
		return 0;
		}

	/**
	 * <b>Reserved for future use.</b> The value is ignored.
	 *
	 * @param theInterval  Statistics snapshot interval (in seconds).
	 * @exception VWException  Error setting statistics snapshot interval.
	 */
	public void setStatisticsSnapshotInterval(
		int theInterval) throws VWException
		{
		}

	/**
	 * Asks the server to initialize this region.
	 *
	 * @exception VWException  Error initializing region.
	 */
	public void initializeRegion() throws VWException
		{
		VWSessionImpl ses = VWClassFactory.VWSession_getCmdSession(serviceSession, VWClassFactory.INTERNAL_NUM);
		// The flag is false here, meaning initialize. removeRegion calls the same server method
		// with true.
		ses.initializeRegion(false, serviceSession.getDefaultWebApplication());
		}

	/**
	 * Asks the server to remove this region.
	 *
	 */
	public void removeRegion() throws VWException
		{
		VWSessionImpl ses = VWClassFactory.VWSession_getCmdSession(serviceSession, VWClassFactory.INTERNAL_NUM);
		// The same server call as initializeRegion, with the flag set to true to request removal.
		ses.initializeRegion(true, serviceSession.getDefaultWebApplication());
		}

	/**
	 * Asks the server to remove all regions.
	 *
	 */
	public void removeAllRegions() throws VWException
	{
		VWSessionImpl ses = VWClassFactory.VWSession_getCmdSession(serviceSession, VWClassFactory.INTERNAL_NUM);
		ses.initializeAllRegions();
	}

	/**
	 * Asks the server to remove the workflow database.
	 */
	public void removeWorkflowDatabase() throws VWException
	{
		VWSessionImpl ses = VWClassFactory.VWSession_getCmdSession(serviceSession, VWClassFactory.INTERNAL_NUM);
		ses.removeDatabase();
	}

	/**
	 * Removes the linkflag entry from the DB.
	 *
	 */
	public void removeLinkFlag(String theDocument) throws VWException
	{
		VWSessionImpl ses = VWClassFactory.VWSession_getCmdSession(serviceSession, VWClassFactory.INTERNAL_NUM);
		ses.removeLinkFlag(theDocument);
	}

	/**
	 * Gets the attribute setting information for the server. This method returns a
	 * <code>VWAttributeInfo</code> object, which serves as a  container to hold the
	 * attribute setting information.
	 *
	 * @return Attribute setting information.
	 * @exception VWException  Error retrieving attribute setting information.
	 */
	public VWAttributeInfo getAttributeInfo() throws VWException
		{
		// Check if the service session is null.
		if (serviceSession == null)
			throw new VWException("vw.api.VWSystemAdminitrationNSgetAttributeInfo",
		    "No logged-on session exists.");
		// The session is checked before any reload so that a dead session fails here and not
		// inside the fetch.
		serviceSession.checkSession();

		// Load the configuration if necessary.
		if (systemWideFlags == 0)
			fetchSystemWideConfig();

		// Return an attribute setting object (based on the current hashtable values).
		return (new VWAttributeInfo(attributes));
		}

	/**
	 * Sets the attribute setting information for the server. This method allows an
	 * application to provide a <code>VWAttributeInfo</code> object as a
	 * container to hold the attribute setting information.
	 *
	 * @param theAttributeInfo  The attribute object containing the attribute setting information.
	 * @exception VWException  Error setting attribute setting information.
	 */
	public void setAttributeInfo(
		VWAttributeInfo theAttributeInfo) throws VWException
		{
		// Save the value in the attributes hashtable (null clears it).
		if (theAttributeInfo != null)
			attributes = theAttributeInfo.attributes;
		else
			attributes = null;
		}

  /**
   * An internal method used to set the attributes into the system (not part of the
   * external API).
   *
   * @param theAttributes Attributes in a hashtable form.
   */
  protected void setAttributes(
      Hashtable theAttributes)
    throws VWException
  {
    // This replaces the reference directly and does not validate it.
    attributes = theAttributes;
  }
  
  /**
  * Return the array of <code>VWDBExecuteConnection</code> objects (DB execution database
  * connection data).
  * 
  * @return Array of <code>VWDBExecuteConnection</code> objects.
  * @exception VWException  Exception returned by the API.
  */
  public VWDBExecuteConnection[] getDBExecutionConnections( ) 
    throws VWException 
  {
    // The configuration is loaded lazily so that callers do not receive an empty or null array
    // before the first fetch.
    if ( systemWideFlags == 0 )
      fetchSystemWideConfig( );
  
    // The handler's view is returned. It can be null when the server returned no connections.
    return (VWDBExecuteConnection[])m_dbExecuteConnectionHandler.getElements(m_dbExecuteConnectionArray);
  }

  /**
   * Reloads the system properties and returns the array of <code>VWDBExecuteConnection</code>
   * objects (DB execution database connection data).
   *
   * @return Array of <code>VWDBExecuteConnection</code> objects.
   * @exception VWException  Exception returned by the API.
   */
   public VWDBExecuteConnection[] fetchDBExecutionConnections() 
    throws VWException
   {
    // The reload always runs here, so any uncommitted edits to the connection list are lost before
    // the list is returned.
    fetchSystemWideConfig();
    return getDBExecutionConnections();
   }

  /**
  * Returns the <code>VWDBExecuteConnection</code> object for DB execution connection data
  * specified by the given name.
  * 
  * @param theName DBExecute connection name.
  * @return <code>VWDBExecuteConnection</code> object, or null if not found.
  * @exception VWException  Error retrieving DBExecute connection data.
  */
  public VWDBExecuteConnection getDBExecutionConnection(
      String theName) throws VWException 
  {
      // Unlike the other lookups, this one does not reload first, so it searches only what is
      // currently in memory. The match is on the element's "m_name" field.
      VWDBExecuteConnection[] theElements = (VWDBExecuteConnection[])m_dbExecuteConnectionHandler.getElements(m_dbExecuteConnectionArray);
      int theIndex = m_dbExecuteConnectionHandler.getIndexFromStringFieldValue( theElements, "m_name", theName );
      
      // The handler returns -1 when nothing matches, and in that case the caller receives null
      // instead of an exception.
      if ( theIndex != -1 )
          return theElements[theIndex];
      
      return null;
  }

  /**
  * Returns a new <code>VWDBExecuteConnection</code> object for DB execution connection data
  * specified by the given name.
  * 
  * @param theName DBExecute connection name.
  * @return <code>VWDBExecuteConnection</code> object.
  * @exception VWException  Error creating DBExecute connection data.
  */
  public VWDBExecuteConnection createDBExecutionConnection(
      String theName) throws VWException 
  {
    // The configuration is loaded before the duplicate check so that names already on the server
    // are counted.
    if ( systemWideFlags == 0 )
      fetchSystemWideConfig( );
    
      VWDBExecuteConnection[] theElements = (VWDBExecuteConnection[])m_dbExecuteConnectionHandler.getElements(m_dbExecuteConnectionArray);
      int theIndex = m_dbExecuteConnectionHandler.getIndexFromStringFieldValue( theElements, "m_name", theName );
      
      // Names must be unique within the list. A duplicate name throws, and nothing is added.
      if ( theIndex != -1 )
          throw new VWException ( "vw.api.VWSystemAdministrationDBExecuteConnectioneExists", "The DBExecute already exists." );
      
      // Create new DBExecuteConnection object
      VWDBExecuteConnection theDBExecute = new VWDBExecuteConnection();
      theDBExecute.setName(theName);
      // The new element is marked as changed and added to the in-memory list. It reaches the
      // server only on commit.
      theDBExecute.setHasChanged(true);
      m_dbExecuteConnectionArray = (VWDBExecuteConnection[])m_dbExecuteConnectionHandler.addElementToArray( m_dbExecuteConnectionArray, theDBExecute );
      return theDBExecute;
  }
  
  /**
   * Delete the given <code>VWDBExecuteConnection</code> object from the DB execution connection
   * data.
   *
   * @param theDBExecuteConnection <code>VWDBExecuteConnection</code> to be deleted
   * @exception VWException  Error deleting the DB execution connection.
   */
  public void deleteDBExecutionConnection(
   VWDBExecuteConnection theDBExecuteConnection)
   throws VWException
   {
    // Delete the connection by name; fail if it is not found.
    if ( systemWideFlags == 0 )
      fetchSystemWideConfig( );
    // A null argument throws NullPointerException here. The match is by name, not by object
    // identity.
    String dbConnName = theDBExecuteConnection.getName();
    // The search runs on the raw array, not on the getElements view that the other lookups use.
    int nIndex = m_dbExecuteConnectionHandler.getIndexFromStringFieldValue(m_dbExecuteConnectionArray, "m_name", dbConnName);
   
    if ( nIndex == -1 )
       throw new VWException("vw.api.VWSystemAdministrationInvalidDBExecute", 
           "DBExecution connection \"{0}\" not found. Deletion failed.", dbConnName );
       
    // The returned array is not assigned back. The removal relies on the handler's own tracking,
    // which commit's getElements call then applies.
    m_dbExecuteConnectionHandler.deleteElementFromArray(m_dbExecuteConnectionArray, nIndex);
   }

  
   /**
    * Asks the server to verify a user given DB Connection.
    * 
    * @param dbConnection The connection to verify.
    * @return boolean True if the connection passed the server checks,
    * 				  false otherwise.
    * 
    */ 
	public boolean verifyDBConnection(VWDBExecuteConnection dbConnection) throws VWException
	{
		VWSessionImpl ses = VWClassFactory.VWSession_getCmdSession(serviceSession, VWClassFactory.INTERNAL_NUM);
	    // The connection is checked on the server only. Nothing is added to or saved in this
	    // object.
	    return (ses.verifyDBConnection(dbConnection));
	}
	
  /**
  * Return the array of <code>VWLanguagePack</code> objects.
  * 
  * @return Array of <code>VWLanguagePack</code> objects.
  * @exception VWException  Exception returned by the API.
  */
  public VWLanguagePack[] getLanguagePacks( ) 
    throws VWException 
  {
    if ( systemWideFlags == 0 )
      fetchSystemWideConfig( );
  
    return (VWLanguagePack[])m_languagePackHandler.getElements(m_languagePackArray);
  }

  /**
  * Returns the <code>VWLanguagePack</code> object for the given locale.
  * 
  * @param theLocale Language pack locale.
  * @return <code>VWLanguagePack</code> object, or null if not found.
  * @exception VWException  Error retrieving language pack data.
  */
  public VWLanguagePack getLanguagePack( Locale theLocale ) throws VWException 
  {
      // The temporary pack is built only so its locale name can be compared. This keeps the
      // comparison identical to the name form that createLanguagePack checks.
      VWLanguagePack tempLanguagePack = new VWLanguagePack( theLocale );
      
      // getLanguagePacks may reload from the server, which discards uncommitted pack edits.
      VWLanguagePack[] languagePackList = getLanguagePacks();
      
      if (languagePackList != null)
      {
          for(int i = 0; i < languagePackList.length; i++)
          {
              // An element with a null locale name would throw here, because equals is called on
              // that element.
              if(languagePackList[i].getLocaleName().equals(tempLanguagePack.getLocaleName()))
                  return languagePackList[i];
          }
      }

      return null;
  }

  /**
   * Returns a new <code>VWLanguagePack</code> object for the given locale.
   * 
   * @param theLocale The locale of the LanguagePack.
   * @return <code>VWLanguagePack</code> object.
   * @exception VWException  Error creating Language Pack data.
   */
   public VWLanguagePack createLanguagePack(Locale theLocale) throws VWException 
   {
     // The configuration is loaded before the duplicate check so that packs already on the server
     // are counted.
     if ( systemWideFlags == 0 )
       fetchSystemWideConfig( );
  
     // A null locale reaches the VWLanguagePack constructor unchecked. The locale is also used in
     // the duplicate error message.
     VWLanguagePack newLanguagePack = new VWLanguagePack( theLocale );

     VWLanguagePack[] theElements = (VWLanguagePack[]) m_languagePackHandler.getElements(m_languagePackArray);

     int theIndex = m_languagePackHandler.getIndexFromStringFieldValue( theElements, 
         "m_localeName", newLanguagePack.getLocaleName() );

     // One pack per locale name. A duplicate throws, and nothing is added.
     if ( theIndex != -1 )
       throw new VWException ( "vw.api.VWSystemAdministrationLanguagePackExists",
           "The language pack \"{0}\" already exists.", theLocale.getDisplayName() );

      // Mark the new language pack as changed and add it
      newLanguagePack.setHasChanged(true);
      // The new pack is added in memory only and reaches the server on commit.
      m_languagePackArray = (VWLanguagePack[])m_languagePackHandler.addElementToArray( m_languagePackArray, newLanguagePack );
      return newLanguagePack;
  }
  
  /**
   * Delete the given <code>VWLanguagePack</code> object.
   *
   * @param theLanguagePack
   * @exception VWException  Error deleting the Language Pack data.
   */
  public void deleteLanguagePack(VWLanguagePack theLanguagePack) throws VWException
  {
    if ( theLanguagePack == null )
    {
       throw new VWException("vw.api.VWSystemAdministrationNullLanguagePack",
           "The language pack can not be null." );
    }
    
    if ( systemWideFlags == 0 )
      fetchSystemWideConfig( );

    int idx = -1;
    // The loop is bounded by the handler's element count, but it indexes the raw array. The two
    // must stay the same length, or this loop can index past the end or miss elements.
    for (int i=0; i<m_languagePackHandler.getElementCount(); i++)
    {
      // The match uses VWLanguagePack.equals, not the locale name as in getLanguagePack.
      if (m_languagePackArray[i].equals(theLanguagePack))
      {
        idx = i;
        break;
      }
    }
   
    if ( idx >= 0 )
       m_languagePackHandler.deleteElementFromArray(m_languagePackArray, idx);
    else
       throw new VWException("vw.api.VWSystemAdministrationInvalidLanguagePack",
           "The language pack object was not found. Deletion failed.");
   }
  
  /**
   * Return the default locale.
   * 
   * @return The default locale.
   * @exception VWException  Exception returned by the API.
   */
   public Locale getDefaultLocale( ) 
     throws VWException 
   {
      // No reload happens here, so the value reflects the last fetch or set. It may be null if the
      // server has none.
      return m_defaultLocale;
   }

   /**
    * Set the default locale
    * 
    * @param theLocale
    * @exception VWException  Exception returned by the API.
    */
    public void setDefaultLocale( Locale theLocale ) 
      throws VWException 
    {
      if ( theLocale == null )
        throw new VWException( "vw.api.VWSystemAdministrationNullLocale", 
            "The locale can not be null." );
 
      // The locale is round-tripped through its string form and the parsed result is stored, not
      // the caller's object. A locale that VWLocale cannot parse is rejected.
      Locale testLocale = VWLocale.parseLocale(theLocale.toString());
      if (testLocale == null)
        throw new VWException( "vw.api.VWSystemAdministrationInvalidLocale", 
            "The locale \"{0}\" is invalid.", theLocale.toString() );

      m_defaultLocale = testLocale; 
    }
    
    /**
     * Return the date and time mask used to display the date and time information.
     *
     * @return The date and time mask used to display the date and time information.
     * @exception VWException  Exception returned by the API.
     */
     public String getDateTimeMask( ) 
       throws VWException 
     {
        return m_dateTimeMask;
     }

     /**
      * Sets the date and time mask used to display the date and time information.
      * 
      * @param theDateTimeMask
      * @exception VWException  Exception returned by the API.
      */
      public void setDateTimeMask( String theDateTimeMask ) 
        throws VWException 
      {
        // Null and empty masks are rejected. The content of the mask is not checked.
        if ( theDateTimeMask == null || theDateTimeMask.length() == 0 )
          throw new VWException( "vw.api.VWSystemAdministrationNullDateTimeMask", 
              "The date time mask can not be null or empty." );

        m_dateTimeMask = theDateTimeMask; 
      }

      /**
       * Return the custom file base directory used by this service.
       *
       * @return The custom file base directory.
       */
       public String getCustomFileBaseDirectory( ) 
       {
          return m_customFileBaseDirectory;
       }

       /**
        * Sets the custom file base directory used by this service.
        * 
        * @param theCustomFileBaseDirectory
        */
        public void setCustomFileBaseDirectory( String theCustomFileBaseDirectory ) 
        {
          // The value is stored as given, with no validation, and it may be null or empty.
          m_customFileBaseDirectory = theCustomFileBaseDirectory; 
        }

      /**
       * Return the Process Orchestration Broker Servlet used by this service.
       *
       * @return The Process Orchestration Broker Servlet used by this service.
       */
       public String getPOBrokerServletUrl( ) 
       {
          return m_poBrokerServletUrl;
       }

       /**
        * Sets the Process Orchestration Broker Servlet used by this service.
        * 
        * @param theBrokerServletUrl
        */
        public void setPOBrokerServletUrl( String theBrokerServletUrl ) 
        {
          // The value is stored as given, with no validation.
          m_poBrokerServletUrl = theBrokerServletUrl; 
        }

    /**
     * Return the Process Orchestration Public Listener object used by this service.
     *
     * @return The Process Orchestration Public Listener object used by this service.
     */
     public String getPOPublicListenerUrl( ) 
     {
        return m_poPublicListenerUrl;
     }

     /**
      * Sets the Process Orchestration Public Listener object used by this service.
      * 
      * @param thePublicListenerUrl
      */
      public void setPOPublicListenerUrl( String thePublicListenerUrl ) 
      {
        // The value is stored as given, with no validation.
        m_poPublicListenerUrl = thePublicListenerUrl; 
      }
      
       /**
        * Return the administrator group name.
        * 
        * @return THe administrator group name.
        * @exception VWException  Exception returned by the API.
        */
        public String getAdministratorGroupName( ) 
          throws VWException 
        {
           return m_adminGroupName;
        }

        /**
         * Sets the administrator group name.
         * 
         * @param theAdminGroupName
         * @exception VWException  Exception returned by the API.
         */
         public void setAdministratorGroupName( String theAdminGroupName ) 
           throws VWException 
         {
           // The administrator group is required: null and empty names are rejected. The
           // configuration group, by contrast, can be cleared.
           if ( theAdminGroupName == null || theAdminGroupName.length() == 0 )
             throw new VWException( "vw.api.VWSystemAdministrationNullAdminGroup", 
                 "The Administrator group name can not be null or empty." );

           m_adminGroupName = theAdminGroupName; 
         }


        /**
         * Return the configuration group name.
         * 
         * @return The configuration group name.
         * @exception VWException  Exception returned by the API.
         */
         public String getConfigurationGroupName( ) 
           throws VWException 
         {
            return m_configGroupName;
         }

         /**
          * Sets the configuration group name. An empty name clears it.
          * 
          * @param theConfigGroupName
          * @exception VWException  Exception returned by the API.
          */
          public void setConfigurationGroupName( String theConfigGroupName ) 
            throws VWException 
          {
            // An empty name is stored as null, so "cleared" has only one form. A null argument
            // also clears it.
            if ( theConfigGroupName != null && theConfigGroupName.length() == 0 )
              m_configGroupName = null;
            else
              m_configGroupName = theConfigGroupName; 
          }
          
          /**
           * Returns the RDB object definition for the specified object root.
           *
           * @param theObjectRoot Object root. One of "pe_data", "pe_index" or "pe_blob".
           * @return RDB object definition for the specified object root.
           * @exception VWException  Exception returned by the API.
           */
           public VWRDBObjectDefinition getRDBObjectDefinition( String theObjectRoot ) 
             throws VWException 
           {
             // Names other than the three known roots throw, as do null and empty names.
             if ( theObjectRoot == null || theObjectRoot.length() == 0 )
               throw new VWException( "vw.api.VWSystemAdministrationNullObjectRoot", 
                   "The object root value can not be null or empty." );
             
             if ( theObjectRoot.equals( "pe_data" ) )
             {
               if ( m_dataRDBObjectDef != null )
                 return (VWRDBObjectDefinition) m_dataRDBObjectDef.clone( );

               return null;
             }
             if ( theObjectRoot.equals( "pe_index" ) )
             {
               if ( m_indexRDBObjectDef != null )
                 return (VWRDBObjectDefinition) m_indexRDBObjectDef.clone( );

               return null;
             }
             if ( theObjectRoot.equals( "pe_blob" ) )
             {
               if ( m_blobRDBObjectDef != null )
                 return (VWRDBObjectDefinition) m_blobRDBObjectDef.clone( );

               return null;
             }
             
             throw new VWException( "vw.api.VWSystemAdministrationInvalidObjectRoot", 
                 "The object root value \"{0}\" is invalid.", theObjectRoot );
           }

           /**
            * Returns copies of the RDB object definitions that are set.
            *
            * @return Array of RDB object definitions.
            * @exception VWException  Exception returned by the API.
            */
            public VWRDBObjectDefinition[] getRDBObjectDefinitions( ) 
              throws VWException 
            {
              // Only roots that are set are included, in data, index, blob order. The result can
              // be empty but is never null.
              ArrayList<VWRDBObjectDefinition> myList = new ArrayList<VWRDBObjectDefinition>( );
              if ( m_dataRDBObjectDef != null )
                myList.add( (VWRDBObjectDefinition) m_dataRDBObjectDef.clone( ) );
              
              if ( m_indexRDBObjectDef != null )
                myList.add( (VWRDBObjectDefinition) m_indexRDBObjectDef.clone( ) );
              
              if ( m_blobRDBObjectDef != null )
                myList.add( (VWRDBObjectDefinition) m_blobRDBObjectDef.clone( ) );
              
              return myList.toArray( new VWRDBObjectDefinition[0] );
            }

            /**
             * Sets the RDB object location.
             *
             * @param theObjectRoot
             * @param theLocation
             * @exception VWException  Exception returned by the API.
             */
             public void setRDBObjectLocation( String theObjectRoot, String theLocation ) 
               throws VWException 
             {
               if ( theObjectRoot == null || theObjectRoot.length() == 0 )
                 throw new VWException( "vw.api.VWSystemAdministrationNullObjectRoot", 
                     "The object root value can not be null or empty." );

               if ( theObjectRoot.equals( "pe_data" ) )
               {
                 // pe_data must have a location: null or empty is rejected. pe_index and pe_blob
                 // instead treat an empty location as removing the definition.
                 if ( theLocation == null || theLocation.length() == 0 )
                   throw new VWException( "vw.api.VWSystemAdministrationNullLocation", 
                       "The location value can not be null or empty for the pe_data object root." );
                 
                 // A definition is created on first use with 0 as its second argument and then
                 // given the location.
                 if ( m_dataRDBObjectDef == null )
                   m_dataRDBObjectDef = new VWRDBObjectDefinition( theObjectRoot, 0 );
                 
                 m_dataRDBObjectDef.setLocation( theLocation );
               }
               else if ( theObjectRoot.equals( "pe_index" ) )
               {
                 if ( theLocation != null && theLocation.length() != 0 )
                 {
                   if ( m_indexRDBObjectDef == null )
                     m_indexRDBObjectDef = new VWRDBObjectDefinition( theObjectRoot, 0 );
                   
                   m_indexRDBObjectDef.setLocation( theLocation );
                 }
                 else
                   m_indexRDBObjectDef = null;
               }
               else if ( theObjectRoot.equals( "pe_blob" ) )
               {
                 if ( theLocation != null && theLocation.length() != 0 )
                 {
                   if ( m_blobRDBObjectDef == null )
                     m_blobRDBObjectDef = new VWRDBObjectDefinition( theObjectRoot, 0 );
                   
                   m_blobRDBObjectDef.setLocation( theLocation );
                 }
                 else
                   m_blobRDBObjectDef = null;
               }
               else
                 throw new VWException( "vw.api.VWSystemAdministrationInvalidObjectRoot", 
                   "The object root value \"{0}\" is invalid.", theObjectRoot );
             }
             
             /**
              * Return the Notification settings object. The object will be created if
              * it doesn't exist.
              *
              * @return THe notification settings object.
              * @exception VWException  Exception returned by the API.
              */
            public VWNotificationSettings getNotificationSettings( ) 
              throws VWException 
            {
              // The settings object is created lazily, so this never returns null. The new object
              // becomes part of the next commit.
              if ( m_notificationSettings == null )
                m_notificationSettings = new VWNotificationSettings( );
              
              // The live object is returned, not a copy, so changes to it are sent on the next
              // commit.
              return m_notificationSettings;
            }
  
            /**
             * Return the Rules Engine listener host name.
             * 
             * @return THe Rules Engine listener host name.
             * @exception VWException  Exception returned by the API.
             */
             public String getRulesListenerHostName( ) 
               throws VWException 
             {
                return m_rulesListenerHostName;
             }

             /**
              * Sets the Rules Engine listener host name.
              * 
              * @param theHostName
              * @exception VWException  Exception returned by the API.
              */
              public void setRulesListenerHostName( String theHostName ) 
                throws VWException 
              {
                // An empty host name is stored as null, matching the convention used for the
                // configuration group.
                if ( theHostName != null && theHostName.length() == 0 )
                  theHostName = null;

                m_rulesListenerHostName = theHostName; 
              }
              
              /**
               * Return the Rules Engine listener port number.
               * 
               * @return THe Rules Engine listener port number.
               * @exception VWException  Exception returned by the API.
               */
               public int getRulesListenerPort( ) 
                 throws VWException 
               {
                  return m_rulesListenerPort;
               }

               /**
                * Sets the Rules Engine listener port number.
                * 
                * @param theListenerPort
                * @exception VWException  Exception returned by the API.
                */
                public void setRulesListenerPort( int theListenerPort ) 
                  throws VWException 
                {
                  // The port is not range-checked.
                  m_rulesListenerPort = theListenerPort; 
                }

            /**
             * Return the Rules Engine Component Manager listener host name.
             * 
             * @return THe Rules Engine Component Manager listener host name.
             * @exception VWException  Exception returned by the API.
             */
             public String getComponentMgrListenerHostName( ) 
               throws VWException 
             {
                return m_componentMgrListenerHostName;
             }

             /**
              * Sets the Rules Engine Component Manager listener host name.
              * 
              * @param theHostName
              * @exception VWException  Exception returned by the API.
              */
              public void setComponentMgrListenerHostName( String theHostName ) 
                throws VWException 
              {
                // An empty host name is stored as null.
                if ( theHostName != null && theHostName.length() == 0 )
                  theHostName = null;

                m_componentMgrListenerHostName = theHostName; 
              }

              /**
               * Return the Rules Engine Component Manager listener port number.
               * 
               * @return THe Rules Engine Component Manager listener port number.
               * @exception VWException  Exception returned by the API.
               */
               public int getComponentMgrListenerPort( ) 
                 throws VWException 
               {
                  return m_componentMgrListenerPort;
               }

               /**
                * Sets the Rules Engine Component Manager listener port number.
                * 
                * @param theListenerPort
                * @exception VWException  Exception returned by the API.
                */
                public void setComponentMgrListenerPort( int theListenerPort ) 
                  throws VWException 
                {
                  // The port is not range-checked.
                  m_componentMgrListenerPort = theListenerPort; 
                }
                
                /**
                 * Return the array of <code>VWServerInstanceSettings</code> object.
                 * 
                 * @return Array of <code>VWServerInstanceSettings</code> objects.
                 * @exception VWException  Exception returned by the API.
                 */
                 public VWServerInstanceSettings[] getServerInstanceSettingsItems( ) 
                   throws VWException 
                 {
                   // The configuration is loaded lazily so that callers see the server's instance
                   // list.
                   if ( systemWideFlags == 0 )
                     fetchSystemWideConfig( );
                 
                   return (VWServerInstanceSettings[])m_serverInstanceSettingsHandler.getElements(m_serverInstanceSettingsArray);
                 }

                 /**
                  * Return the dafault <code>VWServerInstanceSettings</code> object.
                  * 
                  * @return Default <code>VWServerInstanceSettings</code> object.
                  * @exception VWException  Exception returned by the API.
                  */
                  public VWServerInstanceSettings getDefaultServerInstanceSettingsItem( ) 
                    throws VWException 
                  {
                    // "<default>" is the sentinel that getServerInstanceSettingsItem treats as
                    // "the item flagged default", not a literal instance name.
                    return getServerInstanceSettingsItem("<default>");
                  }
                 
                 /**
                  * Returns the <code>VWServerInstanceSettings</code> object for the given server instance name.
                  * 
                  * @param theInstanceName Server instance name.
                  * @return <code>VWServerInstanceSettings</code> object.
                  * @exception VWException  Error retrieving server instance settings item.
                  */
                  public VWServerInstanceSettings getServerInstanceSettingsItem( 
                      String theInstanceName ) throws VWException 
                  {
                      VWServerInstanceSettings[] theElements = (VWServerInstanceSettings[])m_serverInstanceSettingsHandler.getElements(m_serverInstanceSettingsArray);
                      // A null name or "<default>" selects the first element whose isDefault is
                      // true. It scans the raw array and skips null entries.
                      if ( theInstanceName == null || "<default>".equals( theInstanceName ))
                      {
                        if ( m_serverInstanceSettingsArray != null )
                          for ( int i = 0; i < m_serverInstanceSettingsArray.length; i++ )
                          {
                            if ( m_serverInstanceSettingsArray[i] != null
                              && m_serverInstanceSettingsArray[i].isDefault() )
                              return m_serverInstanceSettingsArray[i];
                          }               
                      }
                      else
                      {
                        // Any other name is matched against the "m_instanceName" field in the
                        // handler's view.
                        int theIndex = m_serverInstanceSettingsHandler.getIndexFromStringFieldValue( theElements, "m_instanceName", theInstanceName );

                        if ( theIndex != -1 )
                            return theElements[theIndex];
                      }
                      // Nothing found throws instead of returning null, unlike the DB connection
                      // and language pack lookups. This includes the case where no element is
                      // marked default.
                      throw new VWException ( "vw.api.VWSystemAdministrationServerNameNotFound", 
                          "The server instance settings item, \"{0}\" could not be found.", theInstanceName );

                  }

                  /**
                   * Return the default user notification flags.
                   *
                   * @return The default user notification flags.
                   */
                   public int getDefaultUserNotificationFlags( )
                   {
                     return m_defaultUserNotificationFlags;
                   }
                   
                   /**
                    * Sets the default user notification flags.
                    * 
                    * @param theFlags Notification specifications (0 to 1023).
                    * @exception VWException Error setting notification flags.
                    */
                    public void setDefaultUserNotificationFlags( int theFlags ) 
                      throws VWException 
                    {
                      // The accepted range is 0 to 1023, that is, any combination of the low 10
                      // bits. The value is stored in memory until commit.
                      if ( theFlags < 0 || theFlags > 1023 )
                        throw new VWException ( "vw.api.VWSystemAdministrationInvalidNotificationFlag", 
                            "Invalid notification flag {0}.",Integer.valueOf ( theFlags ) );

                      m_defaultUserNotificationFlags = theFlags;
                    }
  
  /**
  * Gets a string representation of this <code>VWSystemAdministration</code> object.
  *
  * @return String that represents this object.
  * @exception VWException  Error creating session object string.
  */
  @Override
  public String toString(
  	) throws VWException
  	{
  	// Check if the service session object is null.
	if (serviceSession == null)
		throw new VWException("vw.api.VWSystemAdminitrationNStoString",
	        "No logged-on session exists.");
    // The result is the region of the session. It contains none of the configuration values.
    return String.valueOf(serviceSession.getIsolatedRegion());
  	}

	public void toXML( StringBuffer theBuffer ) throws VWException
	{
		// A null indent is passed, which the overload turns into an empty string so the top
		// element starts at column 0.
		toXML( theBuffer, null );
	}

	protected void toXML( StringBuffer theBuffer, String baseIndent ) throws VWException
	{
		if ( theBuffer == null )
			throw new VWException("vw.api.VWSystemAdministrationNullBuffer",
		    "buffer parameter cannot be null.");
		
		if ( baseIndent == null )
			baseIndent = "";
		
		final String INDENT_0 = baseIndent;
		final String INDENT_1 = INDENT_0 + "\t";
		final String INDENT_2 = INDENT_1 + "\t";

		theBuffer.append( INDENT_0+"<"+ "SystemAdministration"+"\n" );

		// These getters can reload from the server, so writing XML may replace uncommitted
		// in-memory edits before they are written out.
		theBuffer.append( INDENT_1+ "SessionTimeOut" + "=\"" + getSessionTimeOut( ) + "\"\n" );
		theBuffer.append( INDENT_1+ "StatisticsConsolidationInterval" + "=\"" + getStatisticsConsolidationInterval( ) + "\"\n" );
		theBuffer.append( INDENT_1+ "SystemWideFlags" + "=\"" + getSystemWideFlags( ) +"\"\n" );
		// The field is read directly with no reload, unlike the three values above.
		theBuffer.append( INDENT_1+ "DefaultUserNotificationFlags" + "=\"" + m_defaultUserNotificationFlags + "\"" );
		// The attributes are written before ">" closes the opening tag, so the nested elements
		// below follow a complete start tag.
		theBuffer.append( ">\n" );
		
		// getAttributeInfo throws when there is no session, so XML output needs a live session.
		VWAttributeInfo theAttributeInfo = getAttributeInfo( );
		theAttributeInfo.toXML( theBuffer, INDENT_1  );

		VWDBExecuteConnection[] dbExeList = getDBExecutionConnections( );
		// The array wrapper is written only when there is at least one connection. An empty or
		// null list produces no element.
		if ( dbExeList != null &&
			 dbExeList.length > 0 )
		{
			theBuffer.append( INDENT_1+"<"+ "ArrayOfDBExecuteConnection" +">\n" );

			for ( int i = 0; i < dbExeList.length; i++ )
				dbExeList[i].toXML( theBuffer, INDENT_2, false );

			theBuffer.append( INDENT_1+"</"+ "ArrayOfDBExecuteConnection" +">\n" );
		}
		
		theBuffer.append( INDENT_0+"</"+ "SystemAdministration" +">\n" );

	}
	
	
	}
