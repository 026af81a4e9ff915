package filenet.pe.ejb.client;

import java.security.PrivilegedExceptionAction;
import java.util.Properties;

import com.filenet.apiimpl.core.StandInSettings;

import filenet.vw.api.VWClassFactory;
import filenet.vw.api.VWParticipant;

/**
 * Looks names up in the content server's directory and makes a participant of each user or group found.
 * It runs as the session's subject through J2EEUtil.doAs.
 */
public class CEAPIFetchParticipants implements PrivilegedExceptionAction<VWParticipant[]>
{
	/** The participant types: a user, or a group. */
	static final int TYPE_USER = 1;
	static final int TYPE_GROUP = 2;

	private final String domainName;
	private final String[] names;

	public CEAPIFetchParticipants(String ceUri, String domainName, String[] names, long rpcArgFlag)
	{
		this.domainName = domainName;
		this.names = names;
	}

	/**
	 * @return one participant per name, in the order of the names; null for a name the domain does not know
	 */
	public VWParticipant[] run()
	{
		if (names == null)
			return new VWParticipant[0];
		Properties dir = StandInSettings.directory();
		VWParticipant[] res = new VWParticipant[names.length];
		// For an unknown domain every entry stays null, so the result still holds one slot per
		// name.
		if (!CEAPIFetchSecurityDomains.isKnown(dir, domainName))
			return res;
		for (int i = 0; i < names.length; i++)
			res[i] = participant(dir, names[i]);
		return res;
	}

	/**
	 * @return the participant for a user or group of the directory, or null if it has no such name
	 */
	static VWParticipant participant(Properties dir, String name)
	{
		int type;
		// A name that is both a user and a group is taken as a user.
		if (name == null)
			return null;
		else if (dir.getProperty("user." + name) != null)
			type = TYPE_USER;
		else if (dir.getProperty("group." + name) != null)
			type = TYPE_GROUP;
		else
			return null;
		// The realm is read on each call; a directory without a realm line passes null.
		return VWClassFactory.createVWParticipant(dir.getProperty("realm"), name, null, name, null, 0L, type, 234L);
	}
}
