/*
 * Holds the shared numeric codes, bit flags, persisted-object name prefixes and trace-option table
 * used across the server, plus two time-unit helpers. Most members are compile-time constants, but
 * TRACE_FLAGS is built when the class loads. The static initializer then checks that each entry's
 * id equals its array position, so the TRACE_* constants can be used directly as indexes into that
 * table. If the check fails, class loading fails.
 */
package filenet.vw.server;

public class APIConstants 
{
	public static final int NO_MACHINE	= 0;
	public static final int NO_REGION	= 0;

	public static final int UNDEFINED_OBJECT_ID	= 0;
	public static final int NO_WORKSPACE	= 0;
	
	public static final int NO_VIEW			= 0;	    
	
	public static final short ROOT_SERVER_ID	= 0;		// ensure type compatibility	
	public static final short NO_METHOD			= -1;		// ensure type compatibility	

	/**
	 * Integer.MAX_VALUE serves as the "wait forever" timeout, so any real timeout compares as
	 * smaller than it.
	 */
	public static final int VW_NO_TIMEOUT = Integer.MAX_VALUE;

	public static final int NO_AUTHWOID = -1;

	/**
	 * This is 100,000,000. So 99,999,999 counts as a static id and 100,000,000 is the first
	 * dynamic one.
	 */
	public static final int MIN_DYN_WORKFLOW_ID = 100*1000*1000;	// workflow instance ids >= this value are dynamic
	
	public final static int NO_REPCLASS = -1;
	
	// System wide flags
	public final static int INVALID_SYSTEM_WIDE_FLAG	= 0x88;       // Previously used 
	public final static int SYSTEM_WIDE_FLAG_NONE		= 0;          // No CFG flags
	/**
	 * The SYSTEM_WIDE_FLAG values are single bits, so they are combined with | and tested with &.
	 */
	public final static int SYSTEM_WIDE_FLAG_LOOP_DETECT = 0x1;		  // Detect recursive loops in expressions/rules
	public final static int SYSTEM_WIDE_FLAG_SPLIT_TIMERS= 0x2;		  // check if datetime type should be split (tracker template)
	public final static int SYSTEM_WIDE_FLAG_DELETE_PARENT=	0x4;	  // delete of real child by canonical name, delete parent	
	public final static int SYSTEM_WIDE_FLAG_NO_STATISTICS= 0x10;      // no statistics
	public final static int SYSTEM_WIDE_FLAG_NO_TERMINATE = 0x20;      // no terminate
	public final static int SYSTEM_WIDE_FLAG_NO_NOTIFICATION = 0x40;   // no notification
	public final static int SYSTEM_WIDE_FLAG_NO_ANALYSIS_ENG= 0x100;    // no analysis engine
	public final static int SYSTEM_WIDE_FLAG_CONSISTENT_RETURN=0x200;  // Enable consistent return types for analysis/statistics reporting                                                            
	public final static int SYSTEM_WIDE_FLAG_ENABLE_RULES = 0x400;     // Enable rules processing functionality.
	public final static int SYSTEM_WIDE_FLAG_ALLOW_ASYNC_RULES = 0x800; // Enable/disable ASYNC rules
	public final static int SYSTEM_WIDE_FLAG_DISABLE_PE_DAEMONS = 0x1000; // Disable PE Daemons
	public final static int SYSTEM_WIDE_FLAG_UPGRADE_STATE = 0x2000;	// indicates upgrade is in progress

	/**
	 * 0x307 is 0x200 | 0x100 | 0x4 | 0x2 | 0x1. That turns on CONSISTENT_RETURN, NO_ANALYSIS_ENG,
	 * DELETE_PARENT, SPLIT_TIMERS and LOOP_DETECT, and leaves the other flags off.
	 */
	public static final int DEFAULT_SYSTEM_WIDE_FLAGS = 0x307;         // Default cfg flags
	
	// Role flags
	public final static int ROLE_INCLUDE_ATTRIBUTES	= 0x01;
	/**
	 * The include flags use the low bits and the ONLY_* workbasket filters sit from bit 16 up, so
	 * one int can carry both groups without overlap.
	 */
	public final static int ROLE_INCLUDE_WORKBASKETS	= 0x02;
	public final static int ROLE_INCLUDE_MEMBERS		= 0x04;

	public final static int ROLE_ONLY_READABLE_WORKBASKETS	= 0x10000;
	public final static int ROLE_ONLY_WRITABLE_WORKBASKETS	= 0x20000;
	
	// Access rights
	public final static int ACCESS_READ_APPLICATIONSPACE		= 0x1;
	/**
	 * Read and write application-space rights are separate bits. 0x3 grants both, and
	 * ACCESS_MY_ROLES_ONLY can be ORed on top.
	 */
	public final static int ACCESS_WRITE_APPLICATIONSPACE		= 0x2;

	public final static int ACCESS_MY_ROLES_ONLY 			= 0x4;

	// Document Ops
	public final static int DOCUMENT_OP_SAVE			= 11;
	/**
	 * Document operations use 11–14 and workflow operations use 21–24, so a single int code cannot
	 * be mistaken for the other group.
	 */
	public final static int DOCUMENT_OP_COMMIT			= 12;
	public final static int DOCUMENT_OP_DISCARD			= 13;
	public final static int DOCUMENT_OP_LOCK				= 14;
	
	public final static int WORKFLOW_OP_ADD				= 21;
	public final static int WORKFLOW_OP_REMOVE			= 22;
	public final static int WORKFLOW_OP_RENAME			= 23;
	public final static int WORKFLOW_OP_LOCK			= 24;
	
	// Process operations
	public final static int PROCESS_DELETE		= 1;
	/**
	 * Process operations are distinct powers of two, so several can be packed into one mask, for
	 * example 2 | 8 = 10 for suspend plus terminate.
	 */
	public final static int PROCESS_SUSPEND		= 2;
	public final static int PROCESS_RESUME		= 4;
	public final static int PROCESS_TERMINATE	= 8;
	
	
	/** The Class ObjectService. */
		public final static class ObjectService
		{
		// ---------------------------------------------------------------------------------------------
		//	PER Object Service, versionable persisted objects names in the db
		//	Objects are versioned by appending the version to the end of the name.
		// ---------------------------------------------------------------------------------------------
		public final static String PEROBJ_ONLINE_CLASS_RUNTIME		= "class.runtime.";
		/**
		 * Names ending in "." are prefixes. A stored name is the prefix followed by the version,
		 * for example "class.author." plus the version.
		 */
		public final static String PEROBJ_ONLINE_CLASS_AUTHOR		= "class.author.";
		public final static String PEROBJ_ONLINE_WS_RUNTIME			= "ws.runtime.";
		public final static String PEROBJ_ONLINE_WS_AUTHOR			= "ws.author.";
		/**
		 * The "latest" names, "config" and "transfer.base" have no trailing dot and are used as
		 * complete names.
		 */
		public final static String PEROBJ_ONLINE_WS_LATEST_RUNTIME= "ws.runtime.latest";
		public final static String PEROBJ_ONLINE_WS_LATEST_AUTHOR	= "ws.author.latest";
		public final static String PEROBJ_ONLINE_ISHEET				= "isheet.";
		public final static String PEROBJ_ONLINE_ISHEET_RUNTIME	= "isheet.runtime.";
		public final static String PEROBJ_ONLINE_ISHEET_AUTHOR		= "isheet.author.";
		public final static String PEROBJ_ONLINE_CONFIG				= "config";
		public final static String PEROBJ_ONLINE_EVENTLOG			= "eventlog.";
		public final static String PEROBJ_ONLINE_ROSTERDEF			= "rosterdef.";
		public final static String PEROBJ_ROLE							= "role.";
		public final static String PEROBJ_TRANSFER_BASE    		= "transfer.base";
		public final static String PEROBJ_STOREDQUERY				= "storedquery.";
		public final static String PEROBJ_ENVFIELDS					= "envfields.";
		public final static String PEROBJ_COLVIEW						= "view.col.";
		public final static String PEROBJ_LOGVIEW						= "view.log.";
		}
		
		/**
		 * Each constant's ordinal() follows its declaration order, so inserting a constant in the
		 * middle shifts the ordinal of every constant after it.
		 */
		public enum ModifyOpType 
		{	OpNone,
		    OpTransfer,
		    OpCleanRepository,
		    OpInitRegion,
		    OpFullInitialize,			// Initialize(), drop all CM objects, send event
		    OpRemoveDatabase,
		    OpVerify,
		    OpUpdateRDB,
		    OpUser,
		    OpUpgrade
		};
		
		public enum QueryGetType 
		{	QueryGetInstrInv,
		    QueryGetWobs,
		    QueryGetQRecs		};
	
	public final static class QUERY_SUB_
	{
		public final static String	SHORT_DELIM	= "{{USN:";
	};

	public final static String RR_F_WobTagIndexStr		="F_WobTag";
	public final static String QR_F_SortRuleIndexStr	="F_SortRule";
	public final static String F_WobNumIndexStr			="F_WobNum";

	/**
	 * These group names are plain strings that are compared elsewhere, so changing their spelling
	 * changes which group matches.
	 */
	public final static String SEC_SYSADMIN_GRP_NAME	="SysAdminG";
	public final static String SEC_SYSCONFIG_GRP_NAME	="SysConfigG";


	/**
	 * The multiplication is done in long, so 90 seconds gives 90,000. Inputs above Long.MAX_VALUE
	 * / 1000 overflow and wrap silently.
	 */
	public static long secToMSec(long sec)
	{
		return (sec * 1000L);
	}

	/**
	 * Integer division truncates toward zero, so 1,999 ms gives 1 and -1,500 ms gives -1.
	 */
	public static long msecToSec(long msec)
	{
		return (msec / 1000L);
	}
	
	// VW server trace options
	public final static int TRACE_UNUSED0			= 0;
	public final static int TRACE_ISI				= 1;
	public final static int TRACE_LOG				= 2;
	public final static int TRACE_DBI_MSGS		= 3;
	public final static int TRACE_DBI_OUT			= 4;
	public final static int TRACE_DBI_TRAN			= 5;
	public final static int TRACE_OBJSVC			= 6;
	public final static int TRACE_CM				= 7;
	public final static int TRACE_NOTIFY			= 8;
	public final static int TRACE_EXCEPTION		= 9;
	public final static int TRACE_SEC				= 10;
	public final static int TRACE_WFTERM			= 11;
	public final static int TRACE_TRANSFER			= 12;
	public final static int TRACE_J2EE				= 13;
	public final static int TRACE_STEPPROC			= 14;
	public final static int TRACE_RULES			= 15;
	public final static int TRACE_ENV				= 16;
	public final static int TRACE_XMLPARSER		= 17;
	public final static int TRACE_WEBSERVICES		= 18;
	public final static int TRACE_RPC				= 19;
	public final static int TRACE_RPC_IN_PARAMS	= 20;
	public final static int TRACE_RPC_OUT_PARAMS	= 21;
	public final static int TRACE_RPC_TIME			= 22;
	public final static int TRACE_RPC_STACK		= 23;
	public final static int TRACE_ASYNC_RPC		= 24;
	public final static int TRACE_ASYNC_TOOLS		= 25;
	public final static int TRACE_FARMING			= 26;
	public final static int TRACE_STORED_PROC		= 27;
	public final static int TRACE_EXPR				= 28;
	public final static int TRACE_RDB				= 29;
	public final static int TRACE_APP_SPACE		= 30;
	public final static int TRACE_RDB_TIME			= 31;
	public final static int TRACE_ARCHIVER			= 32;
	public final static int TRACE_VWTIME			= 33;
	public final static int TRACE_VWSVRTIME		= 34;
	public final static int TRACE_CA_PUBLISHING	= 35;
	public final static int TRACE_CA_COLLECTION	= 36;
	public final static int TRACE_CA_DATABASE		= 37;
	public final static int TRACE_CA_RPC			= 38;
	public final static int TRACE_CA_UPGRADE		= 39;
	public final static int TRACE_CA_OLAP			= 40;
	public final static int TRACE_CH_PUBLISHING	= 41;
	public final static int TRACE_CH_COLLECTION	= 42;
	public final static int TRACE_CH_DATABASE		= 43;
	public final static int TRACE_CH_RPC			= 44;
	public final static int TRACE_CH_PERFORMANCE	= 45;
	public final static int TRACE_CH_UPGRADE		= 46;
	public final static int TRACE_EVENT_EXPORTER	= 47;
	public final static int TRACE_CASE_SYNC		= 48;
	public final static int TRACE_DYN_TASK			= 49;
	public final static int TRACE_BUSOBJ_UPD		= 50;
	public final static int TRACE_DEBUG			= 51;
	public final static int TRACE_EXTERNAL			= 52;
	public final static int TRACE_VWUPGRADE		= 53;
	public final static int TRACE_VWUPGRADE_SP		= 54;
	public final static int TRACE_CA_PERFORMANCE	= 55;

	/**
	 * Describes one trace option: its constant name, a display name of at most 24 characters, its
	 * numeric id, and a category label padded to a fixed 12-character column.
	 */
	public static class TraceOptionStruct 
	{
	    public String friendlytraceOptionStr;
	    public String traceOptionStr;
	    public int traceOptionId;
	    public String categoryNameStr;
	    
	    /**
	     * Leaves every field null or zero for callers that fill the fields in directly.
	     */
	    public TraceOptionStruct() {
	    	// Default constructor
	    }
	    
	    /**
	     * fname and catname must be non-null, because length() is called on both. A name that is
	     * too long is cut short and reported on standard out, and the constructor still finishes.
	     */
	    public TraceOptionStruct(int ID, String name, String fname, String catname) 
	    {
	    	// For example, "Instr. Sheet Interpreter" is exactly 24 characters, so it passes
	    	// through unchanged.
	    	if ( fname.length() > 24 )
	    	{
	    		// friendly names cannot be longer than this!
	    		System.out.println("Trace friendly name '" + fname + "' too long, truncated");
	    		fname = fname.substring(0, 24);
	    	}
	        friendlytraceOptionStr = fname;
	        traceOptionStr = name;
	        traceOptionId = ID;
	        // The 10-character category limit, plus the ", " added next, is what keeps the label
	        // within 12 characters.
	        if ( catname.length() > 10 )
	    	{
	    		// category names cannot be longer than this!
	    		System.out.println("Trace category name '" + catname + "' too long, truncated");
	    		catname = catname.substring(0, 10);
	    	}
	        // After the suffix the length is between 2 and 12, so at most 10 padding spaces are
	        // needed, which is why the pad literal is sliced with substring(0, 12 - length). For
	        // example, "ISI" becomes "ISI, " (5 characters) plus 7 spaces, while "ASYNC_TOOL"
	        // becomes "ASYNC_TOOL, " at exactly 12 characters with no padding.
	        catname += ", ";
	        // pad the category name to a fixed width of 12
	        if ( catname.length()< 12)
	        	catname += ("          ").substring(0, 12-catname.length());
	        categoryNameStr = catname;
	    }
	}

	/**
	 * The array is indexed by trace id: entry i must be built with id i, and ids run 0 to 55 with
	 * no gaps. The table is public and not final, so the reference itself can be reassigned.
	 */
	public static TraceOptionStruct TRACE_FLAGS[] = 
		{ new TraceOptionStruct( 0, "TRACE_UNUSED0", "unused", "UNUSED"),
		  new TraceOptionStruct( 1, "TRACE_ISI", "Instr. Sheet Interpreter", "ISI"),
		  new TraceOptionStruct( 2, "TRACE_LOG", "Log Manager", "LOG"),
		  new TraceOptionStruct( 3, "TRACE_DBI_MSGS", "Database access", "DBI_MSGS"),
		  new TraceOptionStruct( 4, "TRACE_DBI_OUT", "Database outputs", "DBI_OUT"),
		  new TraceOptionStruct( 5, "TRACE_DBI_TRAN", "Database transactions", "DBI_TRAN"),
		  new TraceOptionStruct( 6, "TRACE_OBJSVC", "Object Svc RPCs", "OBJSVC"),
		  new TraceOptionStruct( 7, "TRACE_CM", "Component Manager", "CM"),
		  new TraceOptionStruct( 8, "TRACE_NOTIFY", "Email notification", "NOTIFY"),
		  new TraceOptionStruct( 9, "TRACE_EXCEPTION", "Exceptions", "EXCEPT"),
		  new TraceOptionStruct(10, "TRACE_SEC", "Security calls", "SEC"),
		  new TraceOptionStruct(11, "TRACE_WFTERM", "Workflow termination", "WFTERM"),
		  new TraceOptionStruct(12, "TRACE_TRANSFER", "Transfer", "TRANSFER"),
		  new TraceOptionStruct(13, "TRACE_J2EE", "J2EE", "J2EE"),
		  new TraceOptionStruct(14, "TRACE_STEPPROC", "Step Processor", "STEPPROC"),
		  new TraceOptionStruct(15, "TRACE_RULES", "Rules", "RULES"),
		  new TraceOptionStruct(16, "TRACE_ENV", "Envcache access", "ENV"),
		  new TraceOptionStruct(17, "TRACE_XMLPARSER", "XML Parser", "XMLPARSER"),
		  new TraceOptionStruct(18, "TRACE_WEBSERVICES", "Web Services", "WEBSVCS"),
		  new TraceOptionStruct(19, "TRACE_RPC", "API RPC", "RPC"),
		  new TraceOptionStruct(20, "TRACE_RPC_IN_PARAMS", "API RPC Input", "RPCIN"),
		  new TraceOptionStruct(21, "TRACE_RPC_OUT_PARAMS", "API RPC Output", "RPCOUT"),
		  new TraceOptionStruct(22, "TRACE_RPC_TIME", "API RPC Timing", "RPCTIME"),
		  new TraceOptionStruct(23, "TRACE_RPC_STACK", "API RPC Stack", "RPCSTACK"),
		  new TraceOptionStruct(24, "TRACE_ASYNC_RPC", "Asynchronous RPC", "ASYNC_RPC"),
		  new TraceOptionStruct(25, "TRACE_ASYNC_TOOLS", "Asynchronous tools", "ASYNC_TOOL"),
		  new TraceOptionStruct(26, "TRACE_FARMING", "Farming", "FARMING"),
		  new TraceOptionStruct(27, "TRACE_STORED_PROC", "Stored Procedure Calls", "STOREDPROC"),
		  new TraceOptionStruct(28, "TRACE_EXPR", "Expression Parsing", "EXPR"),
		  new TraceOptionStruct(29, "TRACE_RDB", "RDB Objects", "RDB"),
		  new TraceOptionStruct(30, "TRACE_APP_SPACE", "Application Space", "APP_SPACE"),
		  new TraceOptionStruct(31, "TRACE_RDB_TIME", "RDB Time", "RDB_TIME"),
		  new TraceOptionStruct(32, "TRACE_ARCHIVER", "Archiver", "ARCHIVER"),
		  new TraceOptionStruct(33, "TRACE_VWTIME", "Vwtime", "VWTIME"),
		  new TraceOptionStruct(34, "TRACE_HEARTBEAT", "Heartbeat", "HEARTBEAT"),
		  new TraceOptionStruct(35, "TRACE_CA_PUBLISHING", "Case Analyzer Publishing", "CA_PUB"),
		  new TraceOptionStruct(36, "TRACE_CA_COLLECTION", "Case Analyzer Collection", "CA_COLL"),
		  new TraceOptionStruct(37, "TRACE_CA_DATABASE", "Case Analyzer Database", "CA_DATA"),
		  new TraceOptionStruct(38, "TRACE_CA_RPC", "Case Analyzer RPC", "CA_RPC"),
		  new TraceOptionStruct(39, "TRACE_CA_UPGRADE", "Case Analyzer Upgrade", "CA_UPGRADE"),
		  new TraceOptionStruct(40, "TRACE_CA_OLAP", "Case Analyzer OLAP", "CA_OLAP"),
		  new TraceOptionStruct(41, "TRACE_CH_PUBLISHING", "Case History Publishing", "CH_PUB"),
		  new TraceOptionStruct(42, "TRACE_CH_COLLECTION", "Case History Collect", "CH_COLL"),
		  new TraceOptionStruct(43, "TRACE_CH_DATABASE", "Case History Database", "CH_DATA"),
		  new TraceOptionStruct(44, "TRACE_CH_RPC", "Case History RPC", "CH_RPC"),
		  new TraceOptionStruct(45, "TRACE_CH_PERFORMANCE", "Case History Performance", "CH_PERF"),		  		  
		  new TraceOptionStruct(46, "TRACE_CH_UPGRADE", "Case History Upgrade", "CH_UPGRADE"),
		  new TraceOptionStruct(47, "TRACE_EVENT_EXPORTER", "Event Exporter", "EVT_EXPORT"),
		  new TraceOptionStruct(48, "TRACE_CASE_SYNC", "Case Synchronization", "CASE_SYNC"),
		  new TraceOptionStruct(49, "TRACE_DYN_TASK", "Dynamic Task", "DYN_TASK"),
		  new TraceOptionStruct(50, "TRACE_BUSOBJ_UPD", "Business Object Update", "BUSOBJ_UPD"),
		  new TraceOptionStruct(51, "TRACE_DEBUG", "Debug", "DEBUG"),
		  // unused
		  new TraceOptionStruct(52, "TRACE_EXTERNAL", "unused", "EXTERNAL"),
		  new TraceOptionStruct(53, "TRACE_VWUPGRADE", "unused", "VWUPGRADE"),
		  new TraceOptionStruct(54, "TRACE_VWUPGRADE_SP", "unused", "VWUPG_SP"),
		  new TraceOptionStruct(55, "TRACE_CA_PERFORMANCE", "unused", "CA_PERF")
		};
	
	/**
	 * This must equal TRACE_FLAGS.length (56 entries, ids 0–55). The static check does not compare
	 * the two, so adding an entry means updating this count by hand.
	 */
	public final static int NUM_TRACE_FLAGS = 56;

	
	/**
	 * This runs once, when the class is initialized, after TRACE_FLAGS has been built. A misplaced
	 * or duplicated id throws here, which makes class initialization fail with
	 * ExceptionInInitializerError. As a result, no code can use any constant that needs
	 * initialization from a class whose table is wrong.
	 */
	static
	{
		for( int i=0; i<TRACE_FLAGS.length; i++ )
		{
			if ( TRACE_FLAGS[i].traceOptionId != i )
			{
				// The message is printed before the exception is thrown, so the offending entry's
				// display name shows on the console even if the initialization error is swallowed.
				System.out.println( "Invalid declaration of trace option flag " + TRACE_FLAGS[i].friendlytraceOptionStr );
				throw new RuntimeException("Invalid declaration of trace option flag " + TRACE_FLAGS[i].friendlytraceOptionStr);
			}
		}
	}

	public final static class Security
	{
		/**
		 * The comparison ignores case, so "Admin" and "ADMIN" are the same user. A null name1
		 * throws NullPointerException, while a null name2 simply returns false.
		 */
		public final static boolean SameUsrShortName(String name1, String name2)
		{
			return name1.equalsIgnoreCase(name2);
		}
	}

	/**
	 * These three indexes select the memory, console and log-file trace outputs. trace_by_cnt_max
	 * is their count, 3, and suits sizing an array indexed by them.
	 */
	public final static int trace_by_memory_idx		= 0;
	public final static int trace_by_console_idx	= 1;
	public final static int trace_by_logfile_idx	= 2;
	public final static int trace_by_cnt_max		= 3;
	
	
	
	public final static int GUID_LEN = 16;

        public final static String PE_SWG_PREFIX = "FNRPE";
	
	// Errors -------------------------------------------------------
	public final static int err_PE_REST_API = 45;
	public final static int err_PE_TOOLS = 46;
	public final static int err_CA = 91;
	public final static int err_SEC = 92;
	public final static int err_GDB = 121;
	public final static int err_VW = 213;
	public final static int err_CH = 225;
	
	// These are the rpc #s
	public final static int PE_TOOLS_FUNCTION	= 1;
	public final static int CA_DIAGNOSTIC_FUNCTION = 184;
	public final static int CA_RPC_DIAGNOSTIC_FUNCTON = 185;
	public final static int CA_TOOLS_FUNCTION	= 186;
        public final static int EVENT_EXPORTER_COMMON_FUNCTION = 187;
	public final static int CH_SERVER_FUNCTION	= 200;
}
