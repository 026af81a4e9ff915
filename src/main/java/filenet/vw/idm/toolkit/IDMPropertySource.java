package filenet.vw.idm.toolkit;

import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.applet.Applet;
import java.util.Properties;

/**
 * Reads the parameters of a web application from where the program got them: the parameters of an
 * applet, a property bag or the command line arguments.
 */
public class IDMPropertySource
{
	private Applet m_applet = null;
	private Properties m_properties = null;
	private VWCommandLineArgs m_args = null;

	public IDMPropertySource(Applet applet)
	{
		m_applet = applet;
	}

	public IDMPropertySource(Properties properties)
	{
		m_properties = properties;
	}

	public IDMPropertySource(VWCommandLineArgs args)
	{
		m_args = args;
	}

	/**
	 * @return the value of the parameter (a String), or null when it is not given
	 */
	public Object getProperty(String name)
	{
		// Each constructor sets only one source. The applet is asked first, then the properties,
		// then the arguments.
		if (m_applet != null)
			return m_applet.getParameter(name);
		if (m_properties != null)
			return m_properties.getProperty(name);
		return m_args.getParameter(name);
	}
}
