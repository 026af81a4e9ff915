package filenet.vw.server.rpc.carpc;

import filenet.vw.server.tools.AsyncRPCParameterBase;
import filenet.vw.server.tools.AsyncRPCRecord;

/**
 * The business interface of the engine bean that serves case analysis: the analysis repositories (stores
 * of the data exported from the event logs), their data fields, locks and configuration, the background
 * tasks and the dashboard data.
 */
public interface ICARPC
{
	/**
	 * Every method takes the RPC header first.
	 */
	public String ping(RPCHeader header);

	/** Records the event export store in the global configuration and creates its repository. */
	public String bootstrapGCDandRepository(RPCHeader header, VWEventExportStoreInitStruct store, CAServerProperties properties);

	/** Records the event export store in the global configuration. */
	public String bootstrapGCDConfiguration(RPCHeader header, VWEventExportStoreInitStruct store);

	/** Creates the repository of that name. */
	public String bootstrapRepository(RPCHeader header, String repository, CAServerProperties properties);

	/** @return the repository's data fields as text */
	public String exportDataFields(RPCHeader header, String repository);

	public ExposeFieldInfo[] getDataFields(RPCHeader header, String repository);

	public void createDataField(RPCHeader header, String repository, String field, String description, int type, boolean isArray,
		int length, int flags, Object[] values);

	public void deleteDataField(RPCHeader header, String repository, String field);

	public void updateDataField(RPCHeader header, String repository, String field, String newName, String description, int type,
		int length);

	public String deleteRepository(RPCHeader header, String repository);

	/**
	 * Starts a background task and returns its record; getAsyncCommandStatus and abortAsyncCommand
	 * follow it up.
	 */
	public AsyncRPCRecord executeAsyncCommand(RPCHeader header, AsyncRPCParameterBase command, Object options);

	public Object[] getAsyncCommandStatus(RPCHeader header, String command, Object[] params, Object options);

	public void abortAsyncCommand(RPCHeader header, String command, Object[] params, Object options);

	/** @return the id of the new lock */
	public String lockRepository(RPCHeader header, String repository);

	/**
	 * lockId is the id that lockRepository returned.
	 */
	public String unlockRepository(RPCHeader header, String repository, String lockId);

	/**
	 * Takes the same lockId as unlockRepository.
	 */
	public String renewRepositoryLock(RPCHeader header, String repository, String lockId);

	public String initializeRepository(RPCHeader header, String repository);

	public CAConfiguration getConfiguration(RPCHeader header, String repository);

	public CAConfiguration getConfigurationForLocalStore(RPCHeader header, String repository);

	public void updateConfiguration(RPCHeader header, String repository, CAConfiguration configuration);

	/**
	 * Paired with isRepositoryEnable, which reads the flag this sets.
	 */
	public void setRepositoryEnable(RPCHeader header, String repository, boolean enable);

	public boolean isRepositoryEnable(RPCHeader header, String repository);

	public ICMDashboardResultColumn[] getDashboardData(RPCHeader header, CADataRPCParamsBase params);
}
