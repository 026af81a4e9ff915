package filenet.pe.ejb.client;

import java.util.Properties;

import javax.security.auth.Subject;

import com.filenet.apiimpl.core.StandInStore;

import filenet.vw.api.VWException;
import filenet.vw.api.VWGuid;
import filenet.vw.base.solution.CEObjectInfo;

/**
 * Reads object stores and the objects in them from the content server. The object stores are those of
 * the content server's global configuration ("objectstore.&lt;symbolic name&gt;.id=&lt;GUID&gt;"), and so are
 * their objects ("object.&lt;object store&gt;.&lt;symbolic name&gt;.class/.id=&lt;GUID&gt;").
 */
public class CEAPIFetchCEObject
{
	public CEAPIFetchCEObject(String ceUri, Subject subject)
	{
	}

	/**
	 * @return the description of the object of that class and id
	 */
	public CEObjectInfo fetchCEObjectInfo(VWGuid objectStoreId, VWGuid classId, VWGuid objectId)
	{
		// An unknown object store id throws here, before any object is searched.
		String os = fetchObjectStoreSymbolicName(objectStoreId);
		Properties gcd = StandInStore.gcd();
		String prefix = "object." + os + ".";
		for (String key : gcd.stringPropertyNames())
		{
			// A match needs both the id and the class; keys come from a set, so with several
			// matches which one is returned is not fixed.
			if (key.startsWith(prefix) && key.endsWith(".id") && same(gcd.getProperty(key), objectId))
			{
				// With prefix "object.OS1.", the key "object.OS1.Doc.id" gives "Doc"; a name may
				// itself contain dots.
				String name = key.substring(prefix.length(), key.length() - ".id".length());
				if (same(gcd.getProperty(prefix + name + ".class"), classId))
					return info(gcd, prefix, name);
			}
		}
		throw new VWException("ejb.ce.objectNotFound", "The object {0} of class {1} was not found in the object store {2}.",
			String.valueOf(objectId), String.valueOf(classId), os);
	}

	/**
	 * @return the description of the object of that symbolic name
	 */
	public CEObjectInfo fetchCEObjectInfoByName(VWGuid objectStoreId, String symbolicName)
	{
		String os = fetchObjectStoreSymbolicName(objectStoreId);
		Properties gcd = StandInStore.gcd();
		String prefix = "object." + os + ".";
		// The object counts as present when its .id line is.
		if (gcd.getProperty(prefix + symbolicName + ".id") == null)
			throw new VWException("ejb.ce.objectNotFound", "The object {0} was not found in the object store {1}.", symbolicName, os);
		return info(gcd, prefix, symbolicName);
	}

	/**
	 * @return the symbolic name of the object store with that id
	 */
	public String fetchObjectStoreSymbolicName(VWGuid objectStoreId)
	{
		Properties gcd = StandInStore.gcd();
		for (String key : gcd.stringPropertyNames())
		{
			// Keys come from a set with no fixed order, so the first match found is returned.
			if (key.startsWith("objectstore.") && key.endsWith(".id") && same(gcd.getProperty(key), objectStoreId))
				return key.substring("objectstore.".length(), key.length() - ".id".length());
		}
		throw new VWException("ejb.ce.objectStoreNotFound", "There is no object store with the id {0}.", String.valueOf(objectStoreId));
	}

	/**
	 * @return the id of the object store with that symbolic name
	 */
	public VWGuid fetchObjectStoreId(String objectStoreSymbolicName)
	{
		String id = StandInStore.gcd().getProperty("objectstore." + objectStoreSymbolicName + ".id");
		if (id == null)
			throw new VWException("ejb.ce.objectStoreNotFound", "There is no object store named {0}.", objectStoreSymbolicName);
		// Blanks around the stored value are dropped before it is parsed.
		return new VWGuid(id.trim());
	}

	private static CEObjectInfo info(Properties gcd, String prefix, String name)
	{
		return new CEObjectInfo(new VWGuid(gcd.getProperty(prefix + name + ".class").trim()),
			new VWGuid(gcd.getProperty(prefix + name + ".id").trim()), name);
	}

	/**
	 * @return whether the GUID text names the id (letter case is ignored)
	 */
	private static boolean same(String guid, VWGuid id)
	{
		// Null on either side never matches; the stored text is trimmed and compared with the id's
		// text form, ignoring letter case.
		return guid != null && id != null && guid.trim().equalsIgnoreCase(id.toString());
	}
}
