package filenet.vw.toolkit.utils;

/**
 * The web applications whose step processors a region can use: 1 and 2 are the product's own web
 * applications, 3 the open client, 100 and above custom ones.
 */
public class VWWebAppComboBox
{
	/**
	 * @return true for the product's own web applications (1 and 2)
	 */
	public static boolean isP8WebApp(int nWebAppId)
	{
		// The open client (3) and custom ones (100 and above) give false.
		return nWebAppId == 1 || nWebAppId == 2;
	}
}
