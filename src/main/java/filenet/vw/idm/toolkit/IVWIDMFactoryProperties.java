package filenet.vw.idm.toolkit;

/**
 * The properties of an IDM factory: the parameters of the web application the program is started from,
 * and the values the programs keep there (the content server session, the user name...).
 */
public interface IVWIDMFactoryProperties
{
	/**
	 * @return the value of the property, or null when it is not set
	 */
	public Object getProperty(String name);

	/**
	 * @param value the new value; null removes the property
	 */
	public void setProperty(String name, Object value);
}
