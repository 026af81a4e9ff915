package filenet.vw.api;

import java.io.BufferedReader;
import java.io.Serializable;
import java.io.StringReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import filenet.pe.ceutils.ConnectionPoint;
import filenet.pe.ejb.client.PEEJBSession;
import filenet.vw.base.VWTokenHelper;
import filenet.vw.server.IPECommands;
import filenet.vw.server.VWConfigInfo;
import filenet.vw.server.VWConfigResult;
import filenet.vw.server.VWEnvironmentData;
import filenet.vw.server.VWField;
import filenet.vw.server.rpc.AppletRPCHeader;
import filenet.vw.server.rpc.BasePostURL;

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

    /**
     * The session is not logged on yet. Every call that checks the session fails until logon
     * succeeds.
     */
    public VWSession()
    {
    }

    /**
     * Makes a session and logs it on to the region of a connection point (see logon).
     */
    public VWSession(String userName, String password, String connectionPoint) throws VWException
    {
        logon(userName, password, connectionPoint);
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
     * the session reaches the content server only. The connection point may also be a router path,
     * "<web application URL>/vwsoaprouter?<connection point>". A wrong user or password fails here.
     */
    public void logon(String userName, String password, String connectionPoint) throws VWException
    {
        // A null connection point gives -1 and takes the content server way. So does a '?' at
        // position 0 or a string without "://". Only a full URL with a query counts as a router
        // path.
        int query = connectionPoint == null ? -1 : connectionPoint.indexOf('?');
        if (query > 0 && connectionPoint.indexOf("://") > 0)
        {
            // A router path, <web application>/vwsoaprouter?<connection point>: each command goes to the
            // web application's router, which runs it on a session of its own.
            String name = connectionPoint.substring(query + 1);
            // A proxy session: every IPECommands call is posted to the router by RouterCommands
            // instead of running locally. The credentials travel in the header of each call.
            IPECommands cmds = (IPECommands) Proxy.newProxyInstance(IPECommands.class.getClassLoader(),
                new Class<?>[] { IPECommands.class }, new RouterCommands(connectionPoint,
                    new AppletRPCHeader(name, userName, password)));
            // Run before serviceName and cmdSession are set. A failing call, such as a wrong
            // password, therefore leaves the session's earlier state unchanged.
            config = cmds.getConfigInfo(false);
            serviceName = name;
            cmdSession = cmds;
            return;
        }
        // A URI set on the session wins over the JVM setting.
        String ceURI = bootstrapCEURI != null ? bootstrapCEURI : System.getProperty(BOOTSTRAP_CEURI);
        if (ceURI == null)
            throw new VWException("vw.api.VWSessionNoBootstrapCEURI",
                "No content server URI: call setBootstrapCEURI or set {0}.", BOOTSTRAP_CEURI);
        // The connection point is added as a "cp" query parameter, with '&' when the URI already
        // has a query. A URI ending "?a=1" becomes "...?a=1&cp=CP1"; one without a query becomes
        // "...?cp=CP1".
        IPECommands cmds = new PEEJBSession(ceURI + (ceURI.indexOf('?') < 0 ? "?" : "&") + "cp=" + connectionPoint,
            userName, password, null);
        // A content-server-only session skips the configuration; getConfig fetches it later, on
        // first use.
        if (!ConnectionPoint.getCEOnly().equals(connectionPoint))
            config = cmds.getConfigInfo(false);
        // Set last, so a failure above leaves the previous connection point and command session in
        // place.
        serviceName = connectionPoint;
        cmdSession = cmds;
    }

    /**
     * Logs on with a logon token (what getToken returns): the session runs as the user whose credentials the
     * token carries.
     */
    public void logonWithToken(String token, String connectionPoint) throws VWException
    {
        VWTokenHelper credentials;
        try
        {
            // Any failure to read the token is wrapped in a VWException. The token yields a name
            // and a password, and logon runs with those.
            credentials = VWTokenHelper.GetToken(token);
        }
        catch (Exception e)
        {
            throw new VWException(e);
        }
        logon(credentials.getName(), credentials.getPw(), connectionPoint);
    }

    /**
     * Logs off; the session must be logged on again before it is used.
     */
    public void logoff() throws VWException
    {
        // If the server's logoff throws, the lines below are not reached and the session stays
        // logged on.
        if (cmdSession != null)
            cmdSession.logoff();
        cmdSession = null;
        config = null;
    }

    /**
     * @return a logon token of the session's user, for logonWithToken
     */
    public String getToken() throws VWException
    {
        checkSession();
        return cmdSession.getToken();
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
        // The accessors call this first, so a session that is not logged on fails with this
        // exception rather than a NullPointerException on cmdSession.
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
        // For a router path this is only the part after the '?', not the whole URL.
        return serviceName;
    }

    /**
     * @return the name of the workflow server of the region
     */
    public String getServerName() throws VWException
    {
        checkSession();
        return cmdSession.getServerName();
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
        // Unlike the other accessors, this does not throw when the session is not logged on; it
        // returns false.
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
        // May fetch the configuration from the server if none is cached yet.
        return getConfig().getWsTimeStamp();
    }

    /**
     * Fetches the region's queue and roster configuration again.
     */
    public void updateConfig() throws VWException
    {
        checkSession();
        // Replaces the cached configuration that getRoster and getWsTimeStamp read. Rosters
        // already handed out keep the configuration they were given.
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
        // Returns 0 when the server has no value for the key; see webApplication.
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
        // The work class name is turned into its authored name first, so callers may pass the name
        // in the user's language.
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
        // The workflow number is bound as the :x parameter rather than pasted into the filter
        // text.
        VWRosterQuery query = getRoster(rosterName).createQuery("", null, null, 0, "F_WorkFlowNumber = :x",
            new Object[] { new VWWorkObjectNumber(processId) }, 1);
        VWWorkObject workObject = (VWWorkObject) query.next();
        // A workflow with no work object on this roster is reported by roster name and number.
        if (workObject == null)
            throw new VWException("vw.api.VWSessionNoSuchProcess", "The roster {0} holds no workflow {1}.", rosterName, processId);
        // The ids are read as Number and narrowed to int, so any numeric field type the server
        // returns works here.
        VWProcess process = workObject.fetchProcess(((Number) workObject.getFieldValue("F_WorkSpaceId")).intValue(),
            ((Number) workObject.getFieldValue("F_WorkClassId")).intValue(), processId);
        // Binds the process to this session, which it uses for its later calls.
        process.setServiceSession(this);
        return process;
    }

    /**
     * @return the roster of the region with this name
     */
    public VWRoster getRoster(String name) throws VWException
    {
        // Roster names are compared in authored form with String.equals, so the match is exact and
        // case-sensitive. Each call builds a new VWRoster.
        String authored = translateToAuthored(name);
        VWConfigInfo[] rosters = getConfig().getRosterConfigs();
        // A configuration without rosters ends in the no-such-roster exception below.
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
        // One name is sent, so only the first answer is used.
        VWEnvironmentData data = cmdSession.fetchUserInfo(new String[] { userName })[0];
        // The server answers a user without a record with a record without a name: the user's empty record.
        if (data.getUserName() == null)
            data = new VWEnvironmentData(userName);
        return new VWUserInfo(this, data);
    }

    /**
     * @return the record the server keeps about the session's user
     */
    public VWUserInfo fetchCurrentUserInfo() throws VWException
    {
        return fetchUserInfo(getUserName());
    }

    /**
     * @return the privileges of the session's user in the region: 1 administration, 2 configuration
     */
    public int fetchPrivileges() throws VWException
    {
        checkSession();
        return cmdSession.fetchPrivileges();
    }

    /**
     * @param domainName the directory domain, or null for the default one
     * @param names user and group names
     * @return the participant of each name, in the order of the names; null for a name the directory does not know
     */
    public VWParticipant[] fetchParticipantsPx(String domainName, String[] names) throws VWException
    {
        checkSession();
        return cmdSession.fetchParticipants(domainName, names, 0L);
    }

    /**
     * @return for each name, true when the directory has a group of that name
     */
    public boolean[] fetchIsGroup(String[] names) throws VWException
    {
        checkSession();
        Boolean[] isGroup = cmdSession.fetchIsGroup(names);
        // A null answer for a name counts as false.
        boolean[] result = new boolean[isGroup.length];
        for (int i = 0; i < isGroup.length; i++)
            result[i] = Boolean.TRUE.equals(isGroup[i]);
        return result;
    }

    /**
     * @return true when the session's user is a member of the group
     */
    public boolean isMemberOfGroup(String groupName) throws VWException
    {
        checkSession();
        return cmdSession.isMemberOfGroup(groupName, null, 0L).booleanValue();
    }

    /**
     * @param webAppId the web application whose step processors this session asks for
     */
    public void setDefaultWebApplication(int webAppId)
    {
        this.webAppId = webAppId;
    }

    /**
     * @return the step processor of this name for the session's web application
     */
    public VWStepProcessorInfo fetchStepProcessorInfo(String processorName) throws VWException
    {
        checkSession();
        // With webAppId 0 the server picks the web application.
        return cmdSession.getStepProcessorByName(processorName, webAppId);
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
        // The server's XML is parsed here. The definition is then bound to this session for its
        // later calls.
        VWWorkflowDefinition definition = VWWorkflowDefinition.read(new BufferedReader(new StringReader(xml)));
        definition.setSession(this);
        return definition;
    }

    /**
     * Filled lazily when logon skipped it, or after updateConfig, and kept until logoff.
     */
    private VWConfigResult getConfig()
    {
        checkSession();
        if (config == null)
            config = cmdSession.getConfigInfo(false);
        return config;
    }

    /**
     * The command session of a router path: posts each command to the router as the RPC of the command's
     * name, with the header first and then the arguments, and returns the router's answer.
     */
    private static class RouterCommands implements InvocationHandler, Serializable
    {
        private static final long serialVersionUID = 1L;

        private final String routerURL;
        private final AppletRPCHeader header;

        RouterCommands(String routerURL, AppletRPCHeader header)
        {
            this.routerURL = routerURL;
            this.header = header;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
        {
            // Object methods such as equals, hashCode and toString run on the handler itself and
            // are never posted to the router.
            if (method.getDeclaringClass() == Object.class)
                return method.invoke(this, args);
            // The header always comes first. A call without arguments has null args and sends the
            // header alone.
            Object[] contents = new Object[args == null ? 1 : args.length + 1];
            contents[0] = header;
            if (args != null)
                System.arraycopy(args, 0, contents, 1, args.length);
            // The method's name is the RPC name, so IPECommands method names must match the
            // router's commands.
            return BasePostURL.getPostURL(routerURL, null).postObjects(method.getName(), contents, 0, 0, 0,
                "VWSession", header.version, null);
        }
    }

    /** Reads a web application id from the server's configuration. */
    private int webApplication(String key)
    {
        checkSession();
        // The value may come back as a Number or as text. Text is trimmed and parsed, so " 3 "
        // gives 3. An absent key gives 0, and text that is not a number throws
        // NumberFormatException.
        Hashtable values = cmdSession.fetchServerConfiguration(new String[] { key });
        Object value = values == null ? null : values.get(key);
        if (value instanceof Number)
            return ((Number) value).intValue();
        return value == null ? 0 : Integer.parseInt(value.toString().trim());
    }
}
