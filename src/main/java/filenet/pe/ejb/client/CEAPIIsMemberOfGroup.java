package filenet.pe.ejb.client;

import java.security.PrivilegedExceptionAction;
import java.util.Properties;

import com.filenet.apiimpl.core.StandInSettings;

/**
 * Tells whether a user is a member of a group of the content server's directory. It runs as the
 * session's subject through J2EEUtil.doAs.
 */
public class CEAPIIsMemberOfGroup implements PrivilegedExceptionAction<Boolean>
{
	private final String groupName;
	private final String domainName;
	private final String userName;

	public CEAPIIsMemberOfGroup(String ceUri, String groupName, String domainName, String userName, long rpcArgFlag)
	{
		this.groupName = groupName;
		this.domainName = domainName;
		this.userName = userName;
	}

	/**
	 * @return true if the group of the domain lists the user among its members; false also when there is no such group
	 */
	public Boolean run()
	{
		Properties dir = StandInSettings.directory();
		// An unknown domain is handled as if there were no such group.
		String members = CEAPIFetchSecurityDomains.isKnown(dir, domainName) ? dir.getProperty("group." + groupName) : null;
		if (members != null && userName != null)
		{
			// The group line is a comma-separated member list; members are trimmed and compared
			// with letter case significant, unlike the domain.
			for (String m : members.split(","))
			{
				if (m.trim().equals(userName))
					return Boolean.TRUE;
			}
		}
		return Boolean.FALSE;
	}
}
