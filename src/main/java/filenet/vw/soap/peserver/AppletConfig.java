/*
 * Serves applet tag parameters from /WEB-INF/appletParameters.properties, which load reads once
 * before also reading the pe3pt, Jace and javaapi jar versions under peapps/download. Keys are
 * slash-separated paths: getValue tries the given config name, then each shorter prefix, then the
 * bare key, with an extra ie/ variant for a few size and name keys when the caller is Internet
 * Explorer. getArchiveList swaps jar names for their _t.jar variants only when every listed
 * trusted jar exists, caching that check per config name. getArchiveVersionList replaces version
 * placeholders and caches the result per config name.
 */
package filenet.vw.soap.peserver;

import filenet.vw.base.StringUtils;
import filenet.vw.base.logging.Logger;

import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.servlet.ServletContext;

import util.VWBuildInfoHelper;

public class AppletConfig
{
	private static final String m_className = "AppletConfig";
	private static final Logger iaLogger = Logger.getLogger( "filenet.vw.soap.peserver");
	
	public static final String WIDTH_PARAM = "width";
	public static final String HEIGHT_PARAM = "height";
	public static final String APPLET_NAME_PARAM = "appletName";
	public static final String APPLET_ID_PARAM = "appletId";
	public static final String CODE_PARAM = "code";
	public static final String CODEBASE_PARAM = "codebase";
	public static final String TRUSTED_PARAM = "trusted";
	public static final String JRE_PARAM = "jre";
	public static final String TYPE_PARAM = "type";
	public static final String VERSION_PARAM = "version";
	public static final String ADD_JRE_CODEBASE = "addJreCodebase";
	
	private static final String INTERNAL_ARCHIVE_PARAM 			= "archive";
	private static final String INTERNAL_ARCHIVE_VERSION_PARAM 	= "archiveVersion";

	/**
	 * Parsed properties file, filled once by loadSynched and only read after that.
	 */
	private static Properties 	appletConfiguration = new Properties();
	/**
	 * Converted archiveVersion lists keyed by config name; a config with no archiveVersion is
	 * never stored.
	 */
	private static Properties 	appletArchiveVersion= new Properties();
	
	private static boolean 		appletConfigurationLoaded = false;
	/**
	 * Only these keys get the extra ie/-qualified lookup in getValue.
	 */
	private static Set<String> ieKeys = null;
	
	private static String pe3ptJarVersion = null;
	/**
	 * These defaults hold until initializePeJarVersions replaces them with manifest values.
	 */
	private static String jaceVersion="4.5.1";
	private static String javaapiVersion="4.5.1";

	/**
	 * The cache key ignores isIE, so the entry built by the first call for a config name is reused
	 * for either browser.
	 */
	private static Map<String, TrustedInfo> trustedMap = Collections.synchronizedMap( new HashMap<String,TrustedInfo>());
	
	static
	{
		ieKeys = new HashSet<String>();
		ieKeys.add(WIDTH_PARAM);
		ieKeys.add(HEIGHT_PARAM);
		ieKeys.add(APPLET_NAME_PARAM);
		ieKeys.add(APPLET_ID_PARAM);
	}
	
	/**
	 * The unlocked flag check skips the work once loaded, and loadSynched checks again under the
	 * class lock so the file is parsed at most once. A missing resource gives a null stream,
	 * Properties.load then throws, the error is only printed and the flag stays false, so a later
	 * call tries again; jar versions are read only after a successful load.
	 */
	public static void load( ServletContext servletContext)
	{
		if ( appletConfigurationLoaded == false)
		{
			InputStream inStream = null;
			try
			{
				inStream = servletContext.getResourceAsStream("/WEB-INF/appletParameters.properties");
				
				loadSynched(inStream);
				initializePeJarVersions(servletContext);

			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
			finally
			{
				try{
					if ( inStream != null)
					{
						inStream.close();
					}
				}catch( Exception ex){}
			}
		}
	}

	private static synchronized void loadSynched( InputStream in) throws Exception
	{
		if ( appletConfigurationLoaded == false)
		{
			appletConfiguration.load(in);
			in.close();
			appletConfigurationLoaded = true;
		}
	}

	
	/**
	 * The pe3pt.jar, Jace.jar and javaapi.jar versions are read from the distribution 
	 * @param servletContext
	 * @throws Exception
	 */
	private static void initializePeJarVersions(ServletContext servletContext) throws Exception
	{
		// getVWJarVersion returns a non-null string, so once it completes this block does not run
		// again.
		if (pe3ptJarVersion == null)
		{
			pe3ptJarVersion = getVWJarVersion(servletContext, "util.VW3PTBuildStamp", "pe3pt.jar");
			jaceVersion = getJarVersionfromManifest(servletContext, "Jace.jar");
			javaapiVersion = getJarVersionfromManifest(servletContext, "javaapi.jar");
		}
	}

    private static String getVWJarVersion(ServletContext servletContext,String className,String jarFilename)
    {
        // Returned when the servlet context gives no real path or the helper finds no version.
        String version="4.0.0.0";

        String basePath = servletContext.getRealPath("/");
        if (basePath != null && basePath.length() > 0) {
            String jarFilePath = basePath
            + File.separator+"peapps"
            + File.separator+"download"
            + File.separator+jarFilename;
        
            VWBuildInfoHelper buildInfoHelper = new VWBuildInfoHelper();
            String tmpVersion=buildInfoHelper.getJarVersion(className,jarFilePath);
        	if (tmpVersion != null && tmpVersion.length()>0)
        	{
        		version=tmpVersion;
        	}
        }
        return version;
    }

    /**
     * Replaces the placeholders VWBuildStamp, pe3ptJarVersion, jaceVersion and javaapiVersion
     * in a comma separated archive version list with the actual versions.
     * @param configArchiveVersion
     * @return
     */
    private static String convertJarVersionValues( String configArchiveVersion)
    {
    	StringBuilder jarVersionValues = new StringBuilder();
    	
    	// Example: "VWBuildStamp, ,1.2" gives the tokens VWBuildStamp, a blank and 1.2; the blank
    	// is skipped and the result is "5.5.0,1.2".
    	StringTokenizer versions = new StringTokenizer( configArchiveVersion, ",", false);
    	while( versions.hasMoreTokens() == true)
    	{
    		String versionExpr = versions.nextToken().trim();
    		if ( StringUtils.isEmpty(versionExpr) == true)
    			continue;
    		
    		// Putting the comma before each entry except the first keeps skipped blanks from
    		// leaving empty slots.
    		if ( jarVersionValues.length() > 0)
    			jarVersionValues.append(",");

    		// Known placeholder names are replaced, and any other token passes through unchanged.
    		if ( versionExpr.equals("VWBuildStamp"))
    			jarVersionValues.append("5.5.0");
    		else if ( versionExpr.equals("pe3ptJarVersion"))
    			jarVersionValues.append(pe3ptJarVersion);
    		else if ( versionExpr.equals("jaceVersion"))
    			jarVersionValues.append(jaceVersion);
    		else if ( versionExpr.equals("javaapiVersion"))
    			jarVersionValues.append(javaapiVersion);
    		else
    			jarVersionValues.append(versionExpr);
    	}
    	
    	return jarVersionValues.toString();
    }

    /**
     * Reads the Specification-Version from the manifest of a jar in peapps/download.
     * @param servletContext
     * @param jarFilename
     * @return
     * @throws Exception
     */
    private static String getJarVersionfromManifest(ServletContext servletContext, String jarFilename) throws Exception
    {
        String basePath = servletContext.getRealPath("/");
        // Stays "0" when there is no real path or opening or reading the jar throws, as for a
        // missing file or a jar with no manifest; a manifest without Specification-Version gives
        // null instead.
        String jarVersion = "0";
        if (basePath != null && basePath.length() > 0) {
            try
            {
                String jarFilePath = basePath
                + File.separator+"peapps"
                + File.separator+"download"
                + File.separator+jarFilename;
                File f = new File(jarFilePath);
                try (JarFile jar = new JarFile(f)) {
                    Manifest manifest = jar.getManifest();
                    Attributes mattr = manifest.getMainAttributes();
                    jarVersion = mattr.getValue("Specification-Version");
                }
            }
            catch (Exception e) {}
        }
        return jarVersion;
    }
  

	public static String getJaceVersion()
	{
		return jaceVersion;
	}

	/**
	 * Return the default value.
	 * @return
	 */
	public static String getJre()
	{
		// A null config name reads only the top-level jre key, with no prefix or ie/ variant.
		return getValue(JRE_PARAM, null, false);
	}

	/**
	 * Return the default value.
	 * @return
	 */
	public static String getAppletType()
	{
		return getValue(TYPE_PARAM, null, false);
	}

	/**
	 * Return the default value.
	 * @return
	 */
	public static String getJreVersion()
	{
		return getValue( VERSION_PARAM, null, false);
	}

	/**
	 * 
	 * Defaults to false; for IE an addJreCodebase value in appletParameters.properties overrides it.
	 * @param configName
	 * @param isIE
	 * @return
	 */
	public static boolean getAddJreCodebase(String configName, boolean isIE)
	{
		// The lookup uses the non-IE path of getValue, so only the configName-qualified and bare
		// addJreCodebase keys count; Boolean.valueOf turns any value other than a case-insensitive
		// true into false.
		boolean addJreCodebase = false;
		if ( isIE)
		{
			String value = getValue( ADD_JRE_CODEBASE, configName);
			if ( value != null)
				addJreCodebase = Boolean.valueOf(value);
		}
		
		return addJreCodebase;
	}


	
	public static String getValue(String key, String configName)
	{
		return getValue( key, configName, false);
	}
	
	public static String getArchiveList(ServletContext context, String configName)
	{
		return getArchiveList( context, configName, false);
	}
	
	/**
	 * Strips the last path segment, so "a/b/c" becomes "a/b" and a name with no slash becomes
	 * null, which ends the search in getValue.
	 */
	private static String removeOnePart( String configName)
	{
		int pos = configName.lastIndexOf("/");
		if  (pos >= 0)
		{
			configName = configName.substring(0, pos);
		}
		else
			configName = null;
		
		return configName;
	}
	
	/**
	 * Returns the list of archive (jar) file names for an applet: class, jre, client. 
	 * @param configName - reference parameter specific which values to return.
	 * @param isIE - distinguishes implementation for Internet Explorer browser.
	 * @return
	 */
	public static String getArchiveList(ServletContext context, String configName, boolean isIE)
	{
		final String m_method = "getArchiveList";
		
		// The archive key goes through the hierarchical lookup, so a config without its own
		// archive key inherits one from a parent prefix.
		String archiveList = getValue( INTERNAL_ARCHIVE_PARAM, configName, isIE);
		if ( archiveList != null)
		{
			// Without a context the trusted check cannot run, so the list is returned as
			// configured.
			if (context == null)
			{
				if (iaLogger.isFinest())
				{
					Exception e = new Exception ("Getting archive list, with a null ServletContext value.  JRE 1.6.0_17+ unsupported.");
					iaLogger.throwing(m_className, "getArchiveList", e);
				}
			}
			else
			{
				// A TrustedInfo is built on the first request for a config name and reused for the
				// life of the class, so trusted jars added to the deployment later are not seen.
				TrustedInfo ti = trustedMap.get(configName); 
				if (ti == null)
				{
					ti = new TrustedInfo( context, configName, isIE);
					trustedMap.put( configName, ti);
				}
				else
				{
					if (iaLogger.isFinest())
					{
						iaLogger.finest(m_className, m_method, "Using cached TrustedInfo for configName " + configName);
					}
				}
				
				// Swaps happen only if every trusted jar was found; for example, with archive
				// "a.jar,b.jar" and trusted=a the list becomes "a_t.jar,b.jar".
				if (ti != null && ti.trustedAvailable == true)
				{
					for (Iterator<String> i=ti.jarList.iterator(); i.hasNext(); )
					{
						String trustedJar = i.next();
						archiveList = StringUtils.replace(archiveList, (trustedJar + ".jar"), (trustedJar + "_t.jar"), true);
					}
				}
			}
		}
		
		if (iaLogger.isFinest())
		{
			iaLogger.finest(m_className, m_method, "Returning archive list for configName " + configName + "," + archiveList);
		}

		return archiveList;
	}

	public static String getArchiveVersionList( String configName)
	{
		final String m_method = "getArchiveVersionList:" + configName;
		
		// A null archiveVersion is returned without being cached, so it is looked up again on each
		// call.
		String value =(String) appletArchiveVersion.get( configName);
		if ( value == null)
		{
			String rawValue = getValue( INTERNAL_ARCHIVE_VERSION_PARAM, configName, false);
			
			if ( iaLogger.isFinest())
				iaLogger.finest( m_className, m_method, rawValue);
			
			if ( rawValue == null)
				return rawValue;
			else
			{
				value = convertJarVersionValues(rawValue);
				appletArchiveVersion.put( configName, value);
				if ( iaLogger.isFinest())
					iaLogger.finest( m_className, m_method, "Converted archiveVersion list, val=" + value);
					
			}
		}
		
		return value;	
	}

	/**
	 * Starts the search with the given name as both the original and the current config name; the
	 * original is used only for logging.
	 */
	public static String getValue(String key, String configName,boolean isIE)
	{
		String value = getValue( key, configName, configName, isIE, false);
		
		if (iaLogger.isFinest())
		{
			iaLogger.finest(m_className, "getValue", configName + "." + key + "=" + value);
		}
		
		return value;
	}
	
	/**
	 * Resolution order for key width, config x/y and isIE true is x/y/ie/width, x/y/width,
	 * x/ie/width, x/width, ie/width, width, and the first non-null value wins. Each recursion
	 * drops one segment through removeOnePart until the config name becomes null.
	 */
	public static String getValue(String key, String originalConfigName, String configName,boolean isIE, boolean recurse)
	{
		String value = null;
		
		StringBuffer qualifiedKey = new StringBuffer();
		
		// The ie/ form is tried first and only for keys in ieKeys, so it overrides the plain key
		// at the same level.
		if (isIE && ieKeys.contains(key))
		{
			if (configName != null)
			{
				qualifiedKey.append( configName).append("/");
			}
			qualifiedKey.append("ie/").append(key);
			value = appletConfiguration.getProperty(qualifiedKey.toString());
		}
		
		if (value == null)
		{
			// Clears the ie/ attempt so the plain key is built from scratch.
			qualifiedKey.setLength(0);
			if (configName != null)
			{
				qualifiedKey.append( configName).append("/");
			}
			qualifiedKey.append(key);
			value = appletConfiguration.getProperty(qualifiedKey.toString());
		}
		
		if (recurse && value != null)
		{
			if (iaLogger.isFinest())
			{
				iaLogger.finest(m_className, "getValue", originalConfigName + "." + key + ".. found value in " + configName + " = " + value);
			}
		}
		
		// A null config name means the bare key was just tried, so the recursion stops there.
		if ( configName != null && value == null )
		{
			value = getValue( key, originalConfigName, removeOnePart(configName), isIE, true);
		}
		
		return value;
	}
	
	private static class TrustedInfo
	{
		/**
		 * Bare names from the trusted parameter, e.g. trusted=x,y gives x and y.
		 */
		List<String> jarList = new ArrayList<String>();
		/**
		 * Starts true, so a config with no trusted list passes the check but has no jars to swap.
		 */
		boolean trustedAvailable = true;
		
		public TrustedInfo( ServletContext context, String configName, boolean isIE)
		{
			// Get trusted jar list.
			// eg. trusted=x,y,z.
			String codebase = getValue(AppletConfig.CODEBASE_PARAM, configName, isIE);
			// An empty codebase falls back to /peapps/download/, and a codebase starting with ./
			// has ./ replaced by /, so ./lib/ becomes /lib/.
			if ( codebase == null || codebase.length() == 0)
				codebase = "/peapps/download/";
			else if ( codebase.startsWith("./"))
			{
				codebase = StringUtils.replace(codebase, "./", "/", false);
			}
			
			String trusted = getValue(AppletConfig.TRUSTED_PARAM, configName, isIE);
			if (trusted != null)
			{
				StringTokenizer st = new StringTokenizer(trusted, ",");
				while (st.hasMoreTokens())
				{
					String trustedJar = st.nextToken().trim();
					// Each jar is checked at codebase + name + _t.jar, e.g.
					// /peapps/download/x_t.jar, and the name is recorded even if that file is
					// missing.
					String pathToJar = codebase + trustedJar + "_t.jar";
					URL resource = null;
					jarList.add(trustedJar);
					try
					{
						resource = context.getResource(pathToJar);
					}
					catch ( MalformedURLException mue)
					{
						resource = null;
					}

					// ServletContext.getResource returns null when nothing is at the path, and one
					// missing jar turns off the swap for every jar of this config.
					if (resource == null)
						trustedAvailable = false;
				}
			}
		}
	}
}
