package filenet.pe.ejb.client;

import java.security.PrivilegedExceptionAction;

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
		if (realm == null)
			return new VWSecurityDomain[0];
		return new VWSecurityDomain[] { VWClassFactory.createVWSecurityDomain(realm.trim(), true, 234L) };
	}
}
