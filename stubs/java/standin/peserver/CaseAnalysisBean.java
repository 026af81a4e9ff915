/*
 * Stand-in for the workflow server (a host program that is not part of this project): the engine bean of
 * case analysis, served over RMI-IIOP (standin.ejb.EJBContainer exports it). It keeps in memory the event
 * export stores recorded in the global configuration and the analysis repositories, each with its
 * properties, configuration, data fields, lock and whether it is enabled; its background tasks are those of
 * BackgroundTasks. A dashboard shows a repository's data fields, one column each with its definition.
 */
package standin.peserver;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import filenet.vw.api.VWException;
import filenet.vw.server.rpc.carpc.CAConfiguration;
import filenet.vw.server.rpc.carpc.CADataRPCParamsBase;
import filenet.vw.server.rpc.carpc.CAServerProperties;
import filenet.vw.server.rpc.carpc.ExposeFieldInfo;
import filenet.vw.server.rpc.carpc.ICARPCRemote;
import filenet.vw.server.rpc.carpc.ICMDashboardResultColumn;
import filenet.vw.server.rpc.carpc.RPCHeader;
import filenet.vw.server.rpc.carpc.VWEventExportStoreInitStruct;
import filenet.vw.server.tools.AsyncRPCParameterBase;
import filenet.vw.server.tools.AsyncRPCRecord;

public class CaseAnalysisBean implements ICARPCRemote
{
    private static final class Repository
    {
        CAServerProperties properties;
        CAConfiguration configuration;
        boolean enabled;
        String lockId;
        /** The data fields by name; a definition is { description, type, isArray, length, flags, values }. */
        final Map<String, Object[]> fields = new LinkedHashMap<String, Object[]>();
    }

    private final BackgroundTasks tasks;
    private final TreeSet<String> stores = new TreeSet<String>();
    private final Map<String, Repository> repositories = new TreeMap<String, Repository>();
    private int locks = 0;

    public CaseAnalysisBean(BackgroundTasks tasks)
    {
        this.tasks = tasks;
    }

    private Repository repository(String name)
    {
        Repository r = repositories.get(name);
        if (r == null)
            throw new VWException("standin.ca.noSuchRepository", "The repository {0} does not exist.", name);
        return r;
    }

    private Object[] field(Repository r, String repository, String field)
    {
        Object[] definition = r.fields.get(field);
        if (definition == null)
            throw new VWException("standin.ca.noSuchField", "The repository {0} has no data field {1}.", repository, field);
        return definition;
    }

    /** @return the stores and repositories it serves */
    public synchronized String ping(RPCHeader header)
    {
        return "stores " + stores + ", repositories " + repositories.keySet();
    }

    public synchronized String bootstrapGCDandRepository(RPCHeader header, VWEventExportStoreInitStruct store, CAServerProperties properties)
    {
        bootstrapGCDConfiguration(header, store);
        return bootstrapRepository(header, store.getStoreName(), properties);
    }

    public synchronized String bootstrapGCDConfiguration(RPCHeader header, VWEventExportStoreInitStruct store)
    {
        stores.add(store.getStoreName());
        return store.getStoreName();
    }

    public synchronized String bootstrapRepository(RPCHeader header, String repository, CAServerProperties properties)
    {
        repositories.computeIfAbsent(repository, n -> new Repository()).properties = properties;
        return repository;
    }

    /** @return one line per data field: its name and definition */
    public synchronized String exportDataFields(RPCHeader header, String repository)
    {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, Object[]> e : repository(repository).fields.entrySet())
            b.append(e.getKey()).append('=').append(Arrays.deepToString(e.getValue())).append('\n');
        return b.toString();
    }

    public synchronized ExposeFieldInfo[] getDataFields(RPCHeader header, String repository)
    {
        return repository(repository).fields.entrySet().stream()
            .map(e -> new ExposeFieldInfo(e.getKey(), e.getValue().clone())).toArray(ExposeFieldInfo[]::new);
    }

    public synchronized void createDataField(RPCHeader header, String repository, String field, String description, int type,
        boolean isArray, int length, int flags, Object[] values)
    {
        Repository r = repository(repository);
        if (r.fields.containsKey(field))
            throw new VWException("standin.ca.fieldExists", "The repository {0} already has a data field {1}.", repository, field);
        r.fields.put(field, new Object[] { description, Integer.valueOf(type), Boolean.valueOf(isArray), Integer.valueOf(length),
            Integer.valueOf(flags), values });
    }

    public synchronized void deleteDataField(RPCHeader header, String repository, String field)
    {
        Repository r = repository(repository);
        field(r, repository, field);
        r.fields.remove(field);
    }

    /** Renames the field and sets its description, type and length. */
    public synchronized void updateDataField(RPCHeader header, String repository, String field, String newName, String description,
        int type, int length)
    {
        Repository r = repository(repository);
        Object[] definition = field(r, repository, field).clone();
        definition[0] = description;
        definition[1] = Integer.valueOf(type);
        definition[3] = Integer.valueOf(length);
        r.fields.remove(field);
        r.fields.put(newName, definition);
    }

    public synchronized String deleteRepository(RPCHeader header, String repository)
    {
        repository(repository);
        repositories.remove(repository);
        return repository;
    }

    public AsyncRPCRecord executeAsyncCommand(RPCHeader header, AsyncRPCParameterBase command, Object options)
    {
        return tasks.start(command);
    }

    /** @param params the task's ticket first */
    public Object[] getAsyncCommandStatus(RPCHeader header, String command, Object[] params, Object options)
    {
        return tasks.status(params);
    }

    /** @param params the task's ticket first */
    public void abortAsyncCommand(RPCHeader header, String command, Object[] params, Object options)
    {
        tasks.abort(params);
    }

    public synchronized String lockRepository(RPCHeader header, String repository)
    {
        Repository r = repository(repository);
        if (r.lockId != null)
            throw new VWException("standin.ca.locked", "The repository {0} is locked.", repository);
        r.lockId = repository + ":" + ++locks;
        return r.lockId;
    }

    public synchronized String unlockRepository(RPCHeader header, String repository, String lockId)
    {
        checkLock(repository, lockId).lockId = null;
        return repository;
    }

    public synchronized String renewRepositoryLock(RPCHeader header, String repository, String lockId)
    {
        return checkLock(repository, lockId).lockId;
    }

    private Repository checkLock(String repository, String lockId)
    {
        Repository r = repository(repository);
        if (r.lockId == null || !r.lockId.equals(lockId))
            throw new VWException("standin.ca.notLockHolder", "The repository {0} is not locked with {1}.", repository, lockId);
        return r;
    }

    /** Empties the repository of its data fields. */
    public synchronized String initializeRepository(RPCHeader header, String repository)
    {
        repository(repository).fields.clear();
        return repository;
    }

    /** @return the configuration the repository was given, or null */
    public synchronized CAConfiguration getConfiguration(RPCHeader header, String repository)
    {
        return repository(repository).configuration;
    }

    /** The stand-in's repositories are all local: the same configuration. */
    public synchronized CAConfiguration getConfigurationForLocalStore(RPCHeader header, String repository)
    {
        return getConfiguration(header, repository);
    }

    public synchronized void updateConfiguration(RPCHeader header, String repository, CAConfiguration configuration)
    {
        repository(repository).configuration = configuration;
    }

    public synchronized void setRepositoryEnable(RPCHeader header, String repository, boolean enable)
    {
        repository(repository).enabled = enable;
    }

    public synchronized boolean isRepositoryEnable(RPCHeader header, String repository)
    {
        return repository(repository).enabled;
    }

    public synchronized ICMDashboardResultColumn[] getDashboardData(RPCHeader header, CADataRPCParamsBase params)
    {
        return repository(params.getRepository()).fields.entrySet().stream()
            .map(e -> new ICMDashboardResultColumn(e.getKey(), e.getValue().clone())).toArray(ICMDashboardResultColumn[]::new);
    }
}
