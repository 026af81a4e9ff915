package filenet.vw.toolkit.utils;

import util.IVWBuildInfo;

/**
 * The IBM FileNet Content Platform Engine build version.
 */

public class VWBuildStamp implements IVWBuildInfo
{
	/**
	 * Jar version
	 */
	public static final String jarVersion = "5.5.0";

	/**
	 * Returns the same value as the jarVersion constant.
	 */
	public String getJarVersion(){
		return jarVersion;
	}
	
	
	/**
	 * The product build version
	 */
	public static final String buildVersion = "5.5.0";

	/**
	 * The product build date and the mask it is written in
	 */
	public static final String buildDate = "11/20/2017 11:01:39";
	/**
	 * Must match the layout of buildDate; VWAboutHelper and VWSplashWindowSA parse buildDate with
	 * this mask.
	 */
	public static final String buildDateMask = "MM/dd/yyyy HH:mm:ss";

	/**
	 * The product build line
	 */
	public static final String buildLine = "dap550.772";

	/**
	 * main - prints the build information.
	 *
	 * @param args not used
	 */
	public static void main(String[] args)
	{
		// Console output only; nothing else reads it.
		System.out.println("Release: " + buildVersion);
		System.out.println("\u00a9 Copyright by IBM plus others  2003, 2014  All rights reserved");
		System.out.println("Product: P8 Content Platform Engine");
		System.out.println("Build version: " + buildVersion);
		System.out.println("Build date: " + buildDate);
		System.out.println("Build line: " + buildLine);
		System.out.println("Jar Version: " + jarVersion);
		System.out.println("Official Content Platform Engine Build");
	}
}
