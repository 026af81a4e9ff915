package filenet.pe.ejb.client;

import java.security.PrivilegedExceptionAction;

import com.filenet.apiimpl.core.StandInSettings;

/**
 * Tells whether a user is a member of a group of the content server's directory. It runs as the
 * session's subject through J2EEUtil.doAs.
 */
public class CEAPIIsMemberOfGroup implements PrivilegedExceptionAction<Boolean>
{
	private final String groupName;
	private final String userName;

	public CEAPIIsMemberOfGroup(String ceUri, String groupName, String domainName, String userName, long rpcArgFlag)
	{
		this.groupName = groupName;
		this.userName = userName;
	}

	/**
	 * @return true if the group lists the user among its members; false also when there is no such group
	 */
	public Boolean run()
	{
		String members = StandInSettings.directory().getProperty("group." + groupName);
		if (members != null && userName != null)
		{
			for (String m : members.split(","))
			{
				if (m.trim().equals(userName))
					return Boolean.TRUE;
			}
		}
		return Boolean.FALSE;
	}
}
