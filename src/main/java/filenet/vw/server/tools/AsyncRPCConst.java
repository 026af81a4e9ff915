/*
 * Holds the numeric command ids, label strings, PEVerify setting keys and option flags shared by
 * the asynchronous server RPC commands, plus a helper that lists two of the labels.
 */
package filenet.vw.server.tools;

import java.util.ArrayList;

public class AsyncRPCConst {
	/**
	 * Command ids run from 0 to 16 with no gaps, and 0 means no command.
	 */
	public static final int RPC_Async_NotDefined_cmd = 0;
	public static final int RPC_Async_Abort_cmd = 1;
	public static final int RPC_Async_PEVerify_cmd = 2;
	public static final int RPC_Async_Transfer_cmd = 3;
	public static final int RPC_Async_Upgrade_cmd = 4;
	public static final int RPC_Async_PELog_cmd = 5;
	public static final int RPC_Async_UsrInconsistency_cmd = 6;
	public static final int RPC_Async_EmptyQueue_cmd = 7;
	public static final int RPC_Async_DBConvert_cmd = 8;
	public static final int RPC_Async_CacheAllUsersGroups_cmdId = 9;
	public static final int RPC_Async_ProcessCubes_cmd = 10;
	public static final int RPC_Async_PruneEvents_cmd = 11;
	public static final int RPC_Async_PruneIsolatedRegion_cmd = 12;
	public static final int RPC_Async_UpgradeCA_cmd = 13;
	public static final int RPC_Async_ImportUDF_cmd = 14;
	public static final int RPC_Async_Notification_cmd = 15;
	public static final int RPC_Async_EnvStat_cmdId = 16;

	/**
	 * Not every id has a label here (Abort, for one, has none), and RPC_Async_Transfer and
	 * RPC_Async_API_TransferConfig are two distinct labels.
	 */
	public static final String RPC_Async_PEVerify = "PEVerify";
	public static final String RPC_Async_Transfer = "CmdLine_Transfer";
	public static final String RPC_Async_API_TransferConfig = "API_TransferConfig";
	public static final String RPC_Async_Upgrade = "PEUpgrade";
	public static final String RPC_Async_UsrInconsistency = "UserInconsistency";
	public static final String RPC_Async_PELog = "PELog";
	public static final String RPC_Async_EmptyQueue = "EmptyQueue";
	public static final String RPC_Async_DBConvert = "PEDBConvert";
	public static final String RPC_Async_EmailNotification = "EmailNotification";
	public static final String RPC_Async_CacheAllUsersGroupsLabel = "CacheAllUsersGroups";
	public static final String RPC_Async_EnvStatLabel = "EnvStat";

	/**
	 * Each key string is the same text as its constant's name.
	 */
	public static final String PEVERIFY_REGION_LIST = "PEVERIFY_REGION_LIST";
	public static final String PEVERIFY_PROCESS_STORE = "PEVERIFY_PROCESS_STORE";
	public static final String PEVERIFY_WOB = "PEVERIFY_WOB";
	public static final String PEVERIFY_COUNT_WOB = "PEVERIFY_COUNT_WOB";
	public static final String PEVERIFY_BATCH_SIZE = "PEVERIFY_BATCH_SIZE";
	public static final String PEVERIFY_NOTES = "PEVERIFY_NOTES";

	public static final String RPC_Async_ProcessCubes = "ProcessCubes";
	public static final String RPC_Async_PruneEvents = "PruneEvents";
	public static final String RPC_Async_PruneIsolatedRegion = "PruneIsolatedRegion";
	public static final String RPC_Async_UpgradeCA = "RPC_Async_UpgradeCA";
	public static final String RPC_Async_ImportUDF = "importUDF";

	public static final int OPTION_NONE = 0;
	public static final int OPTION_PEVERIFY_NORMAL = 1;
	public static final int OPTION_PEVERIFY_OPTION_ADVANCED = 2;

	/**
	 * Admin options are distinct powers of two, so they can be combined with bitwise OR and tested
	 * with AND, e.g. LIST_TASK | ABORT_TASK = 5.
	 */
	public static final int ADMIN_OPTION_NONE = 0;
	public static final int ADMIN_OPTION_LIST_TASK = 1;
	public static final int ADMIN_OPTION_REMOVE_TASK = 2;
	public static final int ADMIN_OPTION_ABORT_TASK = 4;
	public static final int ADMIN_OPTION_LIST_TASK_NAME = 8;

	/**
	 * APPLY_ALL (bit 12) and FORCE (bit 28) sit well above the task bits 1 to 8, so either can be
	 * added to any task option without overlap.
	 */
	public static final int ADMIN_OPTION_APPLY_ALL = 0x00001000;

	public static final int ADMIN_OPTION_FORCE = 0x10000000;

	/**
	 * Returns a new list on every call that holds only the PEVerify and CmdLine_Transfer labels,
	 * in that order, so a caller may change it without affecting later calls.
	 */
	public static ArrayList<String> ListAsyncRPCName() {
		ArrayList<String> asyncRPCList = new ArrayList<String>();
		asyncRPCList.add(RPC_Async_PEVerify);
		asyncRPCList.add(RPC_Async_Transfer);
		return asyncRPCList;

	}

}
