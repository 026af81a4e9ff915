package filenet.pe.ejb.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.security.auth.Subject;

import com.filenet.apiimpl.core.StandInSettings;

import filenet.vw.api.VWException;
import filenet.vw.api.VWProcessStoreInitStruct;
import filenet.vw.base.GCDProcessStoreConnectionInfo;
import filenet.vw.base.PEUpgradeProperties;

/**
 * Reads the workflow objects of the content server's global configuration: the connection points
 * ("connectionpoint.&lt;name&gt;.address/.region"), the databases of their workflow servers, the object
 * stores ("objectstore.&lt;name&gt;.id") and the documentation URL ("documentation.url"). The global
 * configuration is a settings file here, so it cannot be changed through this class.
 */
public class EJBGCDHelper
{
	public EJBGCDHelper(String ceUri, Subject subject)
	{
	}

	public void updateProcessStoreConnectionInfo(VWProcessStoreInitStruct initStruct)
	{
		throw readOnly();
	}

	/**
	 * @return the process store of the connection point
	 */
	public GCDProcessStoreConnectionInfo getProcessStoreConnectionInfo(String connectionPointName)
	{
		if (StandInSettings.gcd().getProperty("connectionpoint." + connectionPointName + ".address") == null)
			throw new VWException("ejb.gcd.noConnectionPoint", "There is no connection point named {0}.", connectionPointName);
		return new GCDProcessStoreConnectionInfo();
	}

	/**
	 * @return the process store of each connection point
	 */
	public GCDProcessStoreConnectionInfo[] getAllProcessStoreConnectionInfo()
	{
		GCDProcessStoreConnectionInfo[] res = new GCDProcessStoreConnectionInfo[names(StandInSettings.gcd(), "connectionpoint.", ".address").size()];
		for (int i = 0; i < res.length; i++)
			res[i] = new GCDProcessStoreConnectionInfo();
		return res;
	}

	public GCDProcessStoreConnectionInfo upgradeProcessStoreConfiguration(PEUpgradeProperties upgradeProperties)
	{
		throw readOnly();
	}

	public ArrayList<String> removeGCDObjectsForDatabase(String connectionPointName)
	{
		throw readOnly();
	}

	public ArrayList<String> removeGCDObjectsForRegion(String connectionPointName)
	{
		throw readOnly();
	}

	/**
	 * @return the connection information of each database, that is of each workflow server address
	 */
	public GCDProcessStoreConnectionInfo[] getAllDatabaseConnectionInfo()
	{
		Properties gcd = StandInSettings.gcd();
		List<String> addresses = new ArrayList<String>();
		for (String cp : names(gcd, "connectionpoint.", ".address"))
		{
			String address = gcd.getProperty("connectionpoint." + cp + ".address").trim();
			if (!addresses.contains(address))
				addresses.add(address);
		}
		GCDProcessStoreConnectionInfo[] res = new GCDProcessStoreConnectionInfo[addresses.size()];
		for (int i = 0; i < res.length; i++)
			res[i] = new GCDProcessStoreConnectionInfo();
		return res;
	}

	/**
	 * @return the symbolic names of the object stores, sorted
	 */
	public String[] getAllObjectStoreNames()
	{
		return names(StandInSettings.gcd(), "objectstore.", ".id").toArray(new String[0]);
	}

	/**
	 * @return the URL of the product documentation, or null if none is configured
	 */
	public String getDocumentationURL()
	{
		return StandInSettings.gcd().getProperty("documentation.url");
	}

	/**
	 * @return the sorted names in the keys "&lt;prefix&gt;&lt;name&gt;&lt;suffix&gt;"
	 */
	private static List<String> names(Properties gcd, String prefix, String suffix)
	{
		List<String> res = new ArrayList<String>();
		for (String key : gcd.stringPropertyNames())
		{
			if (key.startsWith(prefix) && key.endsWith(suffix) && key.length() > prefix.length() + suffix.length())
				res.add(key.substring(prefix.length(), key.length() - suffix.length()));
		}
		Collections.sort(res);
		return res;
	}

	private static VWException readOnly()
	{
		return new VWException("ejb.gcd.readOnly", "The global configuration of this content server cannot be changed here.");
	}
}
