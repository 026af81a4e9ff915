/*
 * Declares the case history calls of the engine bean, each taking the case analysis RPCHeader
 * first. Store setup calls pass a CHStoreInitStruct and answer with text. Snapshot and history
 * queries pass a CHQueryProperties whose case, task, snapshot and properties select what is
 * returned: CHNamedSnapshotResult, CHCaseHistResult, or CHHistogramResult bars for caseHistogram.
 * The enable flag and the configuration are read and set per repository name.
 */
package filenet.vw.server.rpc.chrpc;

import java.util.Hashtable;
import java.util.Locale;

import filenet.vw.server.rpc.carpc.RPCHeader;

/**
 * The business interface of the engine bean that serves case history: the event export stores, the named
 * snapshots of cases and the queries over a case's history.
 */
public interface ICHRPC
{
	public String chrpc_ping(RPCHeader header, String text);

	/** @return the texts of the case history in that locale, by key */
	public Hashtable chrpc_fetchXliffHashtable(RPCHeader header, Locale locale, int kind, String name);

	public String updateGCDandCreateStore(RPCHeader header, CHStoreInitStruct store, boolean reset);

	public String updateGCDConfiguration(RPCHeader header, CHStoreInitStruct store);

	public String initEventExportStore(RPCHeader header, CHStoreInitStruct store, boolean reset);

	public String removeEventExportStore(RPCHeader header, CHStoreInitStruct store);

	public String resetEventExportStore(RPCHeader header, CHStoreInitStruct store);

	/**
	 * Create and delete each answer with a single CHNamedSnapshotResult, while namedSnapshots
	 * returns an array for the snapshots the query matches.
	 */
	public CHNamedSnapshotResult namedSnapshotCreate(RPCHeader header, CHQueryProperties query);

	public CHNamedSnapshotResult namedSnapshotDelete(RPCHeader header, CHQueryProperties query);

	public CHNamedSnapshotResult[] namedSnapshots(RPCHeader header, CHQueryProperties query);

	public CHCaseHistResult[] eventListFromCase(RPCHeader header, CHQueryProperties query);

	public CHCaseHistResult[] taskListFromCase(RPCHeader header, CHQueryProperties query);

	public CHCaseHistResult[] eventListForSpecifiedTask(RPCHeader header, CHQueryProperties query);

	public CHCaseHistResult[] currentObjectForTask(RPCHeader header, CHQueryProperties query);

	public CHCaseHistResult[] userDefinedProperties(RPCHeader header, CHQueryProperties query);

	public CHCaseHistResult[] caseObjects(RPCHeader header, CHQueryProperties query);

	public CHCaseHistResult[] snapshotDetails(RPCHeader header, CHQueryProperties query);

	public CHCaseHistResult[] stepDetails(RPCHeader header, CHQueryProperties query);

	public CHHistogramResult[] caseHistogram(RPCHeader header, CHQueryProperties query);

	public CHCaseHistResult[] nextEventsForCase(RPCHeader header, CHQueryProperties query);

	public CHCaseHistResult[] snapshotsForEntities(RPCHeader header, CHQueryProperties query);

	/**
	 * Paired with isRepositoryEnable, which answers for the same repository name.
	 */
	public void setRepositoryEnable(RPCHeader header, String repository, boolean enable);

	public boolean isRepositoryEnable(RPCHeader header, String repository);

	public CHConfiguration getConfiguration(RPCHeader header, String repository);

	/**
	 * Pairs with getConfiguration: both name the repository, and a CHConfiguration carries its
	 * settings.
	 */
	public void setConfiguration(RPCHeader header, String repository, CHConfiguration configuration);
}
