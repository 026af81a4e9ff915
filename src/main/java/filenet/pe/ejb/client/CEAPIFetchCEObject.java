package filenet.pe.ejb.client;

import java.util.Properties;

import javax.security.auth.Subject;

import com.filenet.apiimpl.core.StandInSettings;

import filenet.vw.api.VWException;
import filenet.vw.api.VWGuid;
import filenet.vw.base.solution.CEObjectInfo;

/**
 * Reads object stores and the objects in them from the content server. The object stores are those of
 * the content server's global configuration ("objectstore.&lt;symbolic name&gt;.id=&lt;GUID&gt;"); the
 * content server here keeps no documents or other objects in them.
 */
public class CEAPIFetchCEObject
{
	public CEAPIFetchCEObject(String ceUri, Subject subject)
	{
	}

	/**
	 * @return the description of an object; fails, since the object store has no such object
	 */
	public CEObjectInfo fetchCEObjectInfo(VWGuid objectStoreId, VWGuid classId, VWGuid objectId)
	{
		String os = fetchObjectStoreSymbolicName(objectStoreId);
		throw new VWException("ejb.ce.objectNotFound", "The object {0} of class {1} was not found in the object store {2}.",
			String.valueOf(objectId), String.valueOf(classId), os);
	}

	/**
	 * @return the description of an object by its symbolic name; fails, since the object store has no such object
	 */
	public CEObjectInfo fetchCEObjectInfoByName(VWGuid objectStoreId, String symbolicName)
	{
		String os = fetchObjectStoreSymbolicName(objectStoreId);
		throw new VWException("ejb.ce.objectNotFound", "The object {0} was not found in the object store {1}.", symbolicName, os);
	}

	/**
	 * @return the symbolic name of the object store with that id
	 */
	public String fetchObjectStoreSymbolicName(VWGuid objectStoreId)
	{
		Properties gcd = StandInSettings.gcd();
		String id = String.valueOf(objectStoreId);
		for (String key : gcd.stringPropertyNames())
		{
			if (key.startsWith("objectstore.") && key.endsWith(".id") && gcd.getProperty(key).trim().equalsIgnoreCase(id))
				return key.substring("objectstore.".length(), key.length() - ".id".length());
		}
		throw new VWException("ejb.ce.objectStoreNotFound", "There is no object store with the id {0}.", id);
	}

	/**
	 * @return the id of the object store with that symbolic name
	 */
	public VWGuid fetchObjectStoreId(String objectStoreSymbolicName)
	{
		String id = StandInSettings.gcd().getProperty("objectstore." + objectStoreSymbolicName + ".id");
		if (id == null)
			throw new VWException("ejb.ce.objectStoreNotFound", "There is no object store named {0}.", objectStoreSymbolicName);
		return new VWGuid(id.trim());
	}
}
