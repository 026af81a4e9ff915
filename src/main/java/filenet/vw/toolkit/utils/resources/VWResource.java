package filenet.vw.toolkit.utils.resources;

/**
 * The texts of the toolkit's windows (logon dialog, splash window, about box) and the group names it checks.
 */
public class VWResource
{
	/**
	 * The texts are fixed English strings.
	 */
	public static final String s_ok = "OK";
	public static final String s_cancel = "Cancel";
	public static final String s_help = "Help";
	public static final String s_about = "About";
	public static final String s_error = "Error";
	public static final String s_advanced = "Advanced >>";
	public static final String s_logon = "Log On";

	public static final String s_userName = "User name:";
	public static final String s_password = "Password:";
	public static final String s_hostName = "Host name:";
	public static final String s_routerName = "Connection point:";

	public static final String s_noConfiguredRouters = "No connection point is configured.";
	/**
	 * The group names follow this text.
	 */
	public static final String s_logonGroupsRequirement = "To log on, the user must be a member of one of these groups:";

	/** The region's system administrators group, as the workflow server names it. */
	public static final String s_sysAdminGGroup = "SysAdminG";

	public static final String s_isolatedRegion = "Isolated region:";
	/**
	 * A font family name. An unknown name makes Java fall back to a default font.
	 */
	public static final String s_timesNewRomanFont = "Times New Roman";
}
