/*
 * Collects connection settings from one of three sources (applet parameters, a Properties bag or
 * command-line arguments), keeps them in one name-to-value table and turns them into a
 * content-engine Session. Each source method records any credentials it carries and then hands a
 * wrapped source to getCommonProperties. That method reads URLs, cookies and preferences, builds
 * the session through a reflectively loaded session tunnel or through ObjectFactory, resolves the
 * current user and stores the session under "Session". The getters read the session, site
 * preferences and applet back from the table and return the current-user array. main is a
 * standalone check that URL-decodes and parses preference XML read from an input file.
 */
package filenet.vw.idm.trident;

import com.filenet.wcm.api.ObjectFactory;
import com.filenet.wcm.api.Session;
import com.filenet.wcm.api.User;
import com.filenet.wcm.apps.server.util.prefs.DefaultPrefsObjects;
import com.filenet.wcm.apps.server.util.prefs.WcmSitePrefs;

import filenet.pe.sso.CookieManagerEx;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IDMPropertySource;
import filenet.vw.idm.toolkit.IVWIDMFactoryProperties;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.applet.Applet;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.HttpCookie;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public class VWTridentFactoryProperties implements IVWIDMFactoryProperties
{
   /**
    * Key for the cookie list that the applet path stores; getCommonProperties reads it back from
    * this object's own table, not from the property source.
    */
   private static final String SMCOOKIES = "SMCOOKIES";
   private static final String NAME = "name";
   private static final String PW = "pw";
   private static final String DOMAIN = "domain";
   /**
    * Application id passed to both session-creation paths, the tunnel and ObjectFactory.
    */
   private static final String APPLICATION_ID = "eProcess";
   private  static Logger logger = Logger.getLogger("filenet.vw.idm");
   
   private static final String m_className = "VWTridentFactoryProperties";
   
   /**
    * Holds one entry (a token, a name or a fallback), or two (short name, then long name) after
    * getCurrentUser(Session) succeeds; it stays null until a source method, setCurrentUser or
    * getCurrentUser(Session) runs.
    */
   private String m_currentUser[] = null;
   
   public VWTridentFactoryProperties()
   {
      init();
   }
   
   /**
    * Runs the no-argument constructor first and then reads the applet parameters; a null applet
    * leaves the table empty.
    */
   public VWTridentFactoryProperties(Applet applet)
   {
      this();
      getPropertiesFromApplet(applet);
   }
   
   /**
    * Builds the session straight away from the arguments; errors are printed rather than thrown,
    * so the object can exist without a session.
    */
   public VWTridentFactoryProperties(VWCommandLineArgs args)
   {
      getPropertiesFromCommandLine(args);
   }
   
   /**
    * Shared store for every setting, including non-string objects such as the Session, the applet,
    * the cookie list and the site preferences; Hashtable accepts no null values, so setProperty
    * removes the entry on null.
    */
   private Hashtable<String,Object> m_properties = new Hashtable<String,Object>(10);
   
   /**
    * Mirrors String values into JVM system properties; a null value removes the entry but leaves
    * the system property as an empty string rather than clearing it. Non-String values and the
    * credentials (password, token, session id) are kept only in the local table.
    */
   public void setProperty(String name, Object value)
   {
      if (value == null)
      {
         m_properties.remove(name);
         System.setProperty(name, "");
      }
      else
      {
         m_properties.put(name, value);
         
         if (value instanceof String && !PW.equals(name) && !"token".equals(name) && !"sessionId".equals(name))
            System.setProperty(name, (String) value);      
      }
   }
   
   /**
    * Returns null for any name that was never set or was last set to null.
    */
   public Object getProperty(String name)
   {
      return m_properties.get(name);
   }
   
   protected void setCurrentUser(String user)
   {
      m_currentUser = new String[] { user };
   }
   
   /**
    * Asks the session to verify the user; on success the array holds the ShortName property, then
    * the full name. On any failure it holds one entry: the long name if it was read before the
    * failure, otherwise "unknown". The result is logged at finest level either way.
    */
   public void getCurrentUser(Session m_session)
   {
      String longName = null;
      try
      {
         User curUser = m_session.verify();
         longName = curUser.getName();
         m_currentUser = new String[2]; 
         m_currentUser[0] = curUser.getPropertyStringValue("ShortName");
         m_currentUser[1] = longName;
      }
      catch (Exception e)
      {
         m_currentUser = new String[] { (longName==null?"unknown":longName) };

         if (longName == null )
            m_currentUser[0] = "unknown";
         else
            m_currentUser[0] = longName;
         
      }
      finally
      {
         if (logger.isFinest())
            logger.finest(m_className, "getCurrentUser", Logger.asString(m_currentUser));
      }
   }
   
   
   /**
    * Reads routing URLs, cookies, the session id, preferences and scenario ids from the source and
    * copies each into the table through setProperty. The token, or name and pw, and any cookie
    * list must already be in the table, because they are read from there and not from the source.
    * Exceptions from session creation propagate to the caller.
    */
   protected void getCommonProperties(IDMPropertySource properties) throws Exception
   {
      String m_method = "getCommonProperties";
      
      String s = (String) properties.getProperty("defaultRouter");
      if (s != null)
         setProperty("defaultRouter", s);
      
      String webServerURL = null;
      String uploadURL = null;
      String downloadURL = null;
      
      webServerURL = (String) properties.getProperty("webServerURL");
      logger.info(m_className, m_method, "webServerURL=" + ((webServerURL==null)?"NULL":webServerURL));
      // A missing URL is passed as null, which removes any earlier entry of the same name.
      setProperty("webServerURL", webServerURL);

      uploadURL = (String) properties.getProperty("webServerUploadURL");
      logger.info(m_className, m_method, "webServerUploadURL=" + ((uploadURL==null)?"NULL":uploadURL));
      setProperty("webServerUploadURL", uploadURL);
      
      downloadURL = (String) properties.getProperty("webServerDownloadURL");
      logger.info(m_className, m_method, "webServerDownloadURL=" + ((downloadURL==null)?"NULL":downloadURL));
      setProperty("webServerDownloadURL", downloadURL);
      
      String sessionTunnelURL = (String) properties.getProperty("sessionTunnelURL");
      logger.info(m_className, m_method, "sessionTunnelURL=" + ((sessionTunnelURL==null)?"NULL":sessionTunnelURL));
      setProperty("sessionTunnelURL", sessionTunnelURL);
      String baseURL = (String) properties.getProperty("baseURL");
      logger.info(m_className, m_method, "baseURL=" + ((baseURL==null)?"NULL":baseURL));
      if (baseURL != null)
      {
      	setProperty("baseURL", baseURL);
      	String vwSoapServletURL = (String) properties.getProperty("vwSoapServlet");
      	if ( vwSoapServletURL == null)
      	{
      		vwSoapServletURL = baseURL + "vwsoaprouter";
      	}
      	logger.info(m_className, m_method, "vwSoapServlet=" + ((vwSoapServletURL==null)?"NULL":vwSoapServletURL));
        setProperty("vwSoapServlet", vwSoapServletURL);
      }
      
      String wsListenerURL = (String) properties.getProperty("p8bpm.listener.url");
      if ( wsListenerURL == null &&  baseURL != null)
      {
    	  wsListenerURL = baseURL + "P8BPMWSBroker";
      }
		
      if (wsListenerURL != null)
      {
      	logger.info(m_className, m_method, "p8bpm.listener.url=" + wsListenerURL);
      	setProperty("p8bpm.listener.url", wsListenerURL);
      	setProperty("nonSSO.listener.base.url", wsListenerURL);
      }      

      String sessionId = null;
      String requestInformation = (String) properties.getProperty("requestInformation");
      // Only masked in the log, since this value is used as the session cookie string below.
      logger.info(m_className, m_method, "requestInformation=" + ((requestInformation==null)?"NULL":"****"));

      List<HttpCookie> smCookies = (List<HttpCookie>) getProperty(SMCOOKIES);
      // When a cookie list exists, requestInformation (commas turned into semicolons) is merged
      // into it and the result is serialized as the session id; this takes priority over the raw
      // requestInformation or sessionId values.
      if (smCookies != null)
      {
    	  if ( requestInformation != null)
    		  smCookies = CookieManagerEx.mergeStringToHttpCookies(requestInformation.replace(',',';'), smCookies);
    	  sessionId = CookieManagerEx.HttpCookiesToString(smCookies);
    	  logger.info("Setting sessionid from SMCookie");
      }
      
      // Fallback order is requestInformation, then the source's sessionId; commas become
      // semicolons and the ends are trimmed, so "A=1, B=2" becomes "A=1; B=2".
      if ( sessionId == null )
      {
    	  sessionId = (requestInformation!=null? requestInformation : (String)properties.getProperty("sessionId"));
    	  if ( sessionId != null )
    		  sessionId = sessionId.replace(',',';').trim();    	  
      }
      logger.info(m_className, m_method, "sessionId=" + ((sessionId==null)?"NULL":"****"));

      // An empty string counts as no session id, so it is neither stored nor sent as a cookie.
      boolean hasSessionId = (sessionId!=null && sessionId.length()>0 );
      
      if ( hasSessionId )
    	  setProperty("sessionId", sessionId);     

      Session m_session = null;
      String token = (String) getProperty("token");
      
      // The tunnel path is taken only for a non-empty tunnel URL; otherwise the session is built
      // directly.
      if ( sessionTunnelURL!=null  && sessionTunnelURL.length()>0 ) //make use of AppletSessionTunnel
      {
    	  String[] cookies = null;
    	  if ( hasSessionId )
    	  {
    		  // Splitting "A=1; B=2" on ";" gives "A=1" and " B=2", with the leading space kept.
    		  // Without a session id the tunnel constructor receives a null array.
    		  cookies = sessionId.split(";");
    		  if (logger.isFinest()) {
    			  logger.finest(m_className, "getCommonProperties", "cookies=" + cookies.length);
    		  }
    	  }
    	  String clsName = "com.filenet.wcm.toolkit.client.util.AppletSessionTunnel";
    	  // A query string in the tunnel URL selects the alternate tunnel class; both classes are
    	  // loaded by name at run time.
    	  if ( sessionTunnelURL.indexOf("?")!=-1)
    		  clsName = "filenet.vw.soap.util.VWAppletSessionTunnel";

    	  Class appletSessionTunnelCls = Class.forName(clsName);
    	  // The class must declare createSourceSession(String, String) itself (getDeclaredMethod
    	  // ignores inherited methods) and have a public constructor taking (String, String[]).
    	  Method createSourceSessionMethod = appletSessionTunnelCls.getDeclaredMethod("createSourceSession",new Class[]{String.class,String.class});
    	  Constructor ctor = appletSessionTunnelCls.getConstructor(new Class[]{String.class, new String[0].getClass()});
    	  Object  appletSessionTunnelObj = ctor.newInstance(new Object[]{sessionTunnelURL, cookies});

    	  // The token may be null here and is passed on as it is.
    	  m_session = (Session)createSourceSessionMethod.invoke(appletSessionTunnelObj, new Object[]{APPLICATION_ID, token});

    	  m_session.setLocale(Locale.getDefault());
    	  if (logger.isFinest())
    		  logger.finest(m_className, m_method, "Successfully getting Session via AppletSessionTunnel at "+sessionTunnelURL);
      }
      else
      {  
    	  // A token takes precedence over the name and password stored by the source method.
    	  if ( token!=null )
    	  {
    		  m_session = ObjectFactory.getSession( APPLICATION_ID, "Clear", token, null );
    	  }
    	  else
    	  {
    		  m_session = ObjectFactory.getSession( APPLICATION_ID, "Clear",
    				  (String) getProperty(NAME),
    				  (String) getProperty(PW)
    		  );
    	  }

    	  // pass the request's session cookies along as transport headers
    	  if ( hasSessionId )
    	  {
    		  Hashtable<String,String> header = new Hashtable<String,String>(1);
    		  header.put("Cookie", sessionId);
    		  m_session.setTransportHeaders(header);
    	  }

    	  // These URLs may be null when the source did not supply them.
    	  m_session.setRemoteServerUrl(webServerURL);
    	  m_session.setRemoteServerUploadUrl(uploadURL);
    	  m_session.setRemoteServerDownloadUrl(downloadURL);
      }
      
      // Replaces whatever current-user entry the source method stored with values reported by the
      // server.
      getCurrentUser(m_session);
      
      setProperty("Session", m_session);

      // With site preferences present, filterFolderMaxResults comes from them; otherwise the plain
      // source values are used. Any exception in this branch is logged at finest level and
      // dropped, which can leave filterFolderMaxResults unset.
      String prefToken = (String) properties.getProperty("sitePreferences");
      if (prefToken != null)
      {
      	 try
         {
            if (logger.isFinest())
               logger.finest(m_className, "sitePreferences", prefToken);
            // The token is URL-decoded as UTF-8 before the XML is loaded, so "%3Cprefs%2F%3E"
            // becomes "<prefs/>".
            WcmSitePrefs sitePreferences = getSitePrefs(URLDecoder.decode(prefToken, "UTF-8"));
	          
			String defPrefToken = (String) properties.getProperty("defaultPrefsObjects");
			if (defPrefToken != null)
			{
				DefaultPrefsObjects m_DefaultPrefsObjects = new DefaultPrefsObjects();
				String xml = URLDecoder.decode(defPrefToken, "UTF-8");
				m_DefaultPrefsObjects.load(xml);
				sitePreferences.setDefaultPrefsObjects(m_DefaultPrefsObjects);
			}
			
            if (sitePreferences != null)
            {
               setProperty("sitePreferences", sitePreferences); 
			   // The default of 100 is kept only when the getter throws; the value is stored as a
			   // boxed Integer.
			   int filterFolderMaxResults = 100;
			   try
			   {
			   	   filterFolderMaxResults = sitePreferences.getFilterFolderMaxResults();
			   }
			   catch(Throwable t){};
			   setProperty("filterFolderMaxResults", filterFolderMaxResults);
            }
         }
         catch(Exception e)
         {
            if ( logger.isFinest() )
            	logger.finest(m_className, "getCommonProperties", "Ignore exception e:" + e.getMessage());
         }
      }
      else
      {
      	  String value;
	      value = (String) properties.getProperty("filterFolderMaxResults");
	      logger.info(m_className, m_method, "filterFolderMaxResults=" + ((value==null)?"NULL":value));
	      if ( value != null )
	      {
	      	// A non-numeric value makes Integer.valueOf throw outside any local try, so the
	      	// exception leaves this method and the scenario, simulation and tenant settings below
	      	// are skipped.
	      	setProperty("filterFolderMaxResults", Integer.valueOf(value));
	      }
	      
	      value = (String) properties.getProperty("maxUserSearchResult");
	      logger.info(m_className, m_method, "maxUserSearchResult=" + ((value==null)?"NULL":value));
	      // Stored as a string, unlike filterFolderMaxResults; a missing value removes the entry.
	      setProperty("maxUserSearchResult", value);
	      
      }

      String scenarioDefinitionGUID = (String) properties.getProperty("ScenarioDefinition");
      if (scenarioDefinitionGUID != null)
         setProperty("ScenarioDefinition", scenarioDefinitionGUID);
      
      String simulationGUID = (String) properties.getProperty("Simulation");
      if (simulationGUID != null)
         setProperty("Simulation", simulationGUID);
  
      // The tenant id is stored only when the source supplies one.
      String tenantId = (String) properties.getProperty("tenantId");
      if (tenantId != null)
      {
      	 logger.info(m_className, m_method, "tenantId=" + ((tenantId==null)?"NULL":tenantId));
         setProperty("tenantId", tenantId);
      }  
   }
   
   /**
    * Any Throwable, including failed session creation, is logged and swallowed, so callers must
    * check getSession for null.
    */
   public void getPropertiesFromApplet(Applet applet)
   {
      String m_method = "getPropertiesFromApplet";

      if (applet == null)
         return;

      logger.entering(m_className, m_method);
      
      try
      {        
         setProperty("applet", applet);
          
         String paramValue = applet.getParameter("token");
         if (paramValue != null)
         {
            logger.info(m_className, m_method, "token=****");
            setProperty("token", paramValue);
         }
         
         // The cookie check receives whatever requestInformation is already in the table, which is
         // null unless it was set earlier through setProperty; the returned list is what
         // getCommonProperties merges into the session id.
         List<HttpCookie> SMCookies = CookieManagerEx.checkSMCookiesForApplet(applet, (String)getProperty("requestInformation"));
         if ( SMCookies != null )
        	 setProperty(SMCOOKIES, SMCookies);
            
         // load the common properties
         getCommonProperties(new IDMPropertySource(applet));
      }
      catch(Throwable e)
      {
         logger.throwing(m_className, m_method, e);
      }
      logger.exiting(m_className, m_method);
   }
   
   /**
    * A token, when present, becomes the current-user entry; otherwise the name does and is stored
    * even when null, which clears it. Password and domain are stored only when present. Exceptions
    * are printed, not thrown.
    */
   public void getPropertiesFromPropertiesBag(Properties properties)
   {
      try
      {
         String token = properties.getProperty("token");
         String name = properties.getProperty("name");
         String pw = properties.getProperty("pw");
         String domain = properties.getProperty("domain");

         m_currentUser = new String[1];
         if (token != null)
         {
            m_currentUser[0] = token;
            setProperty("token", token);
         }
         else
         {
            setProperty("name", name); 
            m_currentUser[0] = name; 
         }
         if ( pw != null )
         {
            setProperty("pw", pw);                        
         }

         if ( domain != null )
         {
            setProperty("domain", domain);                        
         }

         getCommonProperties(new IDMPropertySource(properties));
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }
   
   public void getPropertiesFromCommandLine(VWCommandLineArgs args)
   {
      try
      {
         String token = args.getParameter("token");
         String name = args.getParameter("name");
         String pw = args.getParameter("pw");
         String domain = args.getParameter("domain");

         m_currentUser = new String[1];
         if (token != null)
         {
            m_currentUser[0] = token;
            setProperty("token", token);
         }
         else
         {
            setProperty("name", name); 
            m_currentUser[0] = name; 
         }
         
         // Unlike the Properties-bag path, these are always passed on, so a missing value removes
         // the entry and sets the system property to an empty string; the password is never
         // mirrored into system properties.
         setProperty("pw", pw);                        
         setProperty("domain", domain);                        

         getCommonProperties(new IDMPropertySource(args));
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }
   
   /**
    * Returns null until getCommonProperties has completed.
    */
   public Session getSession()
   {
      return (Session) m_properties.get("Session");
   }
   
   
   public WcmSitePrefs getWcmSitePrefs()
   {
	   return (WcmSitePrefs) m_properties.get("sitePreferences"); 
   }
   
   public Applet getApplet()
   {
      return (Applet) m_properties.get("applet");
   }
   
   /**
    * Returns the internal array itself, so changes made by the caller show up in this object.
    */
   public String[] getCurrentUser()
   {
      return m_currentUser;
   }
   
   private void init()
   {
   }
   
   /**
    * Parse errors from load propagate to the caller.
    */
   private WcmSitePrefs getSitePrefs(String prefsXML) throws Exception
   {
      WcmSitePrefs sitePrefs = new WcmSitePrefs();
      sitePrefs.load(prefsXML);
      return sitePrefs;
   }
   
   /**
    * Requires an inputfile argument; without one it prints a message and exits with status 0. The
    * file's sitePreferences and defaultPrefsObjects values are decoded, printed and loaded
    * independently, so a failure in one does not stop the other. Nothing is stored; the run only
    * shows whether the XML parses.
    */
   public static void main(String args[])
   {
      try
      {
         VWCommandLineArgs c = new VWCommandLineArgs(args);
         String inputfile = c.getParameter("inputfile");
         if ( inputfile==null)
         {
            System.out.println("Nothing todo");
            System.exit(0);
         }
         c = new VWCommandLineArgs(inputfile, false);
         String sitePreferencesStr = c.getParameter("sitePreferences");
         System.out.println("sitePreferences=" + sitePreferencesStr);
         String defaultPrefsObjectsStr    = c.getParameter("defaultPrefsObjects");
         System.out.println("defaultPrefs=" + defaultPrefsObjectsStr);

         if ( sitePreferencesStr != null)
         {
   	     try
		     {
                        WcmSitePrefs sitePrefs = new WcmSitePrefs();

                        String xml = URLDecoder.decode(sitePreferencesStr, "UTF-8");
                        System.out.println("\n-------- Site Preferences XML version ----");
                        System.out.println(xml);
                        sitePrefs.load(xml);
                     }       
                     catch (Exception e)
                     {
                        e.printStackTrace();
                     }
         }
         
         if ( defaultPrefsObjectsStr != null)
         {
            try
            {
               DefaultPrefsObjects m_DefaultPrefsObjects = new DefaultPrefsObjects();
               String xml = URLDecoder.decode(defaultPrefsObjectsStr, "UTF-8");
               System.out.println("\n-------- Default Objects XML version ----");
               System.out.println(xml);
               m_DefaultPrefsObjects.load(xml);
            }       
            catch (Exception e)
            {
               e.printStackTrace();
            }
         }
         
     }
     catch (Exception e)
     {
        e.printStackTrace();
     }
  }
}
