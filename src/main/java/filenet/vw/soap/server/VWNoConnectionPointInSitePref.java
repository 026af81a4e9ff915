package filenet.vw.soap.server;

import filenet.vw.api.VWException;

/**
 * The web application's site preferences name no workflow connection point, so the router cannot serve
 * its logged-on users.
 */
public class VWNoConnectionPointInSitePref extends VWException
{
	private static final long serialVersionUID = 1L;

	/**
	 * Thrown by VWSOAPSessionInfo.getSessionInfoFromWorkplace when the peConnectionPoint parameter
	 * is empty.
	 */
	public VWNoConnectionPointInSitePref()
	{
		super("filenet.vw.soap.server.noConnectionPointInSitePref",
			"The site preferences of the web application name no workflow connection point.");
	}
}
