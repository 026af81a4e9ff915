package filenet.vw.apps.admin.resources;

/**
 * The texts of the administration application and the directory group whose members may run it.
 */
public class VWResource
{
	/** The directory group whose members may log on to the administration application. */
	public static final String s_pwAdministratorGroup = "PEAdministrators";

	/**
	 * Shown to a user who lacks the rights to administer the region.
	 */
	public static final String s_insufficentRights = "You do not have the rights to administer this isolated region.";

	/**
	 * Table titles and count headings. s_name heads the first column of every table.
	 */
	public static final String s_queues = "Queues";
	public static final String s_rosters = "Rosters";
	public static final String s_eventLogs = "Event logs";
	public static final String s_name = "Name";
	public static final String s_workItems = "Work items";
	public static final String s_workflows = "Workflows";
	public static final String s_events = "Events";
}
