package filenet.pe.ejb.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.security.auth.Subject;

import com.filenet.apiimpl.core.StandInStore;

import filenet.vw.api.VWException;
import filenet.vw.api.VWProcessStoreInitStruct;
import filenet.vw.base.GCDProcessStoreConnectionInfo;
import filenet.vw.base.PEUpgradeProperties;

/**
 * Reads and writes the workflow objects of the content server's global configuration: the connection points
 * ("connectionpoint.&lt;name&gt;.address/.region") with the data sources of their process stores
 * (".datasource/.xadatasource"), the object stores ("objectstore.&lt;name&gt;.id") and the documentation URL
 * ("documentation.url"). A database is that of a workflow server, so the connection points with one address
 * share it; those with one address and region number share the region.
 */
public class EJBGCDHelper
{
	private static final String CP = "connectionpoint.";

	public EJBGCDHelper(String ceUri, Subject subject)
	{
	}

	/**
	 * Sets the data sources of the process store of the struct's connection point.
	 */
	public void updateProcessStoreConnectionInfo(VWProcessStoreInitStruct initStruct)
	{
		Properties gcd = StandInStore.gcd();
		// Each read-modify-write holds the configuration's monitor, so a check and the writes
		// after it are not interleaved with another change.
		synchronized (gcd)
		{
			// An unknown connection point throws rather than getting data source lines of its own.
			String cp = existing(gcd, initStruct.getConnectionPointName());
			set(gcd, CP + cp + ".datasource", initStruct.getDataSourceName());
			set(gcd, CP + cp + ".xadatasource", initStruct.getXADataSourceName());
		}
	}

	/**
	 * @return the process store of the connection point
	 */
	public GCDProcessStoreConnectionInfo getProcessStoreConnectionInfo(String connectionPointName)
	{
		Properties gcd = StandInStore.gcd();
		synchronized (gcd)
		{
			return info(gcd, existing(gcd, connectionPointName));
		}
	}

	/**
	 * @return the process store of each connection point, by connection point name
	 */
	public GCDProcessStoreConnectionInfo[] getAllProcessStoreConnectionInfo()
	{
		Properties gcd = StandInStore.gcd();
		synchronized (gcd)
		{
			// The names are sorted, so the result is in connection point name order.
			List<String> cps = connectionPoints(gcd);
			GCDProcessStoreConnectionInfo[] res = new GCDProcessStoreConnectionInfo[cps.size()];
			for (int i = 0; i < res.length; i++)
				res[i] = info(gcd, cps.get(i));
			return res;
		}
	}

	/**
	 * Writes the connection point of the upgrade settings, with its process store, replacing one of that name.
	 * @return its process store
	 */
	public GCDProcessStoreConnectionInfo upgradeProcessStoreConfiguration(PEUpgradeProperties upgradeProperties)
	{
		Properties gcd = StandInStore.gcd();
		synchronized (gcd)
		{
			String cp = upgradeProperties.getConnectionPointName();
			// The old lines go first, so a value the upgrade leaves null does not survive from the
			// previous definition.
			remove(gcd, cp);
			set(gcd, CP + cp + ".address", upgradeProperties.getAddress());
			set(gcd, CP + cp + ".region", String.valueOf(upgradeProperties.getRegionNumber()));
			set(gcd, CP + cp + ".datasource", upgradeProperties.getDataSourceName());
			set(gcd, CP + cp + ".xadatasource", upgradeProperties.getXADataSourceName());
			return info(gcd, cp);
		}
	}

	/**
	 * Removes the connection points of the database of the connection point.
	 * @return the names of the connection points removed
	 */
	public ArrayList<String> removeGCDObjectsForDatabase(String connectionPointName)
	{
		// A database is every connection point with the same address, whatever its region.
		return removeLike(connectionPointName, false);
	}

	/**
	 * Removes the connection points of the region of the connection point.
	 * @return the names of the connection points removed
	 */
	public ArrayList<String> removeGCDObjectsForRegion(String connectionPointName)
	{
		return removeLike(connectionPointName, true);
	}

	/**
	 * @return the connection information of each database, that of its first connection point by name
	 */
	public GCDProcessStoreConnectionInfo[] getAllDatabaseConnectionInfo()
	{
		Properties gcd = StandInStore.gcd();
		synchronized (gcd)
		{
			List<String> addresses = new ArrayList<String>();
			List<GCDProcessStoreConnectionInfo> res = new ArrayList<GCDProcessStoreConnectionInfo>();
			for (String cp : connectionPoints(gcd))
			{
				GCDProcessStoreConnectionInfo info = info(gcd, cp);
				// One entry per address; as the names are sorted, the first connection point by
				// name wins.
				if (!addresses.contains(info.getAddress()))
				{
					addresses.add(info.getAddress());
					res.add(info);
				}
			}
			return res.toArray(new GCDProcessStoreConnectionInfo[0]);
		}
	}

	/**
	 * @return the symbolic names of the object stores, sorted
	 */
	public String[] getAllObjectStoreNames()
	{
		return names(StandInStore.gcd(), "objectstore.", ".id").toArray(new String[0]);
	}

	/**
	 * @return the URL of the product documentation, or null if none is configured
	 */
	public String getDocumentationURL()
	{
		// Null when the line is absent.
		return StandInStore.gcd().getProperty("documentation.url");
	}

	private ArrayList<String> removeLike(String connectionPointName, boolean sameRegion)
	{
		Properties gcd = StandInStore.gcd();
		synchronized (gcd)
		{
			// The reference is read before the loop; it matches itself, so it is always among
			// those removed.
			GCDProcessStoreConnectionInfo of = info(gcd, existing(gcd, connectionPointName));
			ArrayList<String> removed = new ArrayList<String>();
			for (String cp : connectionPoints(gcd))
			{
				GCDProcessStoreConnectionInfo info = info(gcd, cp);
				// Addresses are compared exactly after trimming, letter case included.
				if (info.getAddress().equals(of.getAddress()) && (!sameRegion || info.getRegionNumber() == of.getRegionNumber()))
				{
					remove(gcd, cp);
					removed.add(cp);
				}
			}
			return removed;
		}
	}

	private static GCDProcessStoreConnectionInfo info(Properties gcd, String cp)
	{
		// A missing region line reads as -1, the unknown region number.
		return new GCDProcessStoreConnectionInfo(cp, gcd.getProperty(CP + cp + ".address").trim(),
			Integer.parseInt(gcd.getProperty(CP + cp + ".region", "-1").trim()),
			gcd.getProperty(CP + cp + ".datasource"), gcd.getProperty(CP + cp + ".xadatasource"));
	}

	/**
	 * @return the name, if the global configuration has a connection point of that name
	 */
	private static String existing(Properties gcd, String cp)
	{
		if (gcd.getProperty(CP + cp + ".address") == null)
			throw new VWException("ejb.gcd.noConnectionPoint", "There is no connection point named {0}.", cp);
		return cp;
	}

	private static List<String> connectionPoints(Properties gcd)
	{
		return names(gcd, CP, ".address");
	}

	/**
	 * Removes the lines of the connection point.
	 */
	private static void remove(Properties gcd, String cp)
	{
		for (String key : gcd.stringPropertyNames())
		{
			// Only keys with no further dot are removed: "connectionpoint.a.address" goes with
			// "a", but "connectionpoint.a.b.address" of connection point "a.b" stays.
			if (key.startsWith(CP + cp + ".") && key.indexOf('.', (CP + cp + ".").length()) < 0)
				gcd.remove(key);
		}
	}

	/**
	 * Sets the line, or removes it for a null value.
	 */
	private static void set(Properties gcd, String key, String value)
	{
		// Removing on null keeps a later read from returning a stale value.
		if (value == null)
			gcd.remove(key);
		else
			gcd.setProperty(key, value);
	}

	/**
	 * @return the sorted names in the keys "&lt;prefix&gt;&lt;name&gt;&lt;suffix&gt;"
	 */
	private static List<String> names(Properties gcd, String prefix, String suffix)
	{
		List<String> res = new ArrayList<String>();
		for (String key : gcd.stringPropertyNames())
		{
			// The length check skips keys where prefix and suffix overlap, such as
			// "objectstore.id", for which substring would fail.
			if (key.startsWith(prefix) && key.endsWith(suffix) && key.length() > prefix.length() + suffix.length())
				res.add(key.substring(prefix.length(), key.length() - suffix.length()));
		}
		// Natural String order, so letter case matters, unlike the user search.
		Collections.sort(res);
		return res;
	}
}
