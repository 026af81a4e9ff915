package filenet.vw.idm.trident;

import filenet.vw.idm.toolkit.VWIDMBaseFactory;

/**
 * The IDM factory of the WORKPLACE web application: its properties are the web application's parameters
 * as VWTridentFactoryProperties reads them (the content server session, the credentials, the site
 * preferences).
 */
public class VWTridentFactory extends VWIDMBaseFactory
{
	public VWTridentFactory(String webApp, VWTridentFactoryProperties properties)
	{
		// The web application's name and its parameters, as VWTridentFactoryProperties read them,
		// go to the base factory unchanged.
		super(webApp, properties);
	}
}
