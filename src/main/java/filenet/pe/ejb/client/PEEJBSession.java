/*
 * Implements the Process Engine command interface as a per-user session. Most commands are packed
 * into an Object array headed by an RPCHeader and sent by name through executeRPC. User, group,
 * object-store, GCD and solution lookups instead run directly against Content Engine helpers under
 * the session's JAAS subject. executeRPC lazily calls establishPESession, which obtains the JAAS
 * context, server connection info, the EJB service helper and the remote PE service; preRPCWork
 * and checkRPCHeader then refresh the shared header before each invoke. The loop follows site
 * redirects, adopts configuration the server returns alongside results, and retries connection
 * failures until the RPC timeout. Per-session caches hold the header, static server info, config,
 * participants and paged user queries, and two static maps shared by all sessions remember
 * redirected connection points per URL and security-name ids per connection point.
 */
package filenet.pe.ejb.client;

import com.filenet.api.core.Factory;
import com.filenet.api.property.PropertyFilter;
import com.filenet.api.security.User;
import com.filenet.api.util.UserContext;
import com.filenet.apiimpl.util.J2EEUtil;
import com.filenet.apiimpl.util.UnifiedUtil;

import filenet.pe.ceutils.ConnectionPoint;
import filenet.pe.ceutils.ConnectionPoints;
import filenet.sim.api.VWScenarioDefinition;
import filenet.vw.api.VWApplicationSpace;
import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWCaseObjectBatch;
import filenet.vw.api.VWClassFactory;
import filenet.vw.api.VWCreateLiveWOResult;
import filenet.vw.api.VWDBExecuteConnection;
import filenet.vw.api.VWDynamicLaunchResult;
import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWGuid;
import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWParticipantList;
import filenet.vw.api.VWProcess;
import filenet.vw.api.VWProcessStoreInitStruct;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWQueueStats;
import filenet.vw.api.VWReturnStackElement;
import filenet.vw.api.VWRole;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWRosterStats;
import filenet.vw.api.VWSecurityDomain;
import filenet.vw.api.VWServerException;
import filenet.vw.api.VWStepProcessorInfo;
import filenet.vw.api.VWTransferResult;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.api.VWWorkflowSignature;
import filenet.vw.api.VWXLIFFDefinition;
import filenet.vw.base.GCDProcessStoreConnectionInfo;
import filenet.vw.base.IVWXLIFFRetriever;
import filenet.vw.base.JVMSystemConstants;
import filenet.vw.base.JVMSystemConstantsEnum;
import filenet.vw.base.PEUpgradeProperties;
import filenet.vw.base.RetryManager;
import filenet.vw.base.StringUtils;
import filenet.vw.base.TTLObject;
import filenet.vw.base.VWAuthItem;
import filenet.vw.base.VWConvertAES;
import filenet.vw.base.VWParticipantCache;
import filenet.vw.base.VWTokenHelper;
import filenet.vw.base.VWUUID;
import filenet.vw.base.VWXLIFFHandler;
import filenet.vw.base.logging.Logger;
import filenet.vw.base.logging.VWTimerLog;
import filenet.vw.base.solution.CEObjectInfo;
import filenet.vw.base.solution.SolutionContextInfo;
import filenet.vw.base.solution.SolutionFileContextInfo;
import filenet.vw.base.solution.SolutionFileWrapper;
import filenet.vw.base.solution.SolutionInfoWrapper;
import filenet.vw.base.solution.WflCollectionContextInfo;
import filenet.vw.base.util.Base64;
import filenet.vw.server.IPECommands;
import filenet.vw.server.InternalVWWorkBasket;
import filenet.vw.server.RegionMetaData;
import filenet.vw.server.VWCEObjectInfo;
import filenet.vw.server.VWConfigInfo;
import filenet.vw.server.VWConfigResult;
import filenet.vw.server.VWEnvironmentData;
import filenet.vw.server.VWEnvironmentDataQueryResults;
import filenet.vw.server.VWField;
import filenet.vw.server.VWFieldUtility;
import filenet.vw.server.VWInjectInfo;
import filenet.vw.server.VWNoOnlineClassesException;
import filenet.vw.server.VWORBTimeoutException;
import filenet.vw.server.VWQueryResults;
import filenet.vw.server.VWRegionAdminInfo;
import filenet.vw.server.VWSecurityQueryResults;
import filenet.vw.server.VWSystemConfigInfo;
import filenet.vw.server.VWSystemWideInfo;
import filenet.vw.server.VWWorkObjectID;
import filenet.vw.server.VWWorkRecord;
import filenet.vw.server.rpc.JAASContext;
import filenet.vw.server.rpc.LocalRPCName;
import filenet.vw.server.rpc.PERPCResult;
import filenet.vw.server.rpc.RPCHeader;
import filenet.vw.server.rpc.RPCUtilities;
import filenet.vw.server.rpc.SecuredUtils;
import filenet.vw.server.rpc.StaticConfigInfo;
import filenet.vw.server.rpc.VWStaleWorkspaceServerException;
import filenet.vw.server.tools.AsyncRPCRecord;

import java.io.IOException;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.security.auth.Subject;

public class PEEJBSession
  implements IPECommands, Serializable, IVWXLIFFRetriever
{
  private static final long serialVersionUID = 23925L;
  /**
   * Used as the class name in every log call; getConnectionPoint replaces it with a string
   * carrying the session id and connection point, so log lines from different sessions can be told
   * apart.
   */
  String m_className = "PEEJBSession";
  
  protected static Logger logger = Logger.getLogger("filenet.pe.ejb.client");
  protected static Logger inParamLogger = Logger.getLogger("filenet.pe.rpc.parameter.in");
  protected static Logger exceptionLogger = Logger.getLogger("filenet.pe.rpc.exception");
  protected static Logger rpcLogger = Logger.getLogger("filenet.pe.rpc.only");
  /**
   * Milliseconds handed to retry.sleep between reconnect attempts in executeRPC and privatePing;
   * the static block sets it from a system property and falls back to 5000 when that property is
   * missing or not a number.
   */
  protected static int RPC_CORBA_SLEEP = 0;
  private static PropertyFilter USER_PF = null;

  
  protected static final String timerLoggerName = "filenet.pe.rpc.timer";
  protected static Logger timerLogger = Logger.getLogger(timerLoggerName);
  /**
   * startTiming and stopTiming each obtain the timer through get(); stopTiming reads the initial
   * location that startTiming stored, so every startTiming must be matched by a stopTiming on the
   * same call path.
   */
  private static VWTimerLog m_timer = new VWTimerLog();
  /**
   * Gates the impersonation paths in the four-argument constructor and getJAASContextOnly; it is
   * set once by the probe in the static block.
   */
  private static boolean inEAR = false;
  /**
   * Chooses how m_pw is held: when true, setPw and getPw first try AES through VWConvertAES,
   * otherwise the password is only Base64 encoded.
   */
  private static boolean GSECURE_CREDS = false;
  
  /**
   * Runs once per class load. Each step that can fail is wrapped in its own catch, so a missing
   * property or a missing server class changes a default instead of stopping the class from
   * loading.
   */
  static
  {
    try
    {
      // An absent property yields "false"; any Throwable leaves the flag at its false default.
      GSECURE_CREDS = Boolean.parseBoolean(JVMSystemConstants.GetPrivilegedSystemPropertyWithDefault("filenet.pe.api.secure.credentials", "false"));
    }
    catch (Throwable t) {}
    try
    {
      // succeeds only when running inside the server EAR
      byte[] dum = { 1, 2, 3 };
      UnifiedUtil.mEnc(dum, null);
      // Reached only when mEnc returned without throwing.
      inEAR = true;
    }
    catch (Throwable t)
    {
      inEAR = false;
    }
    USER_PF = new PropertyFilter();
    USER_PF.addIncludeProperty(2, null, null, "ShortName", null);
    try
    {
      // A missing property reaches parseInt as null, which throws and drops into the 5000 ms
      // default below.
      RPC_CORBA_SLEEP = Integer.parseInt(JVMSystemConstants.GetPrivilegedSystemProperty("filenet.pe.corba.retry.sleep"));
    }
    catch (Throwable e)
    {
      RPC_CORBA_SLEEP = 5000;
    }
    if (logger.isFinest()) {
      logger.finer("PEAPI", "init", ClientInfoUtilities.GetClientInfo());
    }
    try
    {
      // Registers the timing locations used by the methods that bypass executeRPC (the direct
      // Content Engine calls and getJAASContextOnly), so the stats recorded under those names
      // through updateStats are accepted alongside the RPC names; any failure here is ignored.
      RPCUtilities.GetDefaultRPCUtilitiesForEJB().addMoreMethods(new String[] { "getJAASContextOnly", "fetchUserList", "fetchSecurityDomains", "isMemberOfGroup", "fetchIsGroup", "fetchParticipants", "fetchMemberOf", "getPEPRCEndPointForStandAlone", "getPERPCLocal", "getPESendCommandRemote", "fetchCEObjectInfo", "fetchObjectStoreSymbolicName", "fetchObjectStoreId", "verifyCreds", "updateProcessStoreConnectionInfo", "getProcessStoreConnectionInfo", "upgradeProcessStoreConfiguration", "removeGCDObjectsForDatabase", "removeGCDObjectsForRegion", "getAllDatabaseConnectionInfo", "getAllObjectStoreNames", "getDocumentationURL", "PostURLDefault.postHttpObjects.connect", "PostURLDefault.postHttpObjects.send", "PostURLDefault.postHttpObjects.receive" });
    }
    catch (Throwable t) {}
  }
  
  /**
   * The logged location is the user name, a tab and the location, while the initial location stays
   * the bare name; stopTiming uses that bare name as the stats key, so statistics are grouped per
   * RPC rather than per user.
   */
  private void startTiming(String location)
  {
    VWTimerLog thisThreadTimer = m_timer.get();
    thisThreadTimer.setTimerLogger(timerLogger);
    thisThreadTimer.setInitialLocation(location);
    thisThreadTimer.setLocation(this.m_username + "\t" + location);
    thisThreadTimer.start();
  }
  
  /**
   * The server and proxy timing detail is gathered only when the timer logger is at finest level;
   * otherwise stop receives null and just the elapsed time is recorded.
   */
  private void stopTiming(String rpcName, String serverTimingMsg)
  {
    VWTimerLog thisThreadTimer = m_timer.get();
    String msg = null;
    if (timerLogger.isFinest())
    {
      msg = PERPCProxyBase.getTimingMessages();
      if (serverTimingMsg != null) {
        msg = msg + serverTimingMsg;
      }
    }
    thisThreadTimer.stop(msg);
    
    RPCUtilities.GetDefaultRPCUtilitiesForEJB().updateStats(thisThreadTimer.getInitialLocation(), thisThreadTimer.elapsed());
  }
  
  /**
   * Assigns the random id only once; the id becomes the RPC header guid and part of m_className,
   * so it must exist before checkURL and the first header are built.
   */
  private void getMyUUID()
  {
    if (this.m_id == null) {
      this.m_id = VWUUID.randomUUID().toString();
    }
  }
  
  /**
   * Joins the server's timer names and values as name=value pairs, each followed by a comma; for
   * example names [parse, db] with values [3, 7] give "parse=3,db=7,". Returns null when either
   * list is missing or their sizes differ.
   */
  private static String traceServerRPCTiming(PERPCResult res)
  {
    ArrayList<String> t = res.getTimers();
    ArrayList<Long> tv = res.getTimerValues();
    if ((t != null) && (tv != null) && (t.size() == tv.size()))
    {
      StringBuilder b = new StringBuilder();
      int n = t.size();
      for (int i = 0; i < n; i++) {
        b.append(t.get(i)).append("=").append(tv.get(i)).append(",");
      }
      return b.toString();
    }
    return null;
  }
  
  /**
   * Holds the paging state of unfinished user-list queries, keyed by the continuation string
   * handed back to the caller. It is transient, so it is null after deserialization and
   * fetchUserList recreates it.
   */
  private transient HashMap<String, CEAPIFetchUserList> pendingUserLists = new HashMap(10);
  /**
   * Shared by all sessions: maps the lower-cased original URL to a TTL-wrapped ConnectionPoint
   * that a 302 reply updated, so later sessions for that URL start at the redirected site. Entry
   * lifetime comes from MYTTL.
   */
  private static ConcurrentHashMap<String, TTLObject> CPSITES = new ConcurrentHashMap(4, 0.9F, 1);
  private static JVMSystemConstantsEnum MYTTL = JVMSystemConstantsEnum.FILENET_PE_CPSITE_TTL_IN_MINUTES;
  
  /**
   * Shared cache of security-name ids. Keys come from getKeyForNameCache (name plus connection
   * point) and each value is a TTLObject governed by the filenet.pe.id.cache.ttl property;
   * convertSecurityNamestoIds removes an entry whose wrapped id reads as null.
   */
  private static Map<String, TTLObject> gNamesToIds = Collections.synchronizedMap(new WeakHashMap(10));
  private static Logger nLogger = Logger.getLogger("filenet.pe.ejb.client.ORBSession.convertSecurityNamesToIds");
  /**
   * The four reserved names below are matched in convertSecurityNamestoIds by the same literals
   * and mapped to the fixed ids declared after them, so they never reach the server or the cache.
   */
  private static final String USTR_NONE = "(NONE)";
  private static final String USTR_ANYONE = "(ANYONE)";
  private static final String USTR_SERVICE = "ServiceProcess:System:System";
  private static final String USTR_INTERNAL_USER = "(INTERNAL USER)";
  private static final Long USER_NONE = Long.valueOf(0L);
  private static final Long USER_ANYONE = Long.valueOf(1L);
  private static final Long USER_SERVICE_PROCESS = Long.valueOf(5L);
  private static final Long USER_USER_DEFAULTS = Long.valueOf(7L);
  
  /**
   * Created only for remote sessions whose URL type is the JBoss6 EJB type; when present,
   * establishPESession asks it on every call whether the cached service may still be used.
   */
  private transient JBoss6Support myJB6EAP = null;
  
  /**
   * Filled from the constructor arguments or a token, or later from the JAAS context by
   * getUserName and preRPCWork.
   */
  private String m_username;
  
  /**
   * Never holds the plain password: setPw stores an AES or Base64 form and getPw decodes it on
   * each use.
   */
  private String m_pw;
  
  private String m_realm;
  
  /**
   * True only when both a user name and an encoded password were stored by the four-argument
   * constructor; getJAASContextOnly passes it on to JAASContext.getJAASContext.
   */
  private boolean m_bNeedToLogonViaJAAS;
  
  /**
   * The Content Engine URI taken from the connection URL; every direct CE helper and JAAS lookup
   * is built from it.
   */
  private String m_cempUri;
  
  /**
   * Server configuration from getConfigInfo, a stale-workspace reply or config returned with a
   * result; its workspace timestamp is copied into the header so the server can tell whether the
   * client's view is current.
   */
  private transient VWConfigResult m_configResult;
  
  private PEServerConnInfo m_peServerInfo;
  
  /**
   * The URL exactly as given; it is the CPSITES key (lower-cased) and appears in the malformed-URL
   * message.
   */
  private String m_origUrl;
  
  private ConnectionPoint m_connectionPoint;
  
  /**
   * Created lazily by checkRPCHeader and then updated in place. Public methods capture this field
   * when they build their parameter array, so the first call passes null and executeRPC swaps the
   * header into slot 0.
   */
  private RPCHeader m_rpcHeader;
  
  private String m_id;
  
  /**
   * Copied into the header on each checkRPCHeader call, so a change takes effect on the next RPC.
   */
  private boolean participateInTx = false;
  
  /**
   * When set, this name replaces the user name in the header; set by the impersonation branch of
   * the four-argument constructor or by getJAASContextOnly.
   */
  private transient String m_impUserName = null;
  
  /**
   * Cached static server information fetched by fetchStaticConfigInfo or returned with a result;
   * transfer of a system configuration and one server error case clear it so it is fetched again.
   */
  private transient StaticConfigInfo m_staticInfo;
  
  private transient PEEJBServiceHelper m_ejbSvc;
  
  /**
   * True when the CE URI starts with one of the two local prefixes; getJAASContextOnly clears it
   * when the current user's short name cannot be used or matches the JAAS name, and preRPCWork
   * skips adopting the JAAS user name for local sessions.
   */
  private transient boolean isLocal = false;
  
  /**
   * Ensures the CE short-name lookup in getJAASContextOnly runs at most once, and marks that the
   * constructor already resolved an impersonated user.
   */
  private transient boolean shortNameSet = false;
  
  private transient IClientPERPC m_peSvc;
  
  /**
   * The subject current when the session was built; when present, JAAS lookups run inside
   * UserContext.doAs with it.
   */
  private transient Subject m_ucSubject;
  
  private transient JAASContext m_myJAASContext;
  
  /**
   * Together with m_myJAASContext decides whether getJAASContext must fetch again; verifyCreds
   * resets both after a failed check.
   */
  private transient boolean m_JAASContextChecked;
  
  /**
   * A CE-only connection point has no Process Engine behind it: executeRPC refuses to run,
   * establishPESession returns at once, and the static-info getters return -1 or null instead of
   * calling the server.
   */
  private boolean forCEOnly()
  {
    return (this.m_connectionPoint != null) && (this.m_connectionPoint.isCEOnly());
  }
  
  /**
   * With secure credentials enabled, tries the AES form first; when that yields no item or throws,
   * falls back to Base64 decoding, which matches what setPw stores when its AES attempt fails.
   */
  private String getPw()
  {
    if (this.m_pw == null) {
      return null;
    }
    try
    {
      if (GSECURE_CREDS)
      {
        VWConvertAES aes = new VWConvertAES();
        aes.setUseDefault();
        VWAuthItem itm = aes.getDString(this.m_pw);
        if (itm != null) {
          return itm.getPassword();
        }
      }
    }
    catch (Exception e) {}
    return new String(Base64.decode(this.m_pw), StringUtils.CHARSET_UTF8);
  }
  
  /**
   * Mirrors getPw: AES through the default key when secure credentials are on, and Base64 of the
   * UTF-8 bytes otherwise or when AES throws; null stays null so m_bNeedToLogonViaJAAS can detect
   * a missing password.
   */
  private String setPw(String pw)
  {
    if (pw == null) {
      return null;
    }
    try
    {
      if (GSECURE_CREDS)
      {
        VWConvertAES aes = new VWConvertAES();
        aes.setUseDefault();
        return aes.getEString("x", pw);
      }
    }
    catch (Exception e) {}
    return Base64.encode(pw.getBytes(StringUtils.CHARSET_UTF8));
  }
  

  /**
   * Makes the JBoss6 check in establishPESession run only once per session object.
   */
  boolean remoteEJB6Checked = false;
  
  /**
   * Order matters: the JAAS context must exist first because the service lookup and
   * setSecurityContext both need its subject; server info and the EJB helper are built only when
   * cleanRefs or construction left them null. Any failure other than a VWException is logged and
   * wrapped in one.
   */
  private synchronized void establishPESession(String rpcName)
    throws VWException
  {
    if (forCEOnly()) {
      return;
    }
    String m_method = "establishPESession:" + rpcName;
    try
    {
      getJAASContext(m_method);
      if (this.m_peServerInfo == null)
      {
        this.m_peServerInfo = PEServerConnInfo.getInstanceWithCP(this.m_connectionPoint);
        if (rpcLogger.isFinest()) {
          rpcLogger.finest(this.m_className, m_method, Logger.asString(this.m_peServerInfo.toString()));
        }
      }
      if (this.m_ejbSvc == null) {
        this.m_ejbSvc = PEEJBServiceHelper.getInstance(this.m_peServerInfo);
      }
      if (!this.remoteEJB6Checked)
      {
        this.remoteEJB6Checked = true;
        // The JBoss6 helper is needed only for remote sessions of that URL type; local sessions
        // keep myJB6EAP null and skip the validity check below.
        if ((this.m_peServerInfo != null) && (!this.m_peServerInfo.getIsLocal()) && (this.m_peServerInfo.getUrlType() == PEServerConnInfo.URLType.JBOSS6EJB)) {
          this.myJB6EAP = new JBoss6Support();
        }
      }
      // Dropping the service reference here forces the lookup below, so a context the helper
      // reports as no longer valid for this user is replaced before the RPC runs.
      if ((this.myJB6EAP != null) && (!this.myJB6EAP.isContextValid(rpcName, this.m_username))) {
        this.m_peSvc = null;
      }
      if (this.m_peSvc == null)
      {
        getPERPCService(false);
        if (this.myJB6EAP != null) {
          // After a fresh lookup the helper's own state is reset so its next validity check starts
          // from the new service.
          this.myJB6EAP.reset();
        }
      }
      if (this.m_peSvc == null) {
        throw new IllegalStateException("Unable to retrieve the PE service");
      }
      if (this.m_myJAASContext == null) {
        this.m_myJAASContext = getJAASContextOnly("SPECIAL:" + m_method);
      }
      // Pushes subject, user name and decoded password to the service on every establishment, not
      // only after a new lookup, so a replaced JAAS context is always the one used.
      this.m_peSvc.setSecurityContext(this.m_myJAASContext.getSubject(), this.m_username, getPw());
    }
    catch (VWException vwEx)
    {
      throw vwEx;
    }
    catch (Throwable e)
    {
      logger.throwing(this.m_className, m_method, e);
      throw new VWException(e);
    }
  }
  

  /**
   * Returns a fresh JAAS context without touching m_myJAASContext; callers decide whether to keep
   * it. When a captured subject exists, the lookup runs inside UserContext.doAs with it and the
   * previous UserContext is restored in the finally block. The elapsed time is recorded in
   * milliseconds, for example 2,500,000 ns becomes 2 ms.
   */
  private JAASContext getJAASContextOnly(final String rpc)
    throws VWException
  {
    String m_method = "getJAASContextOnly";
    long startTime = System.nanoTime();
    UserContext old = null;
    if (this.m_ucSubject != null) {
      old = UserContext.get();
    }
    try
    {
      JAASContext ctx = null;
      if (this.m_ucSubject != null) {
        ctx = (JAASContext)UserContext.doAs(this.m_ucSubject, new PrivilegedExceptionAction<JAASContext>()
        {
          public JAASContext run() throws Exception {
            return JAASContext.getJAASContext(PEEJBSession.this.m_bNeedToLogonViaJAAS, PEEJBSession.this.m_username, PEEJBSession.this.getPw(), PEEJBSession.this.m_cempUri, rpc);
          }
        });
      } else {
        ctx = JAASContext.getJAASContext(this.m_bNeedToLogonViaJAAS, this.m_username, getPw(), this.m_cempUri, rpc);
      }
      // Runs once per session and only for local sessions inside the server EAR that carry a
      // subject: the CE current user's short name, when it differs from the JAAS user name,
      // becomes the impersonation name sent in the header; an equal name or any failure turns the
      // session into a non-local one.
      if ((this.isLocal) && (inEAR) && (this.m_ucSubject != null) && (!this.shortNameSet))
      {
        try
        {
          User user = Factory.User.fetchCurrent(Factory.Connection.getConnection(this.m_cempUri), null);
          String s = user.get_ShortName();
          if ((s != null) && (!s.equals(ctx.getUserName()))) {
            this.m_impUserName = SecuredUtils.setImp(s);
          } else {
            this.isLocal = false;
          }
        }
        catch (Exception e)
        {
          this.isLocal = false;
        }
        this.shortNameSet = true;
      }
      return ctx;
    }
    finally
    {
      if (this.m_ucSubject != null) {
        UserContext.set(old);
      }
      RPCUtilities.GetDefaultRPCUtilitiesForEJB().updateStats("getJAASContextOnly", (System.nanoTime() - startTime) / 1000000L);
    }
  }
  

  private synchronized void getJAASContext(String rpc)
    throws VWException
  {
    // Fetches only when the context was never checked or is missing. An existing context is
    // replaced only when JAAS logon is not required; a session with its own credentials keeps its
    // context and is just marked as checked.
    if ((!this.m_JAASContextChecked) || (this.m_myJAASContext == null))
    {
      if ((this.m_myJAASContext == null) || (!this.m_bNeedToLogonViaJAAS)) {
        this.m_myJAASContext = getJAASContextOnly(rpc);
      }
      this.m_JAASContextChecked = true;
    }
  }
  

  /**
   * After this, the next establishPESession rebuilds server info from m_connectionPoint, so a
   * connection point changed by a redirect takes effect; the JAAS context is kept.
   */
  private void cleanRefs()
  {
    this.m_ejbSvc = null;
    this.m_peSvc = null;
    this.m_peServerInfo = null;
  }
  

  /**
   * Every failure, including the null-reference case thrown inside the try, is rethrown as one
   * VWException naming the server info, with the original failure as its cause.
   */
  private void getPERPCService(boolean refresh)
    throws VWException
  {
    try
    {
      if (this.m_myJAASContext == null) {
        this.m_myJAASContext = getJAASContextOnly("SPECIAL:getPERPCService");
      }
      this.m_peSvc = this.m_ejbSvc.getPERPC(refresh, this.m_myJAASContext.getSubject());
      if (this.m_peSvc == null) {
        throw new VWException("ejb.session.noRef", "Null service reference.");
      }
    }
    catch (Throwable t)
    {
      VWException vwe = new VWException("ejb.session.FailedToObtainARemoteReference", "Failed to obtain a server reference for API communication.  Check server connection. {0}", this.m_peServerInfo.toString());
      vwe.setCause(t);
      throw vwe;
    }
  }
  

  /**
   * The CPSITES entry wins over parsing the URL, so a URL that was redirected earlier starts at
   * the remembered site. A cached ConnectionPoint is the same object other sessions for that URL
   * hold, so a later redirect updates all of them.
   */
  private void getConnectionPoint(String url)
    throws VWException
  {
    try
    {
      TTLObject tobj = CPSITES.get(url.toLowerCase());
      if (tobj != null) {
        this.m_connectionPoint = ((ConnectionPoint)tobj.getObject());
      }
      if (this.m_connectionPoint == null) {
        this.m_connectionPoint = ConnectionPoints.GetConnectionPointFromBootstrapURI(url);
      }
      this.m_className = ("PEEJBSession:" + this.m_id + "," + this.m_connectionPoint);
    }
    catch (MalformedURLException e)
    {
      throw new VWException("ejb.session.invalidUrl", "{0} is malformed. ", this.m_origUrl);
    }
  }
  

  public PEEJBSession(String url)
    throws VWException
  {
    // An empty URL is rejected before anything is built; the session then resolves its connection
    // point, captures the current subject and, because no user name is set, takes it from a JAAS
    // lookup.
    if (StringUtils.isEmpty(url)) {
      throw new VWException("ejb.session.missingConnectionPoint", "Missing connection point information.");
    }
    getMyUUID();
    checkURL(url);
    this.m_ucSubject = JAASContext.getCurrentUserContextSubject();
    getUserName();
  }
  

  /**
   * Must run before any RPC: it fixes the connection point, server info and CE URI, and decides
   * isLocal from the CE URI prefix.
   */
  private void checkURL(String url)
    throws VWException
  {
    this.m_origUrl = url;
    getConnectionPoint(url);
    this.m_peServerInfo = PEServerConnInfo.getInstanceWithCP(this.m_connectionPoint);
    this.m_cempUri = ConnectionPoints.GetCEURI(url);
    this.isLocal = ((this.m_cempUri != null) && ((this.m_cempUri.startsWith(LocalRPCName.LOCAL_CEURI)) || (this.m_cempUri.startsWith(LocalRPCName.ANOTHER_LOCAL_CEURI))));
  }
  

  /**
   * Leaves URL, connection point and credentials unset; the participant cache is created again
   * here although the field initializer also creates one.
   */
  public PEEJBSession()
  {
    getMyUUID();
    this.m_ucSubject = JAASContext.getCurrentUserContextSubject();
    this.TheParticipantCache = new VWParticipantCache();
    this.m_JAASContextChecked = false;
  }
  
  /**
   * Accepts a user-name string that VWTokenHelper can parse as a token and takes the name and
   * password from it; any exception returns false, and the constructor then uses the string as a
   * plain user name.
   */
  private boolean isAToken(String token)
  {
    try
    {
      VWTokenHelper tk = VWTokenHelper.GetToken(token);
      this.m_username = tk.getName();
      this.m_pw = setPw(tk.getPw());
      return true;
    }
    catch (Exception e) {}
    return false;
  }
  

  /**
   * An empty password means the identity comes from a subject: either the in-EAR impersonation
   * path below or the current user context, and a missing subject is rejected. A non-empty
   * password needs a user name. Unless impersonation already resolved the user, the user name is
   * first tried as a token. For example, a null password with user name "userA" under an existing
   * subject stores "userA", leaves m_pw null and so turns JAAS logon off.
   */
  public PEEJBSession(String url, String username, String pw, String realm)
    throws VWException
  {
    getMyUUID();
    checkURL(url);
    if (StringUtils.isEmpty(pw)) {
      // Only a local session inside the EAR can resolve an "II"-prefixed name through
      // SecuredUtils.getImp; on success it runs as the PE service subject and keeps the given
      // string as the impersonation name sent in headers. An IOException leaves the subject unset,
      // so the check below rejects the session; any other failure is wrapped.
      if ((inEAR) && (this.isLocal) && (username != null) && (username.startsWith("II")))
      {
        try
        {
          this.m_username = SecuredUtils.getImp(username);
          if (this.m_username != null)
          {
            this.m_ucSubject = UnifiedUtil.getPeServiceSubject();
            this.m_impUserName = username;
            this.shortNameSet = true;
          }
        }
        catch (IOException ioex) {}catch (Throwable t)
        {
          if (logger.isFinest()) {
            logger.finest(this.m_className, "ctor", "No way jose, illegal " + username);
          }
          throw new VWException(t);
        }
      }
      else
      {
        this.m_ucSubject = JAASContext.getCurrentUserContextSubject();
      }
      if (this.m_ucSubject == null) {
        throw new VWException("ejb.session.noAnonymousCredentials", "Invalid Subject.  No anonymous credentials allowed.");
      }
    } else if (StringUtils.isEmpty(username)) {
      throw new VWException("ejb.session.noAnonymousCredentials", "No anonymous credentials allowed.");
    }
    if (StringUtils.isEmpty(url)) {
      throw new VWException("ejb.session.missingConnectionPoint", "Missing connection point information.");
    }
    if ((!this.shortNameSet) && (!isAToken(username)))
    {
      this.m_username = username;
      this.m_pw = setPw(pw);
    }
    this.m_realm = realm;
    // JAAS logon is used only when this session owns both a user name and a password;
    // subject-based sessions leave it false.
    this.m_bNeedToLogonViaJAAS = ((this.m_username != null) && (this.m_pw != null));
    getUserName();
  }
  

  /**
   * Does nothing until a JAAS context exists. Otherwise the realm is refreshed from the context,
   * and a non-local session adopts the JAAS user name when its own is missing or differs ignoring
   * case, for example "jdoe" and "JDOE" match while "jdoe" and "asmith" do not. Adopting a new
   * name resets the header's lg timestamp to 0.
   */
  private void preRPCWork()
    throws VWException
  {
    boolean reset = false;
    if (this.m_myJAASContext == null) {
      return;
    }
    String JAASusername = this.m_myJAASContext.getUserName();
    

    this.m_realm = this.m_myJAASContext.getDomain();
    if ((!this.isLocal) && ((
      (this.m_username == null) || ((!StringUtils.isEmpty(JAASusername)) && (!JAASusername.toUpperCase().equals(this.m_username.toUpperCase()))))))
    {
      reset = true;
      this.m_username = JAASusername;
    }
    if (StringUtils.isEmpty(this.m_username)) {
      throw new VWException("ejb.session.missingUserName", "Missing user name.");
    }
    checkRPCHeader(reset);
  }
  

  /**
   * The header is created once with id, locale, connection point name, realm, isLocal and tenant;
   * later calls update only the timestamp, user name and the fields set below, so locale or realm
   * changes after the first RPC are not copied into an existing header. The user name sent is the
   * impersonation name when set, otherwise the JAAS user when SUPPORT_REST_BASICAUTH_4_SSO is on,
   * otherwise m_username.
   */
  private RPCHeader checkRPCHeader(boolean reset)
  {
    long rpcTimeStamp = new Date().getTime();
    String RPCUsrName = this.m_username;
    if (JAASContext.SUPPORT_REST_BASICAUTH_4_SSO) {
      RPCUsrName = this.m_myJAASContext.getUserName();
    }
    if (this.m_rpcHeader == null) {
      this.m_rpcHeader = new RPCHeader(this.m_id, this.clientLocale, this.m_connectionPoint.Name, this.m_impUserName == null ? RPCUsrName : this.m_impUserName, this.m_realm, 0L, 0, rpcTimeStamp, 0, this.isLocal, this.m_connectionPoint.tenantId);
    }
    else
    {
      this.m_rpcHeader.rpcTimeStamp = rpcTimeStamp;
      this.m_rpcHeader.setUserName(this.m_impUserName == null ? RPCUsrName : this.m_impUserName);
    }
    // Refreshed on every call: the transaction flag, the workspace timestamp from the cached
    // config (0 when none), and the lg timestamp from static info, or 0 on reset so the server
    // treats the client's cached static info as outdated.
    this.m_rpcHeader.participateInTx = this.participateInTx;
    this.m_rpcHeader.wsTimeStamp = (this.m_configResult == null ? 0L : this.m_configResult.getWsTimeStamp());
    if (reset) {
      this.m_rpcHeader.lgTimeStamp = 0L;
    } else {
      this.m_rpcHeader.lgTimeStamp = (this.m_staticInfo == null ? 0L : this.m_staticInfo.lgTimestamp);
    }
    return this.m_rpcHeader;
  }
  
  /**
   * Synchronized, so one RPC per session runs at a time. Each pass re-establishes the session if
   * needed, refreshes the header and invokes; a redirect reply repeats the call at the new site, a
   * normal reply ends the loop, server errors are mapped case by case, and connection or socket
   * errors trigger a ping and a pause. Retrying stops when the RetryManager's RPC timeout (180000
   * ms by default here) runs out, and the last recorded cause is then thrown.
   */
  private synchronized Object executeRPC(String rpcName, Object[] params)
    throws VWException
  {
    Object res = null;
    String m_method = "executeRPC:" + rpcName;
    String serverTimingMsg = null;
    startTiming(rpcName);
    try
    {
      // The budget covers the whole call, including reconnect pings and sleeps, not each single
      // attempt.
      RetryManager retry = new RetryManager(PEServerConnInfo.GetRPC_TIMEOUT(180000L));
      do
      {
        try
        {
          if (forCEOnly()) {
            throw new IllegalStateException("Should not be here.  No connection point was given..");
          }
          establishPESession(rpcName);
          preRPCWork();
          // Callers put the header field in slot 0 while building their arguments, which is null
          // before the first RPC; the header made by preRPCWork is put there. Because later calls
          // pass the same object that checkRPCHeader updated in place, their slot 0 already
          // carries fresh timestamps.
          if ((params != null) && (params.length >= 1) && (params[0] == null))
          {
            params[0] = this.m_rpcHeader;
            String logMsg = String  .format("%s:CLIENT=%s:%s:%s:%s:%d,USER=%s", new Object[] { rpcName, 
              Integer.valueOf(this.m_rpcHeader.version), this.m_rpcHeader.guid, this.m_rpcHeader.clientHostName, this.m_rpcHeader.clientHostIp, Long.valueOf(this.m_rpcHeader.rpcTimeStamp), this.m_rpcHeader.getUserName() });
            if (logger.isFinest()) {
              logger.finest(this.m_className, m_method, logMsg);
            }
          }
          PERPCResult preRes = (PERPCResult)this.m_peSvc.invokeRPC(rpcName, params);
          if (preRes.getStatus() == 302)
          {
            // redirected to another site: remember it for this URL and retry there
            if (logger.isFinest())
            {
              logger.finest(this.m_className, m_method, "connection point " + this.m_connectionPoint.Name + ", Site=" + preRes.getSiteName() + ", url=" + preRes.getLocation());
            }
            // Updates the connection point in place, so the rebuilt server info and any other
            // session holding the same object use the new site and DNS name.
            this.m_connectionPoint.site = preRes.getSiteName();
            this.m_connectionPoint.DNSName = preRes.getLocation();
            
            // The first redirect for this URL creates a TTL entry timed by MYTTL; later redirects
            // swap the wrapped object under the entry's lock so readers never see it half-changed.
            String k = this.m_origUrl.toLowerCase();
            TTLObject tObj = CPSITES.get(k);
            if (tObj == null) {
              CPSITES.put(k, new TTLObject(this.m_connectionPoint, MYTTL.getPropName(), MYTTL.getLongValue(), 1));
            } else {
              synchronized (tObj)
              {
                tObj.setObject(this.m_connectionPoint);
              }
            }
            // Dropping the server info, helper and service forces establishPESession to look them
            // up against the redirected site on the next pass.
            cleanRefs();
            

            // Resets the retry manager before the next pass, which issues the same RPC again
            // through the rebuilt references.
            retry.reset();
          }
          else
          {
            res = preRes.getResult();
            // The server may return static and workspace configuration with any result; it
            // replaces the cached copies, and the header timestamp is updated at once so the next
            // RPC presents the new workspace version.
            if (preRes.getConfig() != null)
            {
              this.m_staticInfo = preRes.getConfig();
              if (this.m_staticInfo != null) {
                this.m_configResult = this.m_staticInfo.configs;
              }
              if (this.m_configResult != null) {
                this.m_rpcHeader.wsTimeStamp = this.m_configResult.getWsTimeStamp();
              }
            }
            retry.stop();
            if (timerLogger.isFinest()) {
              serverTimingMsg = traceServerRPCTiming(preRes);
            }
          }
        }
        catch (Throwable ex)
        {
          // The real cause is unwrapped first so server errors arrive here even when wrapped.
          // Recording the server exception as the retry cause means that if the time budget runs
          // out during one of the retrying cases below, that exception is what the caller
          // receives.
          Throwable cause = VWException.getRealCause(ex);
          if ((cause instanceof VWServerException))
          {
            VWServerException serverEx = (VWServerException)cause;
            int errTuple = (int)serverEx.getTuple().longValue();
            retry.setCauseObj(serverEx);
            String causeMsg = serverEx.getCauseDescription();
            if (exceptionLogger.isFinest()) {
              exceptionLogger.severe(this.m_className, m_method, "Received PERPC Server Exception:" + errTuple + ", txt=" + serverEx.getMessage() + (causeMsg == null ? "" : new StringBuilder().append(", cause=").append(causeMsg).toString()));
            }
            VWStaleWorkspaceServerException staleEx;
            switch (errTuple)
            {
            // This tuple ends the call with null; the finally block still stops the timer.
            case -720371712: 
              if (logger.isFinest()) {
                logger.finest(this.m_className, m_method, "NULL return expected..");
              }
              return null;
            // The exception carries a newer configuration; it is adopted and verified, which
            // throws VWNoOnlineClassesException when queues or rosters are empty, and the loop
            // retries with the new workspace timestamp.
            case -717094841: 
              staleEx = (VWStaleWorkspaceServerException)serverEx;
              this.m_configResult = staleEx.getConfig();
              verifyConfigResult();
              break;
            
            // Breaks out of the switch without stopping the retry manager, so the same RPC runs
            // again while time remains.
            case -714276860: 
              if (logger.isFinest()) {
                logger.finest(this.m_className, m_method, "Timeout. Try to recover the session.");
              }
              break;
            // Clears the cached config, static info and header workspace timestamp before
            // rethrowing, so the next call starts without a cached configuration.
            case -714276857: 
              this.m_configResult = null;
              this.m_staticInfo = null;
              this.m_rpcHeader.wsTimeStamp = 0L;
              throw serverEx;
            
            // Both tuples wait one second and retry; the first is also the server error that
            // reConnectTest treats as reconnectable.
            case -714276382: 
            case -714276846: 
              if (logger.isFinest()) {
                logger.finest(this.m_className, m_method, "Operation Not Allowed at this time.  Try again");
              }
              retry.sleep(1000);
              break;
            case -714276828: 
              throw new VWNoOnlineClassesException();
            default: 
              throw serverEx;
            }
          }
          else
          {
            if (exceptionLogger.isFinest()) {
              exceptionLogger.throwing(this.m_className, m_method, cause);
            }
            // Only ConnectException and SocketException are retried; anything else is thrown
            // wrapped at once. A SocketTimeoutException is not a SocketException, so it is thrown
            // too, after the elapsed retry time is logged.
            if ((!(cause instanceof ConnectException)) && (!(cause instanceof SocketException)))
            {
              if ((cause instanceof SocketTimeoutException) && (exceptionLogger.isFinest())) {
                exceptionLogger.finest(this.m_className, m_method, " was in retry for " + retry.elapsed() + "ms.");
              }
              throw new VWException(cause);
            }
            // connection lost: re-establish the session and retry
            VWException vwex = new VWException(cause);
            retry.setCauseObj(vwex);
            // The ping runs inside this synchronized call and retries on its own until it
            // succeeds, throws, or its own budget ends.
            privatePing(true);
            retry.sleep(RPC_CORBA_SLEEP);
          }
        }
      } while (retry.again());
      // Reached when the loop ends without a successful stop; a recorded cause is rethrown,
      // otherwise res, still null, is returned.
      if ((!retry.getStatus()) && (retry.getCauseObj() != null)) {
        throw ((VWException)retry.getCauseObj());
      }
      return res;
    }
    finally
    {
      stopTiming(rpcName, serverTimingMsg);
    }
  }
  
  /**
   * The service is told to clean up before its reference is dropped. With the JAAS context set to
   * null, the next RPC or getJAASContext builds a new one and re-establishes the whole session.
   */
  public void logoff()
    throws VWException
  {
    String m_method = "logoff";
    if (this.m_peSvc != null) {
      this.m_peSvc.cleanup();
    }
    cleanRefs();
    if (logger.isFinest()) {
      logger.finest(this.m_className, "logoff", "zapped myJAASContext");
    }
    this.m_myJAASContext = null;
  }
  
  private static boolean reConnectTest(Throwable t)
  {
    if (t == null) {
      return false;
    }
    // Reconnectable means a ConnectException or the server tuple that executeRPC also treats as
    // retry-after-a-pause; any other failure ends privatePing at once.
    return ((t instanceof ConnectException)) || (((t instanceof VWServerException)) && (((VWServerException)t).getTuple().longValue() == -714276382L));
  }
  

  public void ping()
    throws VWException
  {
    privatePing(false);
  }
  
  /**
   * Pings until it succeeds or the RPC timeout runs out. On a reconnectable failure it waits,
   * drops the service and lets establishPESession look it up again; any other failure is thrown at
   * once, and the last reconnectable one when the time runs out.
   */
  private void privatePing(boolean refresh)
    throws VWException
  {
    RetryManager retry = new RetryManager(PEServerConnInfo.GetRPC_TIMEOUT(180000L));
    do
    {
      long startTime = System.nanoTime();
      try
      {
        establishPESession("pejb_ping");
        // Sends the header as it stands without the preRPCWork user check, and the user name
        // joined with the client info string.
        this.m_peSvc.invokeRPC("pejb_ping", new Object[] { checkRPCHeader(false), this.m_username + "," + ClientInfoUtilities.G_CLIENT_INFO });
        retry.stop();
      }
      catch (Exception ex)
      {
        if (exceptionLogger.isFinest()) {
          exceptionLogger.throwing(this.m_className, "ping", ex);
        }
        Throwable t = ex != null ? VWException.getRealCause(ex) : ex;
        boolean reConnect = reConnectTest(t);
        if (reConnect)
        {
          retry.setCauseObj(new VWException(t));
          retry.sleep(RPC_CORBA_SLEEP);
          this.m_peSvc = null;
        }
        else {
          throw new VWException(t);
        }
      }
      finally
      {
        // Recorded for each attempt, including failed ones, under the pejb_ping name.
        RPCUtilities.GetDefaultRPCUtilitiesForEJB().updateStats("pejb_ping", (System.nanoTime() - startTime) / 1000000L);
      }
    } while (retry.again());
    if ((!retry.getStatus()) && (retry.getCauseObj() != null)) {
      throw ((VWException)retry.getCauseObj());
    }
  }
  

  /**
   * -1 on the connection point means the region is not yet known; it is filled from static info
   * and kept on the connection point object, so sessions sharing that object reuse it. CE-only
   * sessions return -1 without an RPC.
   */
  public int getIsolatedRegion()
  {
    if (forCEOnly()) {
      return -1;
    }
    if (this.m_connectionPoint.IsolatedRegionNumber == -1)
    {
      fetchStaticConfigInfo();
      if (this.m_staticInfo != null) {
        this.m_connectionPoint.IsolatedRegionNumber = this.m_staticInfo.isolatedRegion;
      }
    }
    return this.m_connectionPoint.IsolatedRegionNumber;
  }
  

  /**
   * An empty or null name triggers a JAAS lookup and the context's user name is adopted; a name
   * already set is returned without touching JAAS.
   */
  public String getUserName()
    throws VWException
  {
    String m_method = "getUserName";
    if ((this.m_username == null) || (this.m_username.equals("")))
    {
      getJAASContext("getUserName");
      if (StringUtils.isEmpty(this.m_username)) {
        this.m_username = this.m_myJAASContext.getUserName();
      }
    }
    return this.m_username;
  }
  

  /**
   * Never throws: a missing connection point or any failure while formatting it yields "ERROR".
   */
  public String getServiceDestination()
  {
    try
    {
      if (this.m_connectionPoint == null) {
        return "ERROR";
      }
      return this.m_connectionPoint.toString();
    }
    catch (Exception e) {}
    return "ERROR";
  }
  

  public int getSecurityType()
  {
    return 1;
  }
  

  public boolean isSecurityCaseSensitive()
  {
    return false;
  }
  

  /**
   * The id comes from static info, fetched once and reused; CE-only sessions return -1.
   */
  public long getSecurityId()
    throws VWException
  {
    if (forCEOnly()) {
      return -1L;
    }
    fetchStaticConfigInfo();
    return this.m_staticInfo.userId;
  }
  

  public IPECommands getIPECommandsForDest(String dest)
    throws VWException
  {
    return this;
  }
  

  /**
   * Packs the user name, the decoded password, CE URI and connection point name; isAToken in the
   * four-argument constructor reads the name and password back through VWTokenHelper.GetToken.
   */
  public String getToken()
    throws VWException
  {
    return VWTokenHelper.GetToken(this.m_username, getPw(), this.m_cempUri, this.m_connectionPoint.Name);
  }
  

  /**
   * Like the other static-info getters, this costs one RPC the first time and none afterwards
   * until m_staticInfo is cleared.
   */
  public String getServerName()
    throws VWException
  {
    if (forCEOnly()) {
      return null;
    }
    fetchStaticConfigInfo();
    return this.m_staticInfo.NCHServerName;
  }
  

  public String getDefaultDomain()
    throws VWException
  {
    return "";
  }
  

  /**
   * Builds the field array in one of three ways: the special request below, named fields with an
   * optional generated work object number, or no fields at all when names or values are null, in
   * which case an empty array is sent. Only the first result's status is checked afterwards.
   */
  public VWCreateLiveWOResult[] createLiveWorkObject(String[] fieldNames, Object[] fieldValues, String workflowIdentifier, int numberToCreate)
    throws VWException
  {
    VWCreateLiveWOResult[] vwRes = null;
    String m_method = "createLiveWorkObject:" + workflowIdentifier;
    if (inParamLogger.isFinest())
    {
      inParamLogger.logObject(this.m_className, m_method, "FIELD NAMES", fieldNames);
      inParamLogger.logObject(this.m_className, m_method, "FIELD VALUES", fieldValues);
    }
    int i = 0;
    VWField[] fields = null;
    // Names become fields Fa0..Fan-1 and values continue the same counter as Fb fields; for two
    // names and two values the result is Fa0, Fa1, Fb2, Fb3. The count is forced to 1 before
    // sending.
    if ((92626 == numberToCreate) && (workflowIdentifier.startsWith("~")) && (workflowIdentifier.substring(2, 4).equals("~~")))
    {
      // special request: names and values are both sent as generic fields
      numberToCreate = 1;
      int nFields = fieldNames.length + fieldValues.length;
      fields = new VWField[nFields];
      for (i = 0; i < fieldNames.length; i++)
      {
        fields[i] = new VWField("Fa" + Integer.toString(i), 3, fieldNames[i], false, 
          2, false, "");
      }
      for (int j = 0; j < fieldValues.length; j++)
      {
        int fieldType = VWFieldType.getVWFieldType(fieldValues[j]);
        fields[i] = new VWField("Fb" + String.valueOf(i), 3, fieldValues[j], false,
          fieldType, false, "");
        i++;
      }
    }
    else if ((fieldNames != null) && (fieldValues != null))
    {
      if (fieldNames.length != fieldValues.length) {
        throw new VWException("vw.api.SNumberofFieldNamesNotEqualNumberofFieldValues", "Number of field name must equal the number of field values.");
      }
      // A generated work object number is added only when exactly one object is requested and the
      // caller did not supply ~F_WobNum as the first name; for names [A, B] and count 1 the array
      // becomes [~F_WobNum, A, B], shifting caller fields by one.
      int needWob = 1;
      if (numberToCreate != 1) {
        needWob = 0;
      } else if ((fieldNames[0].startsWith("~")) && (fieldNames[0].equals("~F_WobNum"))) {
        needWob = 0;
      }
      fields = new VWField[fieldNames.length + needWob];
      if (needWob == 1)
      {
        boolean isArray = false;
        String wobNum = VWClassFactory.GenerateWobNum(234L);
        if (logger.isFinest()) {
          logger.finest(this.m_className, m_method, "WobNum will be create: " + wobNum);
        }
        // The generated number is converted twice with the same type and name, and the second
        // result is stored on the field.
        Object fieldValue = VWFieldUtility.convertFieldValue(wobNum, 2, "~F_WobNum", isArray);
        Object val = VWFieldUtility.convertFieldValue(fieldValue, 2, "~F_WobNum", isArray);
        fields[0] = new VWField("~F_WobNum", 3, null, false, 2, isArray, "");
        fields[0].setValue(val, false);
      }
      for (i = 0; i < fieldNames.length; i++) {
        if (fieldNames[i] == null) {
          throw new VWException("vw.api.SFieldNameIsNull", "Field name is null: element={0}", Integer.valueOf(i));
        }
        boolean isArray = false;
        if (fieldValues[i] != null) {
          isArray = fieldValues[i].getClass().isArray();
        }
        // The field type is derived from each value's runtime class, and an array value marks the
        // field as an array field.
        int fieldType = VWFieldType.getVWFieldType(fieldValues[i]);
        Object fieldValue = VWFieldUtility.convertFieldValue(fieldValues[i], fieldType, fieldNames[i], isArray);
        fields[(i + needWob)] = new VWField(fieldNames[i], 3, null, false, fieldType, isArray, "");
        fields[(i + needWob)].setValue(fieldValue, false);
      }
    }
    try
    {
      vwRes = 
        (VWCreateLiveWOResult[])executeRPC("pejb_createLiveWorkObject", new Object[] {this.m_rpcHeader, fields == null ? new VWField[0] : fields, workflowIdentifier, Integer.valueOf(numberToCreate) });
      if (vwRes == null) {
        return null;
      }
    }
    catch (Exception e)
    {
      if (logger.isFinest()) {
        logger.throwing(this.m_className, m_method, e);
      }
      throw new VWException(e);
    }
    // Only the first result can fail the call. Each pair of error tuples maps to one specific
    // server exception that carries the first tuple of the pair, so both forms reach callers as
    // the same code; any other failure becomes a generic VWException.
    int resSize = vwRes.length;
    for (i = 0; i < resSize; i++) {
      if ((i == 0) && (!vwRes[i].success()))
      {
        long errorTuple = vwRes[i].getErrorTuple();
        if ((errorTuple == -717094909L) || 
          (errorTuple == 2130660003L)) {
          throw new VWServerException("vw.api.createLiveWorkObject.DuplicatWOB", "{0}", Long.valueOf(-717094909L), vwRes[i].toString());
        }
        if ((errorTuple == -717094906L) || 
          (errorTuple == 2130660006L)) {
          throw new VWServerException("vw.api.createLiveWorkObject.InvalidWOB", "{0}", Long.valueOf(-717094906L), vwRes[i].toString());
        }
        if ((errorTuple == -717094905L) || 
          (errorTuple == 2130660007L)) {
          throw new VWServerException("vw.api.createLiveWorkObject.ExpiredWOB", "{0}", Long.valueOf(-717094905L), vwRes[i].toString());
        }
        throw new VWException("vw.api.createLiveWorkObject", "Exception: {0}", vwRes[i].toString());
      }
    }
    return vwRes;
  }
  

  public Boolean checkVWVersion(String VWVersion)
    throws VWException
  {
    // Like most pass-through commands below, the arguments are boxed in the server's expected
    // order behind the header slot, and the server's result is cast to the declared return type.
    return (Boolean)executeRPC("pejb_checkVWVersion", new Object[] { this.m_rpcHeader, VWVersion });
  }
  

  public Boolean deleteInjectSession(String rosterName, String sessionName)
    throws VWException
  {
    return (Boolean)executeRPC("pejb_deleteInjectSession", new Object[] { this.m_rpcHeader, rosterName, sessionName });
  }
  

  public void deleteUserInfo(String userName)
    throws VWException
  {
    executeRPC("pejb_deleteUserInfo", new Object[] { this.m_rpcHeader, userName });
  }
  

  /**
   * Read from cached static info rather than asked of the server each time; CE-only sessions
   * return null.
   */
  public String getCurrentVersion()
    throws VWException
  {
    if (forCEOnly()) {
      return null;
    }
    fetchStaticConfigInfo();
    return this.m_staticInfo.buildVersion;
  }
  

  public String getFileFromServer(String fileName, int fileType)
    throws VWException
  {
    return (String)executeRPC("pejb_getFileFromServer", new Object[] { this.m_rpcHeader, fileName, Integer.valueOf(fileType) });
  }
  

  /**
   * Answers false locally without calling the server.
   */
  public Boolean getLimitApplicationFunctionalityFlag()
    throws VWException
  {
    return Boolean.FALSE;
  }
  

  public Integer getQueueDepth(int viewId, boolean bBboundUserQueueDepth)
    throws VWException
  {
    return (Integer)executeRPC("pejb_getQueueDepth", new Object[] { this.m_rpcHeader, Integer.valueOf(viewId), Boolean.valueOf(bBboundUserQueueDepth) });
  }
  

  public Integer getRosterCount(int viewId)
    throws VWException
  {
    return (Integer)executeRPC("pejb_getRosterCount", new Object[] { this.m_rpcHeader, Integer.valueOf(viewId) });
  }
  

  public String getWorkClassXML(int workSpaceId, String workflowIdentifier, boolean bAuthorForm, boolean bConvert)
    throws VWException
  {
    return (String)executeRPC("pejb_getWorkClassXML", new Object[] { this.m_rpcHeader, Integer.valueOf(workSpaceId), workflowIdentifier, Boolean.valueOf(bAuthorForm), Boolean.valueOf(bConvert) });
  }
  

  public void initializeAllRegions()
    throws VWException
  {
    executeRPC("pejb_initializeAllRegions", new Object[] { this.m_rpcHeader });
  }
  

  public void initializeRegion(boolean bEmptyIt, int webApp)
    throws VWException
  {
    executeRPC("pejb_initializeRegion", new Object[] { this.m_rpcHeader, Boolean.valueOf(bEmptyIt), Integer.valueOf(webApp) });
  }
  

  public void logMessage(int viewId, int loggingOption, String msg)
    throws VWException
  {
    executeRPC("pejb_logMessage", new Object[] { this.m_rpcHeader, Integer.valueOf(viewId), Integer.valueOf(loggingOption), msg });
  }
  

  public void removeDatabase()
    throws VWException
  {
    executeRPC("pejb_removeDatabase", new Object[] { this.m_rpcHeader });
  }
  

  /**
   * A configuration without at least one queue and one roster config counts as unusable and raises
   * VWNoOnlineClassesException; a usable one has its workspace timestamp copied into the header so
   * later RPCs present it.
   */
  private void verifyConfigResult()
    throws VWNoOnlineClassesException
  {
    VWConfigInfo[] configinfoQ = null;
    VWConfigInfo[] configinfoR = null;
    if (this.m_configResult != null)
    {
      configinfoQ = this.m_configResult.getQueueConfigs();
      configinfoR = this.m_configResult.getRosterConfigs();
    }
    if ((this.m_configResult == null) || (configinfoQ == null) || (configinfoQ.length == 0) || (configinfoR == null) || (configinfoR.length == 0)) {
      throw new VWNoOnlineClassesException();
    }
    if (this.m_rpcHeader != null) {
      this.m_rpcHeader.wsTimeStamp = this.m_configResult.getWsTimeStamp();
    }
  }
  

  /**
   * Asks the server only when nothing is cached or a refresh is requested; a null reply keeps the
   * previous config. Verification runs on the cached copy too, so a cached empty config still
   * throws.
   */
  public VWConfigResult getConfigInfo(boolean refresh)
    throws VWException
  {
    if ((this.m_configResult == null) || (refresh))
    {
      VWConfigResult newConfig = (VWConfigResult)executeRPC("pejb_getConfigInfo", new Object[] { this.m_rpcHeader });
      if (newConfig != null) {
        this.m_configResult = newConfig;
      }
    }
    verifyConfigResult();
    return this.m_configResult;
  }
  

  public Hashtable getUserNames()
    throws VWException
  {
    String m_method = "getUserNames";
    // Not supported by this session type; every call throws, as do the other methods with this
    // message key.
    throw new VWException("ejb.session.notImplementedEverInORB_RPCs", "ORBSession.{0}() NOT IMPLEMENTED, DEPRECATED, will not be implemented in the ORB rpc set", "getUserNames");
  }
  

  /**
   * Rejected before any RPC when the user name is null, when no queue names are given, or when any
   * name is null; for example ["Q1", null] fails at the second element and the message shows the
   * whole list.
   */
  public Boolean recoverUser(String userName, String[] queueNames)
    throws VWException
  {
    String queueNamesAsString = Logger.asString(queueNames);
    String m_method = "recoverUser:" + userName + ":" + queueNamesAsString;
    if (userName == null)
    {
      if (exceptionLogger.isFinest()) {
        exceptionLogger.severe(this.m_className, m_method, "NULL userName!!!");
      }
      throw new VWException("ejb.session.recoverUser.invalidUserName", "API recoverUser provides invalid null userName!");
    }
    int nQueues = queueNames == null ? 0 : queueNames.length;
    boolean OK = nQueues > 0;
    for (int i = 0; (i < nQueues) && (OK); i++) {
      if (queueNames[i] == null) {
        OK = false;
      }
    }
    if (!OK)
    {
      if (exceptionLogger.isFinest()) {
        exceptionLogger.severe(this.m_className, m_method, "NULL queueNames..");
      }
      throw new VWException("ejb.session.recoverUser.invalidQueueNames", "API recoverUser provides invalid null queue names.  Given queue names={0}", queueNamesAsString);
    }
    return (Boolean)executeRPC("pejb_recoverUser", new Object[] { this.m_rpcHeader, userName, queueNames });
  }
  
  public String[] getQueueNames(boolean includeSystemQueues, boolean ignoreSecurity)
    throws VWException
  {
    return (String[])executeRPC("pejb_getQueueNames", new Object[] { this.m_rpcHeader, Boolean.valueOf(includeSystemQueues), Boolean.valueOf(ignoreSecurity) });
  }
  

  public String[] getRosterNames(boolean ignoreSecurity)
    throws VWException
  {
    return (String[])executeRPC("pejb_getRosterNames", new Object[] { this.m_rpcHeader, Boolean.valueOf(ignoreSecurity) });
  }
  

  public String[] getWorkClassNames(boolean ignoreSecurity, String baseWorkClassName)
    throws VWException
  {
    return (String[])executeRPC("pejb_getWorkClassNames", new Object[] { this.m_rpcHeader, Boolean.valueOf(ignoreSecurity), baseWorkClassName });
  }
  

  public VWConfigInfo[] getWorkClassIdConfig(int classId, String className)
    throws VWException
  {
    return (VWConfigInfo[])executeRPC("pejb_getWorkClassIdConfig", new Object[] { this.m_rpcHeader, Integer.valueOf(classId), className });
  }
  

  public VWAttributeInfo getAttributes(int nFlag)
    throws VWException
  {
    return (VWAttributeInfo)executeRPC("pejb_getAttributes", new Object[] { this.m_rpcHeader, Integer.valueOf(nFlag) });
  }
  

  public VWProcess getProcess(int workSpaceId, int workClassId, String workflowNumber)
    throws VWException
  {
    return (VWProcess)executeRPC("pejb_getProcess", new Object[] { this.m_rpcHeader, Integer.valueOf(workSpaceId), Integer.valueOf(workClassId), workflowNumber });
  }
  

  public String[] getLogNames()
    throws VWException
  {
    return (String[])executeRPC("pejb_getLogNames", new Object[] { this.m_rpcHeader });
  }
  

  public String[] getQueueOperations(String queueName)
    throws VWException
  {
    return (String[])executeRPC("pejb_getQueueOperations", new Object[] { this.m_rpcHeader, queueName });
  }
  

  public VWField[] getNewWorkObjectFields(String rosterName)
    throws VWException
  {
    String m_method = "getNewWorkObjectFields";
    throw new VWException("ejb.session.notImplementedEverInORB_RPCs", "ORBSession.{0}() NOT IMPLEMENTED, DEPRECATED, will not be implemented in the ORB rpc set", "getNewWorkObjectFields");
  }
  

  /**
   * Seventeen arguments are boxed in a fixed order behind the header; the server reads them by
   * position, so the order must match the server side.
   */
  public VWQueryResults fetch(int viewId, int queryType, int resultType, int maxNumToReturn, String indexName, Object[] minValues, Object[] maxValues, int queryFlags, String preFilterSQL, Object[] substitutionValues, VWWorkRecord startRecord, double rpUniqueId, boolean userBoundQuery, String name, int workBasketId, String sortColumn, String[] filterNames)
    throws VWException
  {
    return (VWQueryResults)executeRPC("pejb_fetch", new Object[] { this.m_rpcHeader, 
      Integer.valueOf(viewId), Integer.valueOf(queryType), Integer.valueOf(resultType), Integer.valueOf(maxNumToReturn), 
      indexName, minValues, maxValues, Integer.valueOf(queryFlags), 
      preFilterSQL, substitutionValues, startRecord, Double.valueOf(rpUniqueId), 
      Boolean.valueOf(userBoundQuery), name, Integer.valueOf(workBasketId), sortColumn, filterNames });
  }
  

  public Integer fetchCount(int viewId, int queryType, int resultType, String indexName, Object[] minValues, Object[] maxValues, int queryFlags, String preFilterSQL, Object[] substitutionValues, boolean userBoundQuery, String name, int workBasketId, String sortColumn, String[] wbFilter_Name)
    throws VWException
  {
    return (Integer)executeRPC("pejb_fetchCount", new Object[] { this.m_rpcHeader, 
      Integer.valueOf(viewId), Integer.valueOf(queryType), Integer.valueOf(resultType), 
      indexName, minValues, maxValues, Integer.valueOf(queryFlags), 
      preFilterSQL, substitutionValues, 
      Boolean.valueOf(userBoundQuery), name, Integer.valueOf(workBasketId), sortColumn, wbFilter_Name });
  }
  

  /**
   * Pages through Content Engine users without any PE RPC. A caller's startRecord selects and
   * removes saved paging state; without one, a new query is built. When more rows remain, the key
   * (new random or reused) is returned as lastRecord and the state is saved under it, so the
   * caller passes it back as startRecord. A finished query leaves no saved state, and expired
   * saved states are purged on each unfinished page.
   */
  public synchronized VWSecurityQueryResults fetchUserList(int maxNumToReturn, int queryType, String startRecord, String searchPattern, String domain, int searchType, int sortType, long argFlag)
    throws VWException
  {
    String m_method = "fetchUserList";
    startTiming("fetchUserList");
    CEAPIFetchUserList oful = null;
    if (this.pendingUserLists == null) {
      this.pendingUserLists = new HashMap(10);
    }
    try
    {
      getJAASContext("fetchUserList");
      if (startRecord != null) {
        oful = this.pendingUserLists.remove(startRecord);
      }
      if (oful == null) {
        oful = new CEAPIFetchUserList(this.m_cempUri, maxNumToReturn, queryType, searchPattern, domain, searchType, sortType, argFlag, 
        
          getTenantId());
      }
      // Runs the CE query as the session's JAAS subject, so the user list reflects that user's CE
      // view.
      VWSecurityQueryResults myQueryResults = (VWSecurityQueryResults)J2EEUtil.getInstance().doAs(this.m_myJAASContext.getSubject(), oful);
      if (!myQueryResults.queryIsOver)
      {
        if (startRecord == null) {
          startRecord = VWUUID.randomUUID().toString();
        }
        myQueryResults.lastRecord = startRecord;
        this.pendingUserLists.put(startRecord, oful);
        if (logger.isFinest()) {
          logger.finest(this.m_className, "fetchUserList", "fetchUserList state saved in oful[" + startRecord + "] oful=(" + oful + ")");
        }
        Set<String> keys = this.pendingUserLists.keySet();
        if (keys != null)
        {
          String[] sKeys = keys.toArray(new String[0]);
          for (String s : sKeys)
          {
            CEAPIFetchUserList saved = this.pendingUserLists.get(s);
            if (saved.expired()) {
              this.pendingUserLists.remove(s);
            }
          }
        }
      }
      logger.exiting(this.m_className, "fetchUserList");
      
      return myQueryResults;
    }
    catch (Exception e)
    {
      throw new VWException(e);
    }
    finally
    {
      stopTiming("fetchUserList", null);
    }
  }
  

  public Boolean getLoggingState(int viewId, int loggingOption)
    throws VWException
  {
    String m_method = "getLoggingState";
    throw new VWException("ejb.session.notImplementedEverInORB_RPCs", "ORBSession.{0}() NOT IMPLEMENTED, DEPRECATED, will not be implemented in the ORB rpc set", "getLoggingState");
  }
  

  /**
   * An empty or null id list returns an empty array without an RPC.
   */
  public Object[] getLockStatus(int viewId, int queryType, VWWorkObjectID[] workObjectIds, boolean throwException, boolean userBoundQuery)
    throws VWException
  {
    if ((workObjectIds == null) || (workObjectIds.length == 0)) {
      return new Object[0];
    }
    return (Object[])executeRPC("pejb_getLockStatus", new Object[] { this.m_rpcHeader, 
      Integer.valueOf(viewId), Integer.valueOf(queryType), workObjectIds, 
      Boolean.valueOf(throwException), Boolean.valueOf(userBoundQuery) });
  }
  

  public Object[] unlockSave(int viewId, int queryType, VWWorkObjectID[] workObjectIds, int saveType, VWField[][] fieldValues, boolean bindAll, String userToBind, String exception, String exceptionDescription, boolean isExceptionMap, boolean unlockAll, boolean dispatchAll, boolean throwException, boolean userBoundQuery)
    throws VWException
  {
    // Same as unlockSaveEx with no case object batch.
    return unlockSaveEx(viewId, queryType, workObjectIds, saveType, fieldValues, null, bindAll, userToBind, exception, exceptionDescription, isExceptionMap, unlockAll, dispatchAll, throwException, userBoundQuery);
  }
  

  public Object[] unlockSaveEx(int viewId, int queryType, VWWorkObjectID[] workObjectIds, int saveType, VWField[][] fieldValues, VWCaseObjectBatch caseObjectBatch, boolean bindAll, String userToBind, String exception, String exceptionDescription, boolean isExceptionMap, boolean unlockAll, boolean dispatchAll, boolean throwException, boolean userBoundQuery)
    throws VWException
  {
    // A null id list is an error here, unlike getLockStatus, where it returns an empty array.
    if (workObjectIds == null) {
      throw new VWException("ejb.session.unlockSaveNoWork", "No Work Objects to process");
    }
    return (Object[])executeRPC("pejb_unlockSave", new Object[] { this.m_rpcHeader, 
      Integer.valueOf(viewId), Integer.valueOf(queryType), workObjectIds, 
      Integer.valueOf(saveType), fieldValues, caseObjectBatch, Boolean.valueOf(bindAll), userToBind, exception, exceptionDescription, 
      Boolean.valueOf(isExceptionMap), Boolean.valueOf(unlockAll), Boolean.valueOf(dispatchAll), 
      Boolean.valueOf(throwException), Boolean.valueOf(userBoundQuery) });
  }
  

  public Boolean inject(String rosterName, VWField[][] fieldValues, String[] rosterNames, String sessionName, String transactionName)
    throws VWException
  {
    String m_method = "inject";
    throw new VWException("ejb.session.notImplementedEverInORB_RPCs", "ORBSession.{0}() NOT IMPLEMENTED, DEPRECATED, will not be implemented in the ORB rpc set", "inject");
  }
  

  public VWInjectInfo getInjectSessionInfo(String rosterName, String sessionName, boolean nextName)
    throws VWException
  {
    String m_method = "getInjectSessionInfo";
    throw new VWException("ejb.session.notImplementedEverInORB_RPCs", "ORBSession.{0}() NOT IMPLEMENTED, DEPRECATED, will not be implemented in the ORB rpc set", "getInjectSessionInfo");
  }
  

  public VWField[] getNewStepElement(String workClassName, boolean returnWobNum)
    throws VWException
  {
    if (workClassName == null) {
      throw new VWException("ejb.session.getNewStepElementWorkClassNULL", "WorkClass is null");
    }
    return (VWField[])executeRPC("pejb_getNewStepElement", new Object[] { this.m_rpcHeader, workClassName, Boolean.valueOf(returnWobNum) });
  }
  

  /**
   * Fields whose names start with "*F_" or whose type is 0 are left out of both arrays before
   * sending; each kept initial field also has its value set again through setValue with false.
   * Null arrays become empty arrays, and the list is cleared between the two passes after its
   * first contents were copied out.
   */
  public Object[] saveNewStepElement(VWField[] fieldValues, String workClassName, int workspaceId, VWField[] initialfieldValues)
    throws VWException
  {
    if (workClassName == null) {
      throw new VWException("ejb.session.SaveNewStepElementWorkClassNULL", "WorkClass name is null");
    }
    int nFields = fieldValues == null ? 0 : fieldValues.length;
    ArrayList<VWField> v = new ArrayList(nFields);
    if (nFields > 0)
    {
      for (VWField f : fieldValues) {
        if ((!f.getName().startsWith("*F_")) && (f.getType() != 0)) {
          v.add(f);
        }
      }
    }
    fieldValues = v.toArray(new VWField[0]);
    

    nFields = initialfieldValues == null ? 0 : initialfieldValues.length;
    v.clear();
    if (nFields > 0)
    {
      for (VWField f : initialfieldValues) {
        if ((!f.getName().startsWith("*F_")) && (f.getType() != 0))
        {
          f.setValue(f.getValue(), false);
          v.add(f);
        }
      }
    }
    initialfieldValues = v.toArray(new VWField[0]);
    

    return (Object[])executeRPC("pejb_saveNewStepElement", new Object[] { this.m_rpcHeader, fieldValues, workClassName, Integer.valueOf(workspaceId), initialfieldValues });
  }
  

  public VWField[] getNewStepFromVWVersion(String vwversion)
    throws VWException
  {
    if (vwversion == null) {
      throw new VWException("ejb.session.getNewStepFromVWVersionNullVersion", "VW Version string is null");
    }
    return (VWField[])executeRPC("pejb_getNewStepFromVWVersion", new Object[] { this.m_rpcHeader, vwversion });
  }
  

  /**
   * An empty or null id list returns an empty array without an RPC.
   */
  public Object[] getWorkElementFields(int viewId, int queryType, VWWorkObjectID[] workObjectIds, int resultType, boolean lock, boolean overrideLock, boolean userBoundQuery, int queryFlags, int thecommand)
    throws VWException
  {
    if ((workObjectIds == null) || (workObjectIds.length == 0)) {
      return new Object[0];
    }
    return (Object[])executeRPC("pejb_getWorkElementFields", new Object[] { this.m_rpcHeader, 
      Integer.valueOf(viewId), Integer.valueOf(queryType), workObjectIds, 
      Integer.valueOf(resultType), Boolean.valueOf(lock), Boolean.valueOf(overrideLock), 
      Boolean.valueOf(userBoundQuery), Integer.valueOf(queryFlags), Integer.valueOf(thecommand) });
  }
  

  public Hashtable getIndexFields(String queueName)
    throws VWException
  {
    return (Hashtable)executeRPC("pejb_getIndexFields", new Object[] { this.m_rpcHeader, queueName });
  }
  

  public String[] getExposedFields(String queueName)
    throws VWException
  {
    return (String[])executeRPC("pejb_getExposedFields", new Object[] { this.m_rpcHeader, queueName });
  }
  

  public Object[] terminateWorkObject(int viewId, int queryType, VWWorkObjectID[] workObjectIds, boolean throwException, boolean userBoundQuery)
    throws VWException
  {
    if (workObjectIds == null) {
      throw new VWException("ejb.session.terminateWorkObjectNoWork", "No Work Objects to process");
    }
    return (Object[])executeRPC("pejb_terminateWorkObject", new Object[] { this.m_rpcHeader, 
      Integer.valueOf(viewId), Integer.valueOf(queryType), workObjectIds, 
      Boolean.valueOf(throwException), Boolean.valueOf(userBoundQuery) });
  }
  

  public Object[] deleteWorkObject(int viewId, int queryType, VWWorkObjectID[] workObjectIds, boolean overrideLock, boolean force, boolean throwException, boolean userBoundQuery)
    throws VWException
  {
    if (workObjectIds == null) {
      throw new VWException("ejb.session.deleteWorkObjectNoWork", "No Work Objects to process");
    }
    return (Object[])executeRPC("pejb_deleteWorkObject", new Object[] { this.m_rpcHeader, 
      Integer.valueOf(viewId), Integer.valueOf(queryType), workObjectIds, 
      Boolean.valueOf(overrideLock), Boolean.valueOf(force), Boolean.valueOf(throwException), 
      Boolean.valueOf(userBoundQuery) });
  }
  
  public void setSystemWideConfig(VWSystemWideInfo sysInfo)
    throws VWException
  {
    executeRPC("pejb_setSystemWideConfig", new Object[] { this.m_rpcHeader, sysInfo });
  }
  
  public VWSystemWideInfo getSystemWideConfig()
    throws VWException
  {
    return (VWSystemWideInfo)executeRPC("pejb_getSystemWideConfig", new Object[] { this.m_rpcHeader });
  }
  

  public Hashtable fetchServerConfiguration(String[] keyList)
    throws VWException
  {
    return (Hashtable)executeRPC("pejb_fetchServerConfiguration", new Object[] { this.m_rpcHeader, keyList });
  }
  

  /**
   * Runs directly against Content Engine as the JAAS subject; each domain is logged only at finest
   * level.
   */
  public synchronized VWSecurityDomain[] fetchSecurityDomains()
    throws VWException
  {
    String m_method = "fetchSecurityDomains";
    startTiming("fetchSecurityDomains");
    try
    {
      getJAASContext("fetchSecurityDomains");
      CEAPIFetchSecurityDomains ofsd = new CEAPIFetchSecurityDomains(this.m_cempUri);
      if (logger.isFinest()) {
        logger.finest(this.m_className, "fetchSecurityDomains", "doing as " + this.m_myJAASContext.getUserName());
      }
      VWSecurityDomain[] securityDomains = (VWSecurityDomain[])J2EEUtil.getInstance().doAs(this.m_myJAASContext.getSubject(), ofsd);
      logger.exiting(this.m_className, "fetchSecurityDomains");
      if ((logger.isFinest()) && (securityDomains != null))
      {
        logger.finest(this.m_className, "fetchSecurityDomains", "Security Domains:\n");
        for (int i = 0; i < securityDomains.length; i++) {
          logger.finest(this.m_className, "fetchSecurityDomains", securityDomains[i].toString() + "\n");
        }
      }
      return securityDomains;
    }
    catch (Exception e)
    {
      throw new VWException(e);
    }
    finally
    {
      stopTiming("fetchSecurityDomains", null);
    }
  }
  

  /**
   * A null record is ignored without an RPC.
   */
  public void saveUserInfo(VWEnvironmentData theUserInfo)
    throws VWException
  {
    if (theUserInfo == null) {
      return;
    }
    executeRPC("pejb_saveUserInfo", new Object[] { this.m_rpcHeader, theUserInfo });
  }
  

  public VWEnvironmentData[] fetchUserInfo(String[] theUserNameList)
    throws VWException
  {
    if (theUserNameList == null) {
      throw new VWException("ejb.session.fetchUserInfo.nullParam", "API fetchUserInfo has null parameter");
    }
    return (VWEnvironmentData[])executeRPC("pejb_fetchUserInfo", new Object[] { this.m_rpcHeader, theUserNameList });
  }
  

  public VWSystemConfigInfo getSystemConfigInfo(int productId)
    throws VWException
  {
    return (VWSystemConfigInfo)executeRPC("pejb_getSystemConfigInfo", new Object[] { this.m_rpcHeader, Integer.valueOf(productId) });
  }
  

  public VWParticipant[] convertSecurityIdstoNames(Long[] ids)
    throws VWException
  {
    return (VWParticipant[])executeRPC("pejb_convertSecurityIdstoNames", new Object[] { this.m_rpcHeader, ids });
  }
  

  /**
   * Appending the connection point keeps ids from different connection points apart in the shared
   * cache.
   */
  private String getKeyForNameCache(String name)
  {
    return name + "@" + this.m_connectionPoint.toString();
  }
  
  /**
   * Resolves each name from the reserved list, then the shared cache, and sends only the remaining
   * names in one RPC, placing results back by position and caching them. For example, with names
   * ["(ANYONE)", "userA", "userB"] and userA cached as 42, res starts as [1, 42, null], userB goes
   * to the server with position 2, and a reply [77] fills res[2] and caches userB. Null input
   * gives an empty array.
   */
  public Long[] convertSecurityNamestoIds(String[] names, boolean assignId)
    throws VWException
  {
    String m_method = "convertSecurityNamesToIds:" + Logger.asString(names);
    int nNames = names == null ? 0 : names.length;
    Long[] res = new Long[nNames];
    
    ArrayList<String> vNames = new ArrayList(nNames);
    int[] vPos = new int[nNames];
    
    int k = 0;
    for (int i = 0; i < nNames; i++)
    {
      String aUserName = names[i];
      if ("(NONE)".equals(aUserName)) {
        res[i] = USER_NONE;
      }
      else if ("(ANYONE)".equals(aUserName)) {
        res[i] = USER_ANYONE;
      }
      else if ("ServiceProcess:System:System".equals(aUserName)) {
        res[i] = USER_SERVICE_PROCESS;
      }
      else if ("(INTERNAL USER)".equals(aUserName)) {
        res[i] = USER_USER_DEFAULTS;
      }
      else
      {
        Long id = null;
        TTLObject idTTL = gNamesToIds.get(getKeyForNameCache(aUserName));
        if (idTTL != null)
        {
          id = (Long)idTTL.getObject();
          if (id == null) {
            gNamesToIds.remove(getKeyForNameCache(aUserName));
          }
        }
        if (id == null)
        {
          vNames.add(names[i]);
          // vPos records where each unresolved name sits in names, so the server's answers, which
          // follow the order of realNames, can be written back to the right slot.
          vPos[(k++)] = i;
          res[i] = null;
        }
        else {
          res[i] = id;
        }
      }
    }
    if (nLogger.isFinest()) {
      nLogger.finest(this.m_className, m_method, "Found:" + Logger.asString(res));
    }
    int nNames2Check = vNames.size();
    if (nNames2Check > 0)
    {
      String[] realNames = vNames.toArray(new String[0]);
      Long[] resIntArr = 
        (Long[])executeRPC("pejb_convertSecurityNamestoIds", new Object[] { this.m_rpcHeader, realNames, Boolean.valueOf(assignId) });
      nLogger.finest(this.m_className, m_method, "From Server, " + Logger.asString(realNames) + "=" + 
        Logger.asString(resIntArr));
      int nItems = resIntArr == null ? 0 : resIntArr.length;
      for (int j = 0; j < nItems; j++)
      {
        int pos = vPos[j];
        Long theId = Long.valueOf(resIntArr[j].longValue());
        // A reply longer than the names sent could name positions past the input; the bound check
        // keeps those out of res while every reply entry is still cached.
        if (pos < nNames) {
          res[pos] = theId;
        }
        gNamesToIds.put(getKeyForNameCache(realNames[j]), new TTLObject(theId, "filenet.pe.id.cache.ttl"));
      }
    }
    if (nLogger.isFinest()) {
      nLogger.finest(this.m_className, m_method, Logger.asString(res));
    }
    return res;
  }
  

  /**
   * With a workflow definition, its XML is transferred together with the document key (null
   * becomes the two-character string of quotes) and the connection point name. Otherwise the
   * system configuration is transferred and cached static info is dropped so the next getter
   * refetches it. A timeout is reported as a transfer still in progress.
   */
  public VWTransferResult transfer(VWSystemConfigInfo systemConfig, VWWorkflowDefinition wflDefinition, String theWFDocKey, boolean theLinked, boolean theMakeNewWorkSpace, int productId)
    throws VWException
  {
    try
    {
      if (wflDefinition != null)
      {
        if (theWFDocKey == null) {
          theWFDocKey = "\"\"";
        }
        return (VWTransferResult)executeRPC("pejb_transferWorkflow", new Object[] { this.m_rpcHeader, wflDefinition.AsXMLString(), theWFDocKey, Boolean.valueOf(theLinked), Boolean.valueOf(theMakeNewWorkSpace), this.m_connectionPoint.Name });
      }
      VWTransferResult res = (VWTransferResult)executeRPC("pejb_transferConfig", new Object[] { this.m_rpcHeader, systemConfig, Boolean.valueOf(theMakeNewWorkSpace) });
      this.m_staticInfo = null;
      return res;
    }
    catch (VWORBTimeoutException vwexx)
    {
      VWException newVWEx = new VWException("ejb.session.TransferInProgress", "The system is processing the request.  However, it is taking longer than expected.   Please check back later for the result.");
      newVWEx.setCause(vwexx.getCause());
      throw newVWEx;
    }
  }
  

  /**
   * A null collection returns null without an RPC; a null document key becomes the string of two
   * quotes, as in transfer.
   */
  public VWTransferResult transferWorkflowCollection(String wfCollectionStr, String theWFDocKey, boolean theLinked, boolean theMakeNewWorkSpace)
    throws VWException
  {
    try
    {
      if (wfCollectionStr == null) {
        return null;
      }
      if (theWFDocKey == null) {
        theWFDocKey = "\"\"";
      }
      return (VWTransferResult)executeRPC("pejb_transferWorkflowCollection", new Object[] { this.m_rpcHeader, wfCollectionStr, theWFDocKey, Boolean.valueOf(theLinked), Boolean.valueOf(theMakeNewWorkSpace), this.m_connectionPoint.Name });
    }
    catch (VWORBTimeoutException vwexx)
    {
      VWException newVWEx = new VWException("ejb.session.TransferInProgress", "The system is processing the request.  However, it is taking longer than expected.   Please check back later for the result.");
      newVWEx.setCause(vwexx.getCause());
      throw newVWEx;
    }
  }
  

  public VWRosterDefinition getRosterDefinition(String rosterName)
    throws VWException
  {
    return (VWRosterDefinition)executeRPC("pejb_getRosterDefinition", new Object[] { this.m_rpcHeader, rosterName });
  }
  

  public VWQueueDefinition getQueueDefinition(String queueName)
    throws VWException
  {
    return (VWQueueDefinition)executeRPC("pejb_getQueueDefinition", new Object[] { this.m_rpcHeader, queueName });
  }
  

  public VWLogDefinition getLogDefinition(String logName)
    throws VWException
  {
    return (VWLogDefinition)executeRPC("pejb_getLogDefinition", new Object[] { this.m_rpcHeader, logName });
  }
  

  public void doReject(int viewId, int queryType, VWWorkObjectID workObjectId, int saveType)
    throws VWException
  {
    String m_method = "doReject";
    throw new VWException("ejb.session.notImplemented", "{0} NOT IMPLEMENTED", "doReject");
  }
  

  public void doReassign(int viewId, int queryType, VWWorkObjectID workObjectId, int saveType, String domainName, String participantName, boolean delegateFlag, String queueName, VWField[] fieldValues, String exception, String exceptionDescription, boolean isExceptionMap, boolean throwException, boolean userBoundQuery, long argFlag)
    throws VWException
  {
    if (workObjectId == null) {
      throw new VWException("ejb.session.doReassignNoWork", "No Work Objects to process");
    }
    executeRPC("pejb_doReassign", new Object[] { this.m_rpcHeader, 
      Integer.valueOf(viewId), Integer.valueOf(queryType), workObjectId, 
      Integer.valueOf(saveType), domainName, participantName, 
      Boolean.valueOf(delegateFlag), queueName, fieldValues, 
      exception, exceptionDescription, Boolean.valueOf(isExceptionMap), 
      Boolean.valueOf(throwException), Boolean.valueOf(userBoundQuery), Long.valueOf(argFlag) });
  }
  

  /**
   * Null exception strings are replaced by empty strings before sending.
   */
  public void doReturn(int viewId, int queryType, VWWorkObjectID workObjectId, int saveType, VWField[] fieldValues, String exception, String exceptionDescription, boolean isExceptionMap, boolean throwException, boolean userBoundQuery)
    throws VWException
  {
    if (workObjectId == null) {
      throw new VWException("ejb.session.doReturn", "No Work Objects to process");
    }
    if (exception == null) {
      exception = "";
    }
    if (exceptionDescription == null) {
      exceptionDescription = "";
    }
    executeRPC("pejb_doReturn", new Object[] { this.m_rpcHeader, 
      Integer.valueOf(viewId), Integer.valueOf(queryType), workObjectId, 
      Integer.valueOf(saveType), fieldValues, exception, exceptionDescription, 
      Boolean.valueOf(isExceptionMap), Boolean.valueOf(throwException), Boolean.valueOf(userBoundQuery) });
  }
  

  public VWQueueStats getQueueStatistics(int viewId, Date startTime, Date endTime, int timeUnits)
    throws VWException
  {
    return (VWQueueStats)executeRPC("pejb_getQueueStatistics", new Object[] { this.m_rpcHeader, Integer.valueOf(viewId), startTime, endTime, Integer.valueOf(timeUnits) });
  }
  

  public VWRosterStats getRosterStatistics(int viewId, Date startTime, Date endTime, int timeUnits)
    throws VWException
  {
    return (VWRosterStats)executeRPC("pejb_getRosterStatistics", new Object[] { this.m_rpcHeader, Integer.valueOf(viewId), startTime, endTime, Integer.valueOf(timeUnits) });
  }
  

  /**
   * Runs a Content Engine membership check for the session user as the JAAS subject. The two
   * system group names are swapped for the groups mapped in static info when that info is
   * available; otherwise the given name is searched as is.
   */
  public synchronized Boolean isMemberOfGroup(String groupName, String domainName, long rpcArgFlag)
    throws VWException
  {
    String m_method = "isMemberOfGroup";
    startTiming("isMemberOfGroup");
    if (logger.isFinest()) {
      logger.finest(this.m_className, "isMemberOfGroup", this.m_username + " a member of " + groupName + "?");
    }
    getJAASContext("isMemberOfGroup");
    String groupToSearchFor = groupName;
    if (groupName.equals("SysConfigG"))
    {
      fetchStaticConfigInfo();
      if (this.m_staticInfo != null) {
        groupToSearchFor = this.m_staticInfo.mappedSysConfigG;
      }
      if (logger.isFinest()) {
        logger.finest(this.m_className, "isMemberOfGroup", "substituting " + groupToSearchFor + " for SysConfigG");
      }
    }
    if (groupName.equals("SysAdminG"))
    {
      fetchStaticConfigInfo();
      if (this.m_staticInfo != null) {
        groupToSearchFor = this.m_staticInfo.mappedSysAdminG;
      }
      if (logger.isFinest()) {
        logger.finest(this.m_className, "isMemberOfGroup", "substituting " + groupToSearchFor + " for SysAdminG");
      }
    }
    try
    {
      CEAPIIsMemberOfGroup oimog = new CEAPIIsMemberOfGroup(this.m_cempUri, groupToSearchFor, domainName, this.m_username, rpcArgFlag);
      Boolean isMember = (Boolean)J2EEUtil.getInstance().doAs(this.m_myJAASContext.getSubject(), oimog);
      if (logger.isFinest()) {
        logger.finest(this.m_className, "isMemberOfGroup", this.m_username + " is " + (isMember.booleanValue() ? "" : "NOT") + " a member of " + groupToSearchFor);
      }
      logger.exiting(this.m_className, "isMemberOfGroup");
      
      return isMember;
    }
    catch (Exception e)
    {
      throw new VWException(e);
    }
    finally
    {
      stopTiming("isMemberOfGroup", null);
    }
  }
  

  /**
   * Answers for each name in one CE call made as the JAAS subject; the result order follows the CE
   * helper.
   */
  public synchronized Boolean[] fetchIsGroup(String[] names)
    throws VWException
  {
    String m_method = "fetchIsGroup";
    startTiming("fetchIsGroup");
    try
    {
      getJAASContext("fetchIsGroup");
      CEAPIFetchIsGroup ofig = new CEAPIFetchIsGroup(this.m_cempUri, names);
      if (logger.isFinest()) {
        logger.finest(this.m_className, "fetchIsGroup", "doing as " + this.m_myJAASContext.getUserName());
      }
      Boolean[] myResults = (Boolean[])J2EEUtil.getInstance().doAs(this.m_myJAASContext.getSubject(), ofig);
      
      logger.exiting(this.m_className, "fetchIsGroup");
      
      return myResults;
    }
    catch (Exception e)
    {
      throw new VWException(e);
    }
    finally
    {
      stopTiming("fetchIsGroup", null);
    }
  }
  

  public Boolean[] fetchAttachmentIsReferenced(VWAttachment[] theAttachments)
    throws VWException
  {
    return (Boolean[])executeRPC("pejb_fetchAttachmentIsReferenced", new Object[] { this.m_rpcHeader, theAttachments });
  }
  

  public VWQueryResults fetchAttachmentIsReferencedBy(VWAttachment theAttachment, int theLimit, int workClassId, String wobNum)
    throws VWException
  {
    return (VWQueryResults)executeRPC("pejb_fetchAttachmentIsReferencedBy", new Object[] { this.m_rpcHeader, theAttachment, Integer.valueOf(theLimit), Integer.valueOf(workClassId), wobNum });
  }
  

  /**
   * A null application space becomes an empty string; slot four is sent as null, and the
   * runtime-caller flag is false here, while the Ex variant passes it through.
   */
  public VWParticipantList fetchRoleParticipants(String roleName, String appSpaceName)
    throws VWException
  {
    if (appSpaceName == null) {
      appSpaceName = "";
    }
    VWParticipant[] rArr = 
      (VWParticipant[])executeRPC("pejb_fetchRoleParticipants", new Object[] { this.m_rpcHeader, appSpaceName, roleName, null, Boolean.FALSE });
    return VWClassFactory.createVWParticipantList(rArr);
  }
  

  public VWParticipantList fetchRoleParticipantsEx(String roleName, String appSpaceName, boolean isRunTimeCaller)
    throws VWException
  {
    if (appSpaceName == null) {
      appSpaceName = "";
    }
    VWParticipant[] rArr = 
      (VWParticipant[])executeRPC("pejb_fetchRoleParticipants", new Object[] { this.m_rpcHeader, appSpaceName, roleName, null, Boolean.valueOf(isRunTimeCaller) });
    return VWClassFactory.createVWParticipantList(rArr);
  }
  

  /**
   * Returns null without an RPC when the role, application space or basket name is missing.
   */
  public InternalVWWorkBasket fetchMyWorkBasket(String roleName, String appSpaceName, int queueClassId, String workBasketName)
    throws VWException
  {
    if ((roleName == null) || (appSpaceName == null) || (workBasketName == null)) {
      return null;
    }
    return (InternalVWWorkBasket)executeRPC("pejb_fetchMyWorkBasket", new Object[] { this.m_rpcHeader, appSpaceName, roleName, Integer.valueOf(queueClassId), workBasketName, null });
  }
  

  public InternalVWWorkBasket[] fetchMyWorkBaskets(String roleName, String appSpaceName)
    throws VWException
  {
    if ((roleName == null) || (appSpaceName == null)) {
      return null;
    }
    return (InternalVWWorkBasket[])executeRPC("pejb_fetchMyWorkBaskets", new Object[] { this.m_rpcHeader, appSpaceName, roleName, null });
  }
  

  /**
   * A null list of basket names is sent as an empty array.
   */
  public InternalVWWorkBasket[] fetchWorkBasketsForQueue(int queueClassId, String[] workBasketNames)
    throws VWException
  {
    if (workBasketNames == null) {
      workBasketNames = new String[0];
    }
    return (InternalVWWorkBasket[])executeRPC("pejb_fetchWorkBasketsForQueue", new Object[] { this.m_rpcHeader, Integer.valueOf(queueClassId), workBasketNames });
  }
  

  /**
   * A null reply is reported as 0.
   */
  public int fetchPrivileges()
    throws VWException
  {
    Integer flags = (Integer)executeRPC("pejb_fetchPrivileges", new Object[] { this.m_rpcHeader });
    if (flags != null) {
      return flags.intValue();
    }
    return 0;
  }
  
  public void removeLinkFlag(String theDocument)
    throws VWException
  {}
  
  public VWStepProcessorInfo[] getStepProcessorList(int processorType, int productId)
    throws VWException
  {
    return (VWStepProcessorInfo[])executeRPC("pejb_getStepProcessorList", new Object[] { this.m_rpcHeader, Integer.valueOf(processorType), Integer.valueOf(productId) });
  }
  

  public VWStepProcessorInfo getLaunchStepProcessor(String workflowIdentifier, int productId)
    throws VWException
  {
    if (workflowIdentifier == null) {
      return null;
    }
    return (VWStepProcessorInfo)executeRPC("pejb_getLaunchStepProcessor", new Object[] { this.m_rpcHeader, workflowIdentifier, Integer.valueOf(productId) });
  }
  

  public VWStepProcessorInfo getStepProcessorByName(String processName, int productId)
    throws VWException
  {
    return (VWStepProcessorInfo)executeRPC("pejb_getStepProcessorByName", new Object[] { this.m_rpcHeader, processName, Integer.valueOf(productId) });
  }
  

  public VWStepProcessorInfo getStepProcessorById(int processorId, int productId)
    throws VWException
  {
    return (VWStepProcessorInfo)executeRPC("pejb_getStepProcessorById", new Object[] { this.m_rpcHeader, Integer.valueOf(processorId), Integer.valueOf(productId) });
  }
  

  public VWWorkflowSignature getWorkflowSignature(String workflowIdentifier)
    throws VWException
  {
    return (VWWorkflowSignature)executeRPC("pejb_getWorkflowSignature", new Object[] { this.m_rpcHeader, workflowIdentifier });
  }
  
  public VWWorkflowSignature[] getMultipleWorkflowSignatures(int flags)
    throws VWException
  {
    return (VWWorkflowSignature[])executeRPC("pejb_getMultipleWorkflowSignatures", new Object[] { this.m_rpcHeader, Integer.valueOf(flags) });
  }
  

  /**
   * A null work object id returns an empty array without an RPC.
   */
  public VWReturnStackElement[] getReturnStackElements(int viewId, int queryType, VWWorkObjectID workObjectId, boolean userBoundQuery)
    throws VWException
  {
    if (workObjectId == null) {
      return new VWReturnStackElement[0];
    }
    return (VWReturnStackElement[])executeRPC("pejb_getReturnStackElements", new Object[] { this.m_rpcHeader, 
      Integer.valueOf(viewId), Integer.valueOf(queryType), workObjectId, Boolean.valueOf(userBoundQuery) });
  }
  

  /**
   * Only the user name of the start record is sent, with an empty string meaning start from the
   * beginning.
   */
  public VWEnvironmentDataQueryResults fetchUserEnvironmentRecords(int maxBufferSize, VWEnvironmentData startRecord, boolean ThrowException)
    throws VWException
  {
    return (VWEnvironmentDataQueryResults)executeRPC("pejb_fetchUserEnvironmentRecords", new Object[] { this.m_rpcHeader, 
      Integer.valueOf(maxBufferSize), startRecord == null ? "" : startRecord.getUserName(), Boolean.valueOf(ThrowException) });
  }
  

  /**
   * Transient, so null after deserialization; fetchParticipants recreates it before use.
   */
  private transient VWParticipantCache TheParticipantCache = new VWParticipantCache();
  

  /**
   * An empty or null name list returns null. Names found in the cache are placed into results at
   * once, and only the misses go to Content Engine as the JAAS subject. If CE returns a different
   * count than requested, the mismatch is logged and the misses stay null in the returned array.
   */
  public synchronized VWParticipant[] fetchParticipants(String domainName, String[] theUserNameList, long rpcArgFlag)
    throws VWException
  {
    String m_method = "fetchParticipants";
    startTiming("fetchParticipants");
    try
    {
      getJAASContext("fetchParticipants");
      int nItems = theUserNameList == null ? 0 : theUserNameList.length;
      if (nItems == 0) {
        return null;
      }
      VWParticipant[] results = new VWParticipant[nItems];
      Vector<String> listToFetch = new Vector(nItems);
      if (this.TheParticipantCache == null) {
        this.TheParticipantCache = new VWParticipantCache();
      }
      this.TheParticipantCache.checkNames(domainName, theUserNameList, results, listToFetch);
      if (listToFetch.size() > 0)
      {
        String[] realList = listToFetch.toArray(new String[0]);
        CEAPIFetchParticipants ofp = new CEAPIFetchParticipants(this.m_cempUri, domainName, realList, rpcArgFlag);
        if (logger.isFinest()) {
          logger.finest(this.m_className, "fetchParticipants", "doing as " + this.m_myJAASContext.getUserName());
        }
        VWParticipant[] myResults = (VWParticipant[])J2EEUtil.getInstance().doAs(this.m_myJAASContext.getSubject(), ofp);
        int nNewItems = myResults == null ? 0 : myResults.length;
        if (nNewItems != realList.length) {
          logger.severe(this.m_className, "fetchParticipants", "Mistmatched participant List");
        } else {
          // fill the gaps left by the cache lookup, in order
          int j = 0;
          // The j-th fetched participant answers the j-th missed name; for names [A, B, C] with B
          // cached, A takes myResults[0] and C takes myResults[1].
          for (int i = 0; i < nItems; i++) {
            if (results[i] == null)
            {
              VWParticipant newParticipant = myResults[j];
              results[i] = newParticipant;
              
              this.TheParticipantCache.put(domainName, realList[j], newParticipant);
              j++;
            }
          }
        }
      }
      return results;
    }
    catch (Throwable e)
    {
      logger.throwing(this.m_className, "fetchParticipants", e);
      throw new VWException(e);
    }
    finally
    {
      stopTiming("fetchParticipants", null);
    }
  }
  

  public String getConnectionPointName()
    throws VWException
  {
    return this.m_connectionPoint.Name;
  }
  
  /**
   * Translation happens only when a client locale is set. The XLIFF handler is built on first use
   * from the isolated region and object store name, both of which may cost an RPC, and it is given
   * this session as its retriever so it calls fetchXliffHashtable. A null lookup returns the input
   * unchanged.
   */
  public String translate(String inStr)
    throws VWException
  {
    if (this.clientLocale != null)
    {
      if (this.myXliff == null)
      {
        int myReg = getIsolatedRegion();
        this.myXliff = new VWXLIFFHandler(myReg, getObjectStoreSymbolicName());
      }
      String outStr = this.myXliff.getLocalizedString(this.clientLocale, inStr, this);
      if (outStr != null) {
        return outStr;
      }
    }
    return inStr;
  }
  
  /**
   * Reverse direction of translate: maps a localized string back to the authored text, with the
   * same lazy handler and the same fall back to the input.
   */
  public String translateToAuthored(String inStr)
    throws VWException
  {
    if (this.clientLocale != null)
    {
      if (this.myXliff == null)
      {
        int myReg = getIsolatedRegion();
        this.myXliff = new VWXLIFFHandler(myReg, getObjectStoreSymbolicName());
      }
      String outStr = this.myXliff.getAuthoredString(this.clientLocale, inStr, this);
      if (outStr != null) {
        return outStr;
      }
    }
    return inStr;
  }
  

  private transient Locale clientLocale;
  

  private transient VWXLIFFHandler myXliff;
  

  /**
   * A null locale discards the handler; a new locale builds one only if none exists, so the same
   * handler serves any locale. The header keeps the locale it was created with.
   */
  public void setClientLocale(Locale myLocale)
    throws VWException
  {
    this.clientLocale = myLocale;
    if (this.clientLocale == null)
    {
      this.myXliff = null;
    }
    else if (this.myXliff == null)
    {
      int myReg = getIsolatedRegion();
      this.myXliff = new VWXLIFFHandler(myReg, getObjectStoreSymbolicName());
    }
  }
  
  public Locale getClientLocale()
    throws VWException
  {
    return this.clientLocale;
  }
  
  public String[] getAvailableLocales()
    throws VWException
  {
    return (String[])executeRPC("pejb_getAvailableLocales", new Object[] { this.m_rpcHeader });
  }
  
  public String getServerLocale()
    throws VWException
  {
    if (forCEOnly()) {
      return null;
    }
    fetchStaticConfigInfo();
    return this.m_staticInfo.serverLanguage;
  }
  

  /**
   * Read from cached static info, fetched on first use.
   */
  public String getObjectStoreSymbolicName()
    throws VWException
  {
    fetchStaticConfigInfo();
    return this.m_staticInfo.objectStoreSymbolicName;
  }
  

  /**
   * Null when the server reported no object store guid string.
   */
  public VWGuid getObjectStoreGuid()
    throws VWException
  {
    fetchStaticConfigInfo();
    if (this.m_staticInfo.objectStoreGuidStr != null) {
      return new VWGuid(this.m_staticInfo.objectStoreGuidStr);
    }
    return null;
  }
  
  public Boolean verifyDBConnection(VWDBExecuteConnection VWDbEx)
    throws VWException
  {
    return (Boolean)executeRPC("pejb_verifyDBConnection", new Object[] { this.m_rpcHeader, VWDbEx });
  }
  
  public String[] fetchRoleNames(int accessFlag, String orbInAppSpaceName)
    throws VWException
  {
    // Null application space becomes an empty string; slot four is sent as null.
    return (String[])executeRPC("pejb_fetchRoleNames", new Object[] { this.m_rpcHeader, Integer.valueOf(accessFlag), orbInAppSpaceName == null ? "" : orbInAppSpaceName, null });
  }
  
  public VWRole[] fetchRoles(String orbInAppSpaceName, String[] orbInRoleNames, int nPropertyflags, int nSecurityFlag)
    throws VWException
  {
    // Null application space and role names are sent as an empty string and an empty array.
    return (VWRole[])executeRPC("pejb_fetchRoles", new Object[] { this.m_rpcHeader, orbInAppSpaceName == null ? "" : orbInAppSpaceName, orbInRoleNames == null ? new String[0] : orbInRoleNames, null, 
      
      Integer.valueOf(nPropertyflags), Integer.valueOf(nSecurityFlag) });
  }
  
  public String[] fetchAppSpaceNames(boolean ignoreSecurity)
    throws VWException
  {
    return (String[])executeRPC("pejb_fetchAppSpaceNames", new Object[] { this.m_rpcHeader, Boolean.valueOf(ignoreSecurity), null });
  }
  
  public VWParticipantList setRolePartipants(String orbInAppSpaceName, String orbInRoleName, String[] addParticipantNames, String[] removeParticipantNames)
    throws VWException
  {
    // Null add or remove lists are sent as empty arrays, and the returned participants are wrapped
    // in a participant list.
    return VWClassFactory.createVWParticipantList((VWParticipant[])executeRPC("pejb_setRolePartipants", new Object[] { this.m_rpcHeader, orbInAppSpaceName, orbInRoleName, null, addParticipantNames == null ? new String[0] : addParticipantNames, removeParticipantNames == null ? new String[0] : removeParticipantNames }));
  }
  

  /**
   * Builds fields like createLiveWorkObject, including the special request path, but never adds a
   * work object number and does not inspect the returned fields; any failure is wrapped in a new
   * VWException.
   */
  public VWField[] createLaunchStepElement(String[] fieldNames, Object[] fieldValues, String workflowIdentifier, int numberToCreate, boolean returnWobNum)
    throws VWException
  {
    String m_method = "createLaunchStepElement:" + workflowIdentifier;
    if (inParamLogger.isFinest())
    {
      inParamLogger.logObject(this.m_className, m_method, "FIELD NAMES", fieldNames);
      inParamLogger.logObject(this.m_className, m_method, "FIELD VALUES", fieldValues);
    }
    int i = 0;
    VWField[] fields = null;
    if ((92626 == numberToCreate) && (workflowIdentifier.startsWith("~")) && (workflowIdentifier.substring(2, 4).equals("~~")))
    {
      // special request: names and values are both sent as generic fields
      numberToCreate = 1;
      int nFields = fieldNames.length + fieldValues.length;
      fields = new VWField[nFields];
      for (i = 0; i < fieldNames.length; i++)
      {
        fields[i] = new VWField("Fa" + Integer.toString(i), 3, fieldNames[i], false, 2, false, "");
      }
      for (int j = 0; j < fieldValues.length; j++)
      {
        int fieldType = VWFieldType.getVWFieldType(fieldValues[j]);
        fields[i] = new VWField("Fb" + String.valueOf(i), 3, fieldValues[j], false, fieldType, false, "");
        i++;
      }
    }
    else if ((fieldNames != null) && (fieldValues != null))
    {
      if (fieldNames.length != fieldValues.length) {
        throw new VWException("vw.api.SNumberofFieldNamesNotEqualNumberofFieldValues", "Number of field name must equal the number of field values.");
      }
      fields = new VWField[fieldNames.length];
      for (i = 0; i < fieldNames.length; i++) {
        if (fieldNames[i] == null) {
          throw new VWException("vw.api.SFieldNameIsNull", "Field name is null: element={0}", Integer.valueOf(i));
        }
        boolean isArray = false;
        if (fieldValues[i] != null) {
          isArray = fieldValues[i].getClass().isArray();
        }
        int fieldType = VWFieldType.getVWFieldType(fieldValues[i]);
        Object fieldValue = VWFieldUtility.convertFieldValue(fieldValues[i], fieldType, fieldNames[i], isArray);
        fields[i] = new VWField(fieldNames[i], 3, null, false, fieldType, isArray, "");
        fields[i].setValue(fieldValue, false);
      }
    }
    VWField[] results = null;
    try
    {
      results = 
        (VWField[])executeRPC("pejb_createLaunchStepElement", new Object[] { this.m_rpcHeader, fields == null ? new VWField[0] : fields, workflowIdentifier, Boolean.valueOf(returnWobNum) });
    }
    catch (Exception e)
    {
      if (logger.isFinest()) {
        logger.throwing(this.m_className, m_method, e);
      }
      throw new VWException(e);
    }
    return results;
  }
  

  public VWApplicationSpace[] fetchApplicationSpaces(String[] inAppSpaceNames, int inFilterFlag)
    throws VWException
  {
    String m_method = "fetchApplicationSpaces:";
    if (inParamLogger.isFinest())
    {
      inParamLogger.logObject(this.m_className, "fetchApplicationSpaces:", "APPLICATION SPACE NAMES", inAppSpaceNames);
      inParamLogger.logObject(this.m_className, "fetchApplicationSpaces:", "FILTER FLAG", Integer.valueOf(inFilterFlag));
    }
    // Slot one after the header is sent as null and null names as an empty array; the filter flag
    // is passed through.
    return (VWApplicationSpace[])executeRPC("pejb_fetchApplicationSpaces", new Object[] { this.m_rpcHeader, null, inAppSpaceNames == null ? new String[0] : inAppSpaceNames, Integer.valueOf(inFilterFlag) });
  }
  

  public RegionMetaData fetchRegionDefinitions(String[] inNames, int inRegionFlag, int inBufferSize, int inOperator)
    throws VWException
  {
    String m_method = "fetchRegionDefinitions:";
    if (inParamLogger.isFinest())
    {
      inParamLogger.logObject(this.m_className, "fetchRegionDefinitions:", "FETCH REGION DEFINITON", inNames);
      inParamLogger.logObject(this.m_className, "fetchRegionDefinitions:", "TYPE FLAG", Integer.valueOf(inRegionFlag));
      inParamLogger.logObject(this.m_className, "fetchRegionDefinitions:", "BUFFERSIZE", Integer.valueOf(inBufferSize));
      inParamLogger.logObject(this.m_className, "fetchRegionDefinitions:", "OPERATOR", Integer.valueOf(inOperator));
    }
    // Null names are sent as an empty array; flag, buffer size and operator are passed through in
    // that order.
    return (RegionMetaData)executeRPC("pejb_fetchRegionDefinitions", new Object[] { this.m_rpcHeader, 
      inNames == null ? new String[0] : inNames, Integer.valueOf(inRegionFlag), Integer.valueOf(inBufferSize), 
      Integer.valueOf(inOperator) });
  }
  

  /**
   * After saving, a type flag with bit 0x10 set, the same bit fetchXliffHashtable requests as 16,
   * clears the handler's cache for the current region so the next translation reads the new
   * definitions.
   */
  public void setRegionDefinitions(RegionMetaData regData, String inAppSpaceName)
    throws VWException
  {
    String m_method = "getRegionDefinitions:";
    if (inParamLogger.isFinest())
    {
      inParamLogger.logObject(this.m_className, "getRegionDefinitions:", "SET REGION DEFINITON", regData);
    }
    executeRPC("pejb_setRegionDefinitions", new Object[] { this.m_rpcHeader, regData, inAppSpaceName == null ? "" : inAppSpaceName });
    if (((regData.getTypeFlag() & 0x10) == 16) && (this.myXliff != null)) {
      this.myXliff.clearCacheForCurrentRegion();
    }
  }
  

  public void deleteRegionDefinitions(String[] inNames, int inRegionFlag, String inAppSpaceName)
    throws VWException
  {
    String m_method = "deleteRegionDefinitions:";
    if (inParamLogger.isFinest())
    {
      inParamLogger.logObject(this.m_className, "deleteRegionDefinitions:", "DELETE REGION DEFINITON", inNames);
      inParamLogger.logObject(this.m_className, "deleteRegionDefinitions:", "TYPE FLAG", Integer.valueOf(inRegionFlag));
    }
    executeRPC("pejb_deleteRegionDefinitions", new Object[] { this.m_rpcHeader, inNames == null ? new String[0] : inNames, Integer.valueOf(inRegionFlag), inAppSpaceName == null ? "" : inAppSpaceName });
    // Same cache rule as setRegionDefinitions, tested on the flag given for the delete.
    if (((inRegionFlag & 0x10) == 16) && (this.myXliff != null)) {
      this.myXliff.clearCacheForCurrentRegion();
    }
  }
  

  public void modifyProcess(String inWorkflowNum, String inRosterName, int inModifyFlag, String inResumeSubMapName, String inDescription)
    throws VWException
  {
    String m_method = "modifyProcess:";
    if (inParamLogger.isFinest())
    {
      inParamLogger.logObject(this.m_className, "modifyProcess:", "MODIFY PROCESS", inWorkflowNum);
      inParamLogger.logObject(this.m_className, "modifyProcess:", "MODIFY PROCESS", inRosterName);
      inParamLogger.logObject(this.m_className, "modifyProcess:", "MODIFY FLAG", Integer.valueOf(inModifyFlag));
      inParamLogger.logObject(this.m_className, "modifyProcess:", "DESCRIPTION", inDescription);
      if (inResumeSubMapName != null) {
        inParamLogger.logObject(this.m_className, "modifyProcess:", "RESUME SUBMAP", inResumeSubMapName);
      }
    }
    executeRPC("pejb_modifyProcess", new Object[] { this.m_rpcHeader, inWorkflowNum, inRosterName, Integer.valueOf(inModifyFlag), inResumeSubMapName == null ? "" : inResumeSubMapName, inDescription == null ? "" : inDescription });
  }
  

  /**
   * Bypasses executeRPC and the PE session: the CE helper is built from the CE URI and JAAS
   * subject, so this works for CE-only sessions too. Timing is recorded under the method name.
   */
  public CEObjectInfo fetchCEObjectInfo(VWGuid objectStoreId, VWGuid classId, VWGuid objectId)
    throws VWException
  {
    String m_method = "fetchCEObjectInfo";
    startTiming("fetchCEObjectInfo");
    try
    {
      if (inParamLogger.isFinest())
      {
        inParamLogger.logObject(this.m_className, "fetchCEObjectInfo", "OBJECT STORE ID", objectStoreId);
        inParamLogger.logObject(this.m_className, "fetchCEObjectInfo", "CLASS ID", classId);
        inParamLogger.logObject(this.m_className, "fetchCEObjectInfo", "OBJECT ID", objectId);
      }
      getJAASContext("fetchCEObjectInfo");
      CEAPIFetchCEObject ofceo = new CEAPIFetchCEObject(this.m_cempUri, this.m_myJAASContext.getSubject());
      
      return ofceo.fetchCEObjectInfo(objectStoreId, classId, objectId);
    }
    finally
    {
      stopTiming("fetchCEObjectInfo", null);
    }
  }
  

  public CEObjectInfo fetchCEObjectInfoByName(VWGuid objectStoreId, String symbolicName)
    throws VWException
  {
    String m_method = "fetchCEObjectInfoByName";
    startTiming("fetchCEObjectInfoByName");
    try
    {
      if (inParamLogger.isFinest())
      {
        inParamLogger.logObject(this.m_className, "fetchCEObjectInfoByName", "OBJECT STORE ID", objectStoreId);
        inParamLogger.logObject(this.m_className, "fetchCEObjectInfoByName", "SYMBOLIC NAME", symbolicName);
      }
      getJAASContext("fetchCEObjectInfoByName");
      CEAPIFetchCEObject ofceo = new CEAPIFetchCEObject(this.m_cempUri, this.m_myJAASContext.getSubject());
      
      return ofceo.fetchCEObjectInfoByName(objectStoreId, symbolicName);
    }
    finally
    {
      stopTiming("fetchCEObjectInfoByName", null);
    }
  }
  

  public String fetchObjectStoreSymbolicName(VWGuid objectStoreId)
    throws VWException
  {
    String m_method = "fetchObjectStoreSymbolicName";
    startTiming("fetchObjectStoreSymbolicName");
    try
    {
      if (inParamLogger.isFinest()) {
        inParamLogger.logObject(this.m_className, "fetchObjectStoreSymbolicName", "OBJECT STORE ID", objectStoreId);
      }
      getJAASContext("fetchObjectStoreSymbolicName");
      CEAPIFetchCEObject ofceo = new CEAPIFetchCEObject(this.m_cempUri, this.m_myJAASContext.getSubject());
      
      return ofceo.fetchObjectStoreSymbolicName(objectStoreId);
    }
    finally
    {
      stopTiming("fetchObjectStoreSymbolicName", null);
    }
  }
  

  /**
   * The same CE lookup path as fetchObjectStoreSymbolicName, but without timing, and every failure
   * is wrapped in a VWException.
   */
  public VWGuid fetchObjectStoreId(String objectStoreSymbolicName)
    throws VWException
  {
    String m_method = "fetchObjectStoreId";
    if (inParamLogger.isFinest()) {
      inParamLogger.logObject(this.m_className, "fetchObjectStoreId", "OBJECT STORE SYMBOLIC NAME", objectStoreSymbolicName);
    }
    try
    {
      getJAASContext("fetchObjectStoreId");
      CEAPIFetchCEObject ofceo = new CEAPIFetchCEObject(this.m_cempUri, this.m_myJAASContext.getSubject());
      
      return ofceo.fetchObjectStoreId(objectStoreSymbolicName);
    }
    catch (Exception ex)
    {
      throw new VWException(ex);
    }
  }
  

  /**
   * Makes one ping without the retry loop. Any failure, including one while establishing the
   * session, clears the JAAS context, its checked flag and the service reference so the next call
   * logs in afresh, and is reported as false rather than thrown.
   */
  public boolean verifyCreds()
    throws VWException
  {
    String m_method = "verifyCreds";
    startTiming("verifyCreds");
    try
    {
      establishPESession("verifyCreds");
      this.m_peSvc.invokeRPC("pejb_ping", new Object[] { checkRPCHeader(false), this.m_username + "," + ClientInfoUtilities.G_CLIENT_INFO });
      return true;
    }
    catch (Throwable t)
    {
      this.m_JAASContextChecked = false;
      this.m_myJAASContext = null;
      this.m_peSvc = null;
      return false;
    }
    finally
    {
      stopTiming("verifyCreds", null);
    }
  }
  

  public VWRegionAdminInfo fetchRegionAdminInfo()
    throws VWException
  {
    return (VWRegionAdminInfo)executeRPC("pejb_fetchRegionAdminInfo", new Object[] { this.m_rpcHeader });
  }
  

  public void setRegionAdminInfo(VWRegionAdminInfo theRegionAdminInfo)
    throws VWException
  {
    executeRPC("pejb_setRegionAdminInfo", new Object[] { this.m_rpcHeader, theRegionAdminInfo });
  }
  

  public void resetIsolatedRegionKey(String connPointName)
    throws VWException
  {
    executeRPC("pejb_resetIsolatedRegionKey", new Object[] { this.m_rpcHeader, connPointName });
  }
  

  public Boolean lockIsolatedRegion(boolean bLock)
    throws VWException
  {
    return (Boolean)executeRPC("pejb_lockIsolatedRegion", new Object[] { this.m_rpcHeader, Boolean.valueOf(bLock) });
  }
  

  public void initProcessStore(VWProcessStoreInitStruct theProcessStoreInitStruct)
    throws VWException
  {
    executeRPC("pejb_initProcessStore", new Object[] { this.m_rpcHeader, theProcessStoreInitStruct });
  }
  

  /**
   * Goes to the GCD helper built from the CE URI and JAAS subject rather than to the PE server;
   * the other GCD methods below follow the same pattern.
   */
  public void updateProcessStoreConnectionInfo(VWProcessStoreInitStruct theProcessStoreInitStruct)
    throws VWException
  {
    String m_method = "updateProcessStoreConnectionInfo";
    startTiming("updateProcessStoreConnectionInfo");
    try
    {
      if (inParamLogger.isFinest()) {
        inParamLogger.logObject(this.m_className, "updateProcessStoreConnectionInfo", "theProcessStoreInitStruct", theProcessStoreInitStruct);
      }
      getJAASContext("updateProcessStoreConnectionInfo");
      EJBGCDHelper gcdHelper = new EJBGCDHelper(this.m_cempUri, this.m_myJAASContext.getSubject());
      gcdHelper.updateProcessStoreConnectionInfo(theProcessStoreInitStruct);
    }
    finally
    {
      stopTiming("updateProcessStoreConnectionInfo", null);
    }
  }
  

  /**
   * A named connection point yields a one-element array; null asks the helper for every process
   * store.
   */
  public GCDProcessStoreConnectionInfo[] getProcessStoreConnectionInfo(String connectionPointName)
    throws VWException
  {
    String m_method = "getProcessStoreConnectionInfo";
    startTiming("getProcessStoreConnectionInfo");
    try
    {
      if (inParamLogger.isFinest()) {
        inParamLogger.logObject(this.m_className, "getProcessStoreConnectionInfo", "connectionPointName", connectionPointName);
      }
      getJAASContext("getProcessStoreConnectionInfo");
      EJBGCDHelper gcdHelper = new EJBGCDHelper(this.m_cempUri, this.m_myJAASContext.getSubject());
      GCDProcessStoreConnectionInfo[] psInfoArray = null;
      if (connectionPointName != null)
      {
        psInfoArray = new GCDProcessStoreConnectionInfo[1];
        psInfoArray[0] = gcdHelper.getProcessStoreConnectionInfo(connectionPointName);
      }
      else
      {
        psInfoArray = gcdHelper.getAllProcessStoreConnectionInfo();
      }
      return psInfoArray;
    }
    finally
    {
      stopTiming("getProcessStoreConnectionInfo", null);
    }
  }
  

  /**
   * Fetches only when nothing is cached. executeRPC can also replace m_staticInfo with config
   * returned alongside any result, so the value read by the getters may come from a later RPC.
   */
  private void fetchStaticConfigInfo()
  {
    if (this.m_staticInfo == null) {
      this.m_staticInfo = 
        ((StaticConfigInfo)executeRPC("pejb_getStaticConfigInfo", new Object[] { this.m_rpcHeader }));
    }
  }
  

  public VWDynamicLaunchResult launchDynamicWorkflow(String in_WorkflowXML, String in_WFDocKey, boolean in_Linked, VWField[] fields)
    throws VWException
  {
    return (VWDynamicLaunchResult)executeRPC("pejb_launchDynamicWorkflow", new Object[] { this.m_rpcHeader, in_WorkflowXML, in_WFDocKey, Boolean.valueOf(in_Linked), fields });
  }
  

  public String[] fetchDynamicWorkflowDefinitions(boolean greaterThan, String workflowName, int workspaceId, int count)
    throws VWException
  {
    return (String[])executeRPC("pejb_fetchDynamicWorkflowDefinitions", new Object[] { this.m_rpcHeader, Boolean.valueOf(greaterThan), workflowName, Integer.valueOf(workspaceId), Integer.valueOf(count) });
  }
  

  public GCDProcessStoreConnectionInfo upgradeProcessStoreConfiguration(PEUpgradeProperties peUpgradeProperties)
    throws VWException
  {
    String m_method = "upgradeProcessStoreConfiguration";
    startTiming("upgradeProcessStoreConfiguration");
    try
    {
      if (inParamLogger.isFinest()) {
        inParamLogger.logObject(this.m_className, "upgradeProcessStoreConfiguration", "peUpgradeProperties", peUpgradeProperties);
      }
      getJAASContext("upgradeProcessStoreConfiguration");
      EJBGCDHelper gcdHelper = new EJBGCDHelper(this.m_cempUri, this.m_myJAASContext.getSubject());
      return gcdHelper.upgradeProcessStoreConfiguration(peUpgradeProperties);
    }
    finally
    {
      stopTiming("upgradeProcessStoreConfiguration", null);
    }
  }
  

  public ArrayList<String> removeGCDObjectsForDatabase(String connectionPointName)
    throws VWException
  {
    String m_method = "removeGCDObjectsForDatabase";
    startTiming("removeGCDObjectsForDatabase");
    try
    {
      if (inParamLogger.isFinest()) {
        inParamLogger.logObject(this.m_className, "removeGCDObjectsForDatabase", "connectionPointName", connectionPointName);
      }
      getJAASContext("removeGCDObjectsForDatabase");
      EJBGCDHelper gcdHelper = new EJBGCDHelper(this.m_cempUri, this.m_myJAASContext.getSubject());
      return gcdHelper.removeGCDObjectsForDatabase(connectionPointName);
    }
    finally
    {
      stopTiming("removeGCDObjectsForDatabase", null);
    }
  }
  

  public ArrayList<String> removeGCDObjectsForRegion(String connectionPointName)
    throws VWException
  {
    String m_method = "removeGCDObjectsForRegion";
    startTiming("removeGCDObjectsForRegion");
    try
    {
      if (inParamLogger.isFinest()) {
        inParamLogger.logObject(this.m_className, "removeGCDObjectsForRegion", "connectionPointName", connectionPointName);
      }
      getJAASContext("removeGCDObjectsForRegion");
      EJBGCDHelper gcdHelper = new EJBGCDHelper(this.m_cempUri, this.m_myJAASContext.getSubject());
      return gcdHelper.removeGCDObjectsForRegion(connectionPointName);
    }
    finally
    {
      stopTiming("removeGCDObjectsForRegion", null);
    }
  }
  

  public GCDProcessStoreConnectionInfo[] getAllDatabaseConnectionInfo()
    throws VWException
  {
    String m_method = "getAllDatabaseConnectionInfo";
    startTiming("getAllDatabaseConnectionInfo");
    try
    {
      getJAASContext("getAllDatabaseConnectionInfo");
      EJBGCDHelper gcdHelper = new EJBGCDHelper(this.m_cempUri, this.m_myJAASContext.getSubject());
      return gcdHelper.getAllDatabaseConnectionInfo();
    }
    finally
    {
      stopTiming("getAllDatabaseConnectionInfo", null);
    }
  }
  
  public String[] getAllObjectStoreNames()
    throws VWException
  {
    String m_method = "getAllObjectStoreNames";
    startTiming("getAllObjectStoreNames");
    try
    {
      getJAASContext("getAllObjectStoreNames");
      EJBGCDHelper gcdHelper = new EJBGCDHelper(this.m_cempUri, this.m_myJAASContext.getSubject());
      return gcdHelper.getAllObjectStoreNames();
    }
    finally
    {
      stopTiming("getAllObjectStoreNames", null);
    }
  }
  

  public String getDocumentationURL()
    throws VWException
  {
    String m_method = "getDocumentationURL";
    startTiming("getDocumentationURL");
    try
    {
      getJAASContext("getDocumentationURL");
      EJBGCDHelper gcdHelper = new EJBGCDHelper(this.m_cempUri, this.m_myJAASContext.getSubject());
      return gcdHelper.getDocumentationURL();
    }
    finally
    {
      stopTiming("getDocumentationURL", null);
    }
  }
  
  /**
   * Sends the transfer command name and its own argument array inside an asynchronous invoke RPC;
   * the returned record is later passed to async_getStatus_cmd to poll for the result.
   */
  public AsyncRPCRecord startAsyncTransfer(VWSystemConfigInfo systemConfig, boolean theMakeNewWorkSpace)
    throws VWException
  {
    try
    {
      Object[] params = { systemConfig, Boolean.valueOf(theMakeNewWorkSpace) };
      return (AsyncRPCRecord)executeRPC("pejb_async_invoke_cmd", new Object[] { this.m_rpcHeader, "API_TransferConfig", params });
    }
    catch (VWORBTimeoutException vwexx)
    {
      VWException newVWEx = new VWException("ejb.session.TransferInProgress", "The system is processing the request.  However, it is taking longer than expected.   Please check back later for the result.");
      newVWEx.setCause(vwexx.getCause());
      throw newVWEx;
    }
  }
  
  public Object[] async_getStatus_cmd(AsyncRPCRecord rrec)
    throws VWException
  {
    try
    {
      return (Object[])executeRPC("pejb_async_getStatus_cmd", new Object[] { this.m_rpcHeader, rrec });
    }
    catch (VWORBTimeoutException vwexx)
    {
      VWException newVWEx = new VWException("ejb.session.TransferInProgress", "The system is processing the request.  However, it is taking longer than expected.   Please check back later for the result.");
      newVWEx.setCause(vwexx.getCause());
      throw newVWEx;
    }
  }
  

  /**
   * A null reply is reported as 0.
   */
  public int fetchRegionLockStatus()
    throws VWException
  {
    Integer status = (Integer)executeRPC("pejb_fetchRegionLockStatus", new Object[] { this.m_rpcHeader });
    if (status != null) {
      return status.intValue();
    }
    return 0;
  }
  

  public void updateCaseOrTaskWorkObjects(VWCEObjectInfo caseObject)
    throws VWException
  {
    executeRPC("pejb_updateCaseOrTaskWorkObjects", new Object[] { this.m_rpcHeader, caseObject });
  }
  

  /**
   * Takes effect on the next RPC, when checkRPCHeader copies it into the header.
   */
  public void setParticipatesInTransaction(boolean participatesInTransaction)
  {
    this.participateInTx = participatesInTransaction;
  }
  

  /**
   * Tries the ICM helper first; a ClassNotFoundException or NoClassDefFoundError switches to the
   * CE helper, and any other failure is wrapped as an error opening the solution.
   */
  public SolutionInfoWrapper fetchSolutionFiles(SolutionContextInfo solutionContextInfo, String caseTypeSymbolicName, String workflowName)
    throws VWException
  {
    String m_method = "fetchSolutionFiles";
    startTiming("fetchSolutionFiles");
    try
    {
      if (inParamLogger.isFinest())
      {
        inParamLogger.logObject(this.m_className, "fetchSolutionFiles", "solutionContextInfo", solutionContextInfo);
        inParamLogger.logObject(this.m_className, "fetchSolutionFiles", "caseTypeSymbolicName", caseTypeSymbolicName);
        inParamLogger.logObject(this.m_className, "fetchSolutionFiles", "workflowName", workflowName);
      }
      getJAASContext("fetchSolutionFiles");
      try
      {
        ICMSolutionHelper solutionHelper = new ICMSolutionHelper(this.m_cempUri, this.m_myJAASContext.getSubject());
        return solutionHelper.fetchSolutionFiles(solutionContextInfo, caseTypeSymbolicName, workflowName);
      }
      catch (Throwable t)
      {
        if (exceptionLogger.isFinest()) {
          exceptionLogger.error("Error opening solution", t);
        }
        // fall back to the CE helper when the ICM classes are not available
        if (((t instanceof ClassNotFoundException)) || ((t instanceof NoClassDefFoundError)))
        {
          CESolutionHelper solutionHelper = new CESolutionHelper(this.m_cempUri, this.m_myJAASContext.getSubject());
          
          return solutionHelper.fetchSolutionFiles(solutionContextInfo, caseTypeSymbolicName, workflowName);
        }
        VWException ex = new VWException("ejb.session.ErrorOpeningSolution", "Error opening the solution.");
        ex.setCause(t);
        if (exceptionLogger.isFinest()) {
          exceptionLogger.throwing(this.m_className, "fetchSolutionFiles", ex);
        }
        throw ex;
      }
    }
    finally
    {
      stopTiming("fetchSolutionFiles", null);
    }
  }
  

  public SolutionFileWrapper fetchSolutionFile(SolutionFileContextInfo solutionFileContextInfo, boolean bLock)
    throws VWException
  {
    String m_method = "fetchSolutionFile";
    startTiming("fetchSolutionFile");
    try
    {
      if (inParamLogger.isFinest())
      {
        inParamLogger.logObject(this.m_className, "fetchSolutionFile", "solutionFileWrapper", solutionFileContextInfo);
        inParamLogger.logObject(this.m_className, "fetchSolutionFile", "bLock", Boolean.valueOf(bLock));
      }
      getJAASContext("fetchSolutionFile");
      // API use type 1 goes straight to the CE helper; any other type uses the ICM helper, here
      // without a CE fallback.
      if (solutionFileContextInfo.getApiUseType() == 1)
      {
        CESolutionHelper solutionHelper = new CESolutionHelper(this.m_cempUri, this.m_myJAASContext.getSubject());
        return solutionHelper.fetchSolutionFile(solutionFileContextInfo, bLock);
      }
      try
      {
        ICMSolutionHelper solutionHelper = new ICMSolutionHelper(this.m_cempUri, this.m_myJAASContext.getSubject());
        return solutionHelper.fetchSolutionFile(solutionFileContextInfo, bLock);
      }
      catch (Throwable t)
      {
        VWException ex = new VWException("ejb.session.ErrorFetchingSolutionFile", "Error fetching a solution file.");
        ex.setCause(t);
        if (exceptionLogger.isFinest()) {
          exceptionLogger.throwing(this.m_className, "fetchSolutionFile", ex);
        }
        throw ex;
      }
    }
    finally
    {
      stopTiming("fetchSolutionFile", null);
    }
  }
  

  public void updateSolutionFiles(SolutionInfoWrapper solutionInfo, int opType)
    throws VWException
  {
    String m_method = "updateSolutionFiles";
    startTiming("updateSolutionFiles");
    try
    {
      if (inParamLogger.isFinest())
      {
        inParamLogger.logObject(this.m_className, "updateSolutionFiles", "solutionInfo", solutionInfo);
        inParamLogger.logObject(this.m_className, "updateSolutionFiles", "opType", Integer.valueOf(opType));
      }
      getJAASContext("updateSolutionFiles");
      SolutionContextInfo contextInfo = solutionInfo.getSolutionContextInfo();
      // Same split as fetchSolutionFile: type 1 uses the CE helper, others the ICM helper, whose
      // failures are wrapped.
      if (contextInfo.getApiUseType() == 1)
      {
        CESolutionHelper solutionHelper = new CESolutionHelper(this.m_cempUri, this.m_myJAASContext.getSubject());
        solutionHelper.updateSolutionFiles(solutionInfo, opType);
      }
      else
      {
        try
        {
          ICMSolutionHelper solutionHelper = new ICMSolutionHelper(this.m_cempUri, this.m_myJAASContext.getSubject());
          solutionHelper.updateSolutionFiles(solutionInfo, opType);
        }
        catch (Throwable t)
        {
          VWException ex = new VWException("ejb.session.ErrorUpdatingSolutionFiles", "Error updating solution files.");
          ex.setCause(t);
          if (exceptionLogger.isFinest()) {
            exceptionLogger.throwing(this.m_className, "updateSolutionFiles", ex);
          }
          throw ex;
        }
      }
    }
    finally
    {
      stopTiming("updateSolutionFiles", null);
    }
  }
  

  public void updateSolutionFile(SolutionFileWrapper solutionFileWrapper, int opType)
    throws VWException
  {
    String m_method = "updateSolutionFile";
    startTiming("updateSolutionFile");
    try
    {
      if (inParamLogger.isFinest())
      {
        inParamLogger.logObject(this.m_className, "updateSolutionFile", "solutionFileWrapper", solutionFileWrapper);
        inParamLogger.logObject(this.m_className, "updateSolutionFile", "opType", Integer.valueOf(opType));
      }
      getJAASContext("updateSolutionFile");
      SolutionContextInfo contextInfo = solutionFileWrapper.getSolutionContextInfo();
      // Same split on the wrapper's context: type 1 uses the CE helper, others the ICM helper with
      // wrapped failures.
      if (contextInfo.getApiUseType() == 1)
      {
        CESolutionHelper solutionHelper = new CESolutionHelper(this.m_cempUri, this.m_myJAASContext.getSubject());
        solutionHelper.updateSolutionFile(solutionFileWrapper, opType);
      }
      else
      {
        try
        {
          ICMSolutionHelper solutionHelper = new ICMSolutionHelper(this.m_cempUri, this.m_myJAASContext.getSubject());
          solutionHelper.updateSolutionFile(solutionFileWrapper, opType);
        }
        catch (Throwable t)
        {
          VWException ex = new VWException("ejb.session.ErrorUpdatingSolutionFile", "Error updating a solution file.");
          ex.setCause(t);
          if (exceptionLogger.isFinest()) {
            exceptionLogger.throwing(this.m_className, "updateSolutionFile", ex);
          }
          throw ex;
        }
      }
    }
    finally
    {
      stopTiming("updateSolutionFile", null);
    }
  }
  

  public String updateWorkflowFile(WflCollectionContextInfo wflCollectionContextInfo, String workflowName, String workflowDefXML, int opType)
    throws VWException
  {
    String m_method = "updateWorkflowFile";
    startTiming("updateWorkflowFile");
    try
    {
      if (inParamLogger.isFinest())
      {
        inParamLogger.logObject(this.m_className, "updateWorkflowFile", "wflCollectionContextInfo", wflCollectionContextInfo);
        inParamLogger.logObject(this.m_className, "updateWorkflowFile", "workflowName", workflowName);
        inParamLogger.logObject(this.m_className, "updateWorkflowFile", "workflowDefXML", workflowDefXML);
        inParamLogger.logObject(this.m_className, "updateWorkflowFile", "opType", Integer.valueOf(opType));
      }
      getJAASContext("updateWorkflowFile");
      // For API use type 1 the XML is returned unchanged and nothing is written.
      if (wflCollectionContextInfo.getApiUseType() == 1) {
        return workflowDefXML;
      }
      try
      {
        ICMSolutionHelper solutionHelper = new ICMSolutionHelper(this.m_cempUri, this.m_myJAASContext.getSubject());
        return solutionHelper.updateWorkflowFile(wflCollectionContextInfo, workflowName, workflowDefXML, opType);
      }
      catch (Throwable t)
      {
        VWException ex = new VWException("ejb.session.ErrorUpdatingWorkflowFile", "Error updating a workflow file.");
        ex.setCause(t);
        if (exceptionLogger.isFinest()) {
          exceptionLogger.throwing(this.m_className, "updateWorkflowFile", ex);
        }
        throw ex;
      }
    }
    finally
    {
      stopTiming("updateWorkflowFile", null);
    }
  }
  
  public VWScenarioDefinition[] lockScenarioDefinitions(WflCollectionContextInfo wflCollectionContextInfo)
    throws VWException
  {
    String m_method = "lockScenarioDefinitions";
    startTiming("lockScenarioDefinitions");
    try
    {
      if (inParamLogger.isFinest()) {
        inParamLogger.logObject(this.m_className, "lockScenarioDefinitions", "wflCollectionContextInfo", wflCollectionContextInfo);
      }
      getJAASContext("lockScenarioDefinitions");
      // For API use type 1 nothing is locked and null is returned.
      if (wflCollectionContextInfo.getApiUseType() == 1) {
        return null;
      }
      try
      {
        ICMSolutionHelper solutionHelper = new ICMSolutionHelper(this.m_cempUri, this.m_myJAASContext.getSubject());
        return solutionHelper.lockScenarioDefinitions(wflCollectionContextInfo);
      }
      catch (Throwable t)
      {
        VWException ex = new VWException("ejb.session.ErrorLockingScenarioDefinitions", "Error locking the scenario definitions.");
        ex.setCause(t);
        if (exceptionLogger.isFinest()) {
          exceptionLogger.throwing(this.m_className, "lockScenarioDefinitions", ex);
        }
        throw ex;
      }
    }
    finally
    {
      stopTiming("lockScenarioDefinitions", null);
    }
  }
  

  /**
   * Null when the session has no connection point.
   */
  public String getTenantId()
  {
    return this.m_connectionPoint == null ? null : this.m_connectionPoint.tenantId;
  }
  
  /**
   * Requests the region definition named by the locale string with flag 16, buffer size 1 and
   * operator 0, and returns the authored-to-translated map only when the first definition's locale
   * equals the requested one; for example a request for fr_FR answered by a de_DE definition
   * returns null.
   */
  public Hashtable fetchXliffHashtable(Locale locale, int nRegionId, String objectStoreSymbolicName)
    throws VWException
  {
    String[] tmpNameAry = { locale.toString() };
    RegionMetaData regData = fetchRegionDefinitions(tmpNameAry, 16, 1, 0);
    if (regData != null)
    {
      VWXLIFFDefinition[] theXliffDefinitions = regData.getXLIFFDefinitions();
      if ((theXliffDefinitions != null) && (theXliffDefinitions.length > 0))
      {
        if (theXliffDefinitions[0].getLocaleName().equals(locale.toString())) {
          return VWClassFactory.getXliffAuthoredToTranslatedMap(theXliffDefinitions[0], 234L);
        }
      }
    }
    return null;
  }
}
