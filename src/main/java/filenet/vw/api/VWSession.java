package filenet.vw.api;

import java.io.BufferedReader;
import java.io.Serializable;
import java.io.StringReader;
import java.util.Hashtable;

import filenet.pe.ceutils.ConnectionPoint;
import filenet.pe.ejb.client.PEEJBSession;
import filenet.vw.server.IPECommands;
import filenet.vw.server.VWConfigInfo;
import filenet.vw.server.VWConfigResult;
import filenet.vw.server.VWField;

/**
 * A logged-on connection to one workflow region, reached through a connection point of the content
 * server. It carries the command session that sends the calls to the workflow server, translates names
 * into the user's language and hands out the region's rosters, event logs, processes and configuration.
 */
public class VWSession implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The JVM setting that gives the content server URI when none is set on the session. */
    private static final String BOOTSTRAP_CEURI = "filenet.pe.bootstrap.ceuri";

    /** The name of the connection point this session is logged on to. */
    String serviceName;
    /** The command session; null until logon. */
    IPECommands cmdSession;
    /** The web application whose step processors this session asks for; 0 lets the server choose. */
    int webAppId = 0;

    /** The content server URI set with setBootstrapCEURI, or null. */
    private String bootstrapCEURI;
    /** The region's queue and roster configuration, fetched at logon. */
    private VWConfigResult config;

    public VWSession()
    {
    }

    /**
     * @param uri the URI of the content server whose connection points are used; without it the JVM
     *            setting "filenet.pe.bootstrap.ceuri" is used
     */
    public void setBootstrapCEURI(String uri)
    {
        bootstrapCEURI = uri;
    }

    /**
     * Logs on to the region of a connection point. With ConnectionPoint.getCEOnly() as the connection point
     * the session reaches the content server only. A wrong user or password fails here.
     */
    public void logon(String userName, String password, String connectionPoint) throws VWException
    {
        String ceURI = bootstrapCEURI != null ? bootstrapCEURI : System.getProperty(BOOTSTRAP_CEURI);
        if (ceURI == null)
            throw new VWException("vw.api.VWSessionNoBootstrapCEURI",
                "No content server URI: call setBootstrapCEURI or set {0}.", BOOTSTRAP_CEURI);
        IPECommands cmds = new PEEJBSession(ceURI + (ceURI.indexOf('?') < 0 ? "?" : "&") + "cp=" + connectionPoint,
            userName, password, null);
        if (!ConnectionPoint.getCEOnly().equals(connectionPoint))
            config = cmds.getConfigInfo(false);
        serviceName = connectionPoint;
        cmdSession = cmds;
    }

    /**
     * @return the command session, or null before logon
     */
    public IPECommands getCmdSession()
    {
        return cmdSession;
    }

    /**
     * @throws VWException when the session is not logged on
     */
    public void checkSession() throws VWException
    {
        if (cmdSession == null)
            throw new VWException("vw.api.VWSessionNotLoggedOn", "No logged-on session exists.");
    }

    public int getIsolatedRegion() throws VWException
    {
        checkSession();
        return cmdSession.getIsolatedRegion();
    }

    public String getConnectionPointName() throws VWException
    {
        checkSession();
        return serviceName;
    }

    public String getTenantId() throws VWException
    {
        checkSession();
        return cmdSession.getTenantId();
    }

    public String getUserName() throws VWException
    {
        checkSession();
        return cmdSession.getUserName();
    }

    /**
     * @return true when the server still accepts the session's credentials
     */
    public boolean verifyCreds() throws VWException
    {
        return cmdSession != null && cmdSession.verifyCreds();
    }

    /**
     * @return the name in the user's language
     */
    public String translate(String name) throws VWException
    {
        checkSession();
        return cmdSession.translate(name);
    }

    /**
     * @return the authored name of a name in the user's language
     */
    public String translateToAuthored(String name) throws VWException
    {
        checkSession();
        return cmdSession.translateToAuthored(name);
    }

    /**
     * @return the time stamp of the region's workspace version that the session's configuration belongs to
     */
    public long getWsTimeStamp() throws VWException
    {
        return getConfig().getWsTimeStamp();
    }

    /**
     * Fetches the region's queue and roster configuration again.
     */
    public void updateConfig() throws VWException
    {
        checkSession();
        config = cmdSession.getConfigInfo(true);
    }

    /**
     * @return a helper that sends e-mail notifications with the region's notification settings
     */
    public VWNotificationHelper getNotificationHelper() throws VWException
    {
        checkSession();
        return new VWNotificationHelper(cmdSession.getSystemWideConfig().getNotificationSettings());
    }

    /**
     * @return the region's default web application for step processors, or 0 when none is set
     */
    public int getDefaultWebApplication() throws VWException
    {
        return webApplication("DefaultWebApplication");
    }

    /**
     * @return the web application set for the isolated region, or 0 when none is set
     */
    public int getIsolatedRegionWebApp() throws VWException
    {
        return webApplication("IsolatedRegionWebApplication");
    }

    /**
     * @return a new launch step element of a work class, with the new workflow's work object number
     */
    public VWStepElement createWorkflow4REST(String workClassName) throws VWException
    {
        checkSession();
        VWField[] fields = cmdSession.getNewStepElement(translateToAuthored(workClassName), true);
        VWStepElement step = new VWStepElement(fields, null, null);
        step.setSession(cmdSession);
        return step;
    }

    /**
     * @param rosterName the roster the workflow's work objects are on
     * @param processId the workflow number
     * @return the workflow (process)
     */
    public VWProcess fetchProcess(String rosterName, String processId) throws VWException
    {
        VWRosterQuery query = getRoster(rosterName).createQuery("", null, null, 0, "F_WorkFlowNumber = :x",
            new Object[] { new VWWorkObjectNumber(processId) }, 1);
        VWWorkObject workObject = (VWWorkObject) query.next();
        if (workObject == null)
            throw new VWException("vw.api.VWSessionNoSuchProcess", "The roster {0} holds no workflow {1}.", rosterName, processId);
        VWProcess process = workObject.fetchProcess(((Number) workObject.getFieldValue("F_WorkSpaceId")).intValue(),
            ((Number) workObject.getFieldValue("F_WorkClassId")).intValue(), processId);
        process.setServiceSession(this);
        return process;
    }

    /**
     * @return the roster of the region with this name
     */
    public VWRoster getRoster(String name) throws VWException
    {
        String authored = translateToAuthored(name);
        VWConfigInfo[] rosters = getConfig().getRosterConfigs();
        for (int i = 0; rosters != null && i < rosters.length; i++)
        {
            if (rosters[i].getName().equals(authored))
            {
                VWRoster roster = new VWRoster(authored, this);
                roster.setConfigInfo(rosters[i]);
                return roster;
            }
        }
        throw new VWException("vw.api.VWSessionNoSuchRoster", "The roster {0} does not exist.", name);
    }

    /**
     * @return the event log of the region with this name
     */
    public VWLog fetchEventLog(String name) throws VWException
    {
        return new VWLog(translateToAuthored(name), this);
    }

    /**
     * @return the region's system configuration, read from the server
     */
    public VWSystemConfiguration fetchSystemConfiguration() throws VWException
    {
        checkSession();
        return new VWSystemConfiguration(this, true);
    }

    /**
     * @return the system-wide settings of the workflow system, read from the server
     */
    public VWSystemAdministration fetchSystemAdministration() throws VWException
    {
        checkSession();
        return new VWSystemAdministration(this);
    }

    /**
     * @return the record the server keeps about a user of the region
     */
    public VWUserInfo fetchUserInfo(String userName) throws VWException
    {
        checkSession();
        return new VWUserInfo(this, cmdSession.fetchUserInfo(new String[] { userName })[0]);
    }

    /**
     * @param ignoreSecurity true to list the work classes the user may not launch too
     * @return the authored names of the region's work classes
     */
    public String[] fetchWorkClassNames(boolean ignoreSecurity) throws VWException
    {
        checkSession();
        return cmdSession.getWorkClassNames(ignoreSecurity, null);
    }

    /**
     * @return the signature (fields, maps, milestones...) of the current version of a work class
     */
    public VWWorkflowSignature fetchWorkflowSignature(String workClassName) throws VWException
    {
        checkSession();
        return cmdSession.getWorkflowSignature(workClassName);
    }

    /**
     * @param workspaceId the id of the workspace version, or -1 for the current one
     * @param workClassName the work class
     * @param convert true to have the server convert the definition to the current format first
     * @return the workflow definition of the work class
     */
    public VWWorkflowDefinition fetchWorkflowDefinition(int workspaceId, String workClassName, boolean convert)
        throws VWException
    {
        checkSession();
        String xml = cmdSession.getWorkClassXML(workspaceId, workClassName, true, convert);
        VWWorkflowDefinition definition = VWWorkflowDefinition.read(new BufferedReader(new StringReader(xml)));
        definition.setSession(this);
        return definition;
    }

    private VWConfigResult getConfig()
    {
        checkSession();
        if (config == null)
            config = cmdSession.getConfigInfo(false);
        return config;
    }

    /** Reads a web application id from the server's configuration. */
    private int webApplication(String key)
    {
        checkSession();
        Hashtable values = cmdSession.fetchServerConfiguration(new String[] { key });
        Object value = values == null ? null : values.get(key);
        if (value instanceof Number)
            return ((Number) value).intValue();
        return value == null ? 0 : Integer.parseInt(value.toString().trim());
    }
}
