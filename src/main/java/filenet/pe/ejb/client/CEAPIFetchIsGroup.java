package filenet.pe.ejb.client;

import java.security.PrivilegedExceptionAction;
import java.util.Properties;

import com.filenet.apiimpl.core.StandInSettings;

/**
 * Tells, for each name, whether the content server's directory has a group of that name. It runs as the
 * session's subject through J2EEUtil.doAs.
 */
public class CEAPIFetchIsGroup implements PrivilegedExceptionAction<Boolean[]>
{
	private final String[] names;

	public CEAPIFetchIsGroup(String ceUri, String[] names)
	{
		this.names = names;
	}

	/**
	 * @return one answer per name, in the order of the names
	 */
	public Boolean[] run()
	{
		// A null list gives no answers instead of failing.
		if (names == null)
			return new Boolean[0];
		Properties dir = StandInSettings.directory();
		Boolean[] res = new Boolean[names.length];
		for (int i = 0; i < names.length; i++)
			res[i] = Boolean.valueOf(names[i] != null && dir.getProperty("group." + names[i]) != null);
		return res;
	}
}
