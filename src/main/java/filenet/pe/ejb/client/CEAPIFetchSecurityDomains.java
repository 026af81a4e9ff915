package filenet.pe.ejb.client;

import java.security.PrivilegedExceptionAction;
import java.util.Properties;

import com.filenet.apiimpl.core.StandInSettings;

import filenet.vw.api.VWClassFactory;
import filenet.vw.api.VWSecurityDomain;

/**
 * Lists the security domains (realms) of the content server's directory. It runs as the session's
 * subject through J2EEUtil.doAs.
 */
public class CEAPIFetchSecurityDomains implements PrivilegedExceptionAction<VWSecurityDomain[]>
{
	/**
	 * @param ceUri the content server; the directory is the one the content server uses
	 */
	public CEAPIFetchSecurityDomains(String ceUri)
	{
	}

	/**
	 * @return the realms; names in the directory are case sensitive
	 */
	public VWSecurityDomain[] run()
	{
		String realm = StandInSettings.directory().getProperty("realm");
		// No realm line means no domains, not an error.
		if (realm == null)
			return new VWSecurityDomain[0];
		// At most one domain, since the directory has a single realm, with its blanks trimmed.
		return new VWSecurityDomain[] { VWClassFactory.createVWSecurityDomain(realm.trim(), true, 234L) };
	}

	/**
	 * @return whether the directory has the domain; a null or empty name means the directory's own realm
	 */
	static boolean isKnown(Properties dir, String domain)
	{
		// Letter case and blanks around the stored realm are ignored; with no realm line only a
		// null or empty domain is known.
		return domain == null || domain.length() == 0 || domain.equalsIgnoreCase(dir.getProperty("realm", "").trim());
	}
}
