package filenet.vw.toolkit.utils;

import filenet.vw.base.VWDebug;

import java.awt.Desktop;
import java.awt.Frame;
import java.net.URI;

import javax.swing.JOptionPane;

/**
 * Shows the pages of the product documentation in the desktop's browser. The documentation URL is the one the
 * content server's global configuration gives; without it, or without a browser, the address of the page is
 * shown in a message.
 */
public class VWHelp
{
	/** The folders of the help pages, under the documentation URL. */
	public static String Help_General = "help/general/";
	public static String Help_Process_Tracker = "help/tracker/";

	private static Frame s_parentFrame = null;
	private static String s_documentationURL = null;

	/**
	 * Takes the documentation URL from the application's session.
	 *
	 * @param application the application whose windows the messages belong to
	 */
	public static void init(VWBaseLaunchableApplication application)
	{
		// Set before the session lookup, so the message boxes have an owner even when the URL
		// cannot be read.
		s_parentFrame = application;
		try
		{
			VWSessionInfo sessionInfo = application.m_sessionInfo;
			if (sessionInfo != null && sessionInfo.getSession() != null)
				s_documentationURL = sessionInfo.getSession().getCmdSession().getDocumentationURL();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * @param page the page, a path under the documentation URL (e.g. Help_General + "page.htm")
	 */
	public static void displayPage(String page)
	{
		// Without a documentation URL the message shows only the page's path.
		String address = page;
		try
		{
			if (s_documentationURL != null && s_documentationURL.length() > 0)
			{
				// One "/" joins them whether or not the URL ends with it: "docs" and
				// "help/general/p.htm" give "docs/help/general/p.htm".
				address = s_documentationURL + (s_documentationURL.endsWith("/") ? "" : "/") + page;
				if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				{
					Desktop.getDesktop().browse(new URI(address));
					return;
				}
			}
		}
		catch (Exception ex)
		{
			// A malformed URI or a failing browser falls through to the message, which shows the
			// joined address.
			VWDebug.logException(ex);
		}

		try
		{
			JOptionPane.showMessageDialog(s_parentFrame, "Help page: " + address);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
}
