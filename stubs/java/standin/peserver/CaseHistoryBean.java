/*
 * Stand-in for the workflow server (a host program that is not part of this project): the engine bean of
 * case history, served over RMI-IIOP (standin.ejb.EJBContainer exports it). It keeps in memory the event
 * export stores (recorded in the global configuration, then initialized) and one case history: the named
 * snapshots taken of cases, each at a task with the case's properties then, oldest first. The queries read
 * that history; the repositories' configurations and whether they are enabled are kept by name.
 */
package standin.peserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import filenet.vw.api.VWException;
import filenet.vw.server.rpc.carpc.RPCHeader;
import filenet.vw.server.rpc.chrpc.CHCaseHistResult;
import filenet.vw.server.rpc.chrpc.CHConfiguration;
import filenet.vw.server.rpc.chrpc.CHHistogramResult;
import filenet.vw.server.rpc.chrpc.CHNamedSnapshotResult;
import filenet.vw.server.rpc.chrpc.CHQueryProperties;
import filenet.vw.server.rpc.chrpc.CHStoreInitStruct;
import filenet.vw.server.rpc.chrpc.ICHRPCRemote;

public class CaseHistoryBean implements ICHRPCRemote
{
    private static final class Snapshot
    {
        final String name;
        final String caseId;
        final String task;
        final Hashtable<String, Object> properties;

        Snapshot(CHQueryProperties q)
        {
            name = q.getSnapshot();
            caseId = q.getCaseId();
            task = q.getTask();
            properties = q.getProperties() == null ? new Hashtable<String, Object>() : new Hashtable<String, Object>(q.getProperties());
        }

        CHCaseHistResult result()
        {
            return new CHCaseHistResult(caseId, task, name, new Hashtable<String, Object>(properties));
        }

        CHNamedSnapshotResult named()
        {
            return new CHNamedSnapshotResult(name, caseId, task);
        }
    }

    private final Set<String> stores = new TreeSet<String>();
    private final Set<String> initialized = new TreeSet<String>();
    private final List<Snapshot> history = new ArrayList<Snapshot>();
    private final Map<String, Boolean> enabled = new HashMap<String, Boolean>();
    private final Map<String, CHConfiguration> configurations = new HashMap<String, CHConfiguration>();

    public synchronized String chrpc_ping(RPCHeader header, String text)
    {
        return "stores " + initialized + ": " + text;
    }

    /**
     * The stand-in has no translations: each text of the case history (the names of its tasks) is its own,
     * whatever the locale, kind and name of the XLIFF file.
     */
    public synchronized Hashtable chrpc_fetchXliffHashtable(RPCHeader header, Locale locale, int kind, String name)
    {
        Hashtable<String, String> texts = new Hashtable<String, String>();
        for (Snapshot s : history)
            if (s.task != null)
                texts.put(s.task, s.task);
        return texts;
    }

    public synchronized String updateGCDandCreateStore(RPCHeader header, CHStoreInitStruct store, boolean reset)
    {
        updateGCDConfiguration(header, store);
        return initEventExportStore(header, store, reset);
    }

    public synchronized String updateGCDConfiguration(RPCHeader header, CHStoreInitStruct store)
    {
        stores.add(store.getStoreName());
        return store.getStoreName();
    }

    /** @param reset whether the case history is emptied */
    public synchronized String initEventExportStore(RPCHeader header, CHStoreInitStruct store, boolean reset)
    {
        if (!stores.contains(store.getStoreName()))
            throw new VWException("standin.ch.noSuchStore", "The event export store {0} is not configured.", store.getStoreName());
        initialized.add(store.getStoreName());
        if (reset)
            history.clear();
        return store.getStoreName();
    }

    public synchronized String removeEventExportStore(RPCHeader header, CHStoreInitStruct store)
    {
        if (!stores.remove(store.getStoreName()))
            throw new VWException("standin.ch.noSuchStore", "The event export store {0} is not configured.", store.getStoreName());
        initialized.remove(store.getStoreName());
        return store.getStoreName();
    }

    public synchronized String resetEventExportStore(RPCHeader header, CHStoreInitStruct store)
    {
        return initEventExportStore(header, store, true);
    }

    /** Takes a snapshot of the case at the task, with the properties of the query. */
    public synchronized CHNamedSnapshotResult namedSnapshotCreate(RPCHeader header, CHQueryProperties query)
    {
        if (snapshot(query.getSnapshot()) != null)
            throw new VWException("standin.ch.snapshotExists", "A snapshot named {0} exists.", query.getSnapshot());
        Snapshot s = new Snapshot(query);
        history.add(s);
        return s.named();
    }

    public synchronized CHNamedSnapshotResult namedSnapshotDelete(RPCHeader header, CHQueryProperties query)
    {
        Snapshot s = snapshot(query.getSnapshot());
        if (s == null)
            throw new VWException("standin.ch.noSuchSnapshot", "There is no snapshot named {0}.", query.getSnapshot());
        history.remove(s);
        return s.named();
    }

    /** @return the snapshots of the case, or all when the query names none */
    public synchronized CHNamedSnapshotResult[] namedSnapshots(RPCHeader header, CHQueryProperties query)
    {
        return select(s -> query.getCaseId() == null || Objects.equals(query.getCaseId(), s.caseId)).stream()
            .map(Snapshot::named).toArray(CHNamedSnapshotResult[]::new);
    }

    public synchronized CHCaseHistResult[] eventListFromCase(RPCHeader header, CHQueryProperties query)
    {
        return results(select(s -> Objects.equals(s.caseId, query.getCaseId())));
    }

    /** @return one entry per task the case was at, in the order it got there */
    public synchronized CHCaseHistResult[] taskListFromCase(RPCHeader header, CHQueryProperties query)
    {
        Set<String> tasks = new LinkedHashSet<String>();
        for (Snapshot s : select(s -> Objects.equals(s.caseId, query.getCaseId())))
            tasks.add(s.task);
        return tasks.stream().map(t -> new CHCaseHistResult(query.getCaseId(), t, null, null)).toArray(CHCaseHistResult[]::new);
    }

    public synchronized CHCaseHistResult[] eventListForSpecifiedTask(RPCHeader header, CHQueryProperties query)
    {
        return results(select(s -> Objects.equals(s.caseId, query.getCaseId()) && Objects.equals(s.task, query.getTask())));
    }

    /** @return the case's last entry at the task */
    public synchronized CHCaseHistResult[] currentObjectForTask(RPCHeader header, CHQueryProperties query)
    {
        List<Snapshot> at = select(s -> Objects.equals(s.caseId, query.getCaseId()) && Objects.equals(s.task, query.getTask()));
        return at.isEmpty() ? new CHCaseHistResult[0] : results(at.subList(at.size() - 1, at.size()));
    }

    /** @return one entry per property of the case's last entry */
    public synchronized CHCaseHistResult[] userDefinedProperties(RPCHeader header, CHQueryProperties query)
    {
        List<Snapshot> all = select(s -> Objects.equals(s.caseId, query.getCaseId()));
        if (all.isEmpty())
            return new CHCaseHistResult[0];
        Snapshot last = all.get(all.size() - 1);
        return last.properties.entrySet().stream().map(e -> {
            Hashtable<String, Object> one = new Hashtable<String, Object>();
            one.put(e.getKey(), e.getValue());
            return new CHCaseHistResult(last.caseId, last.task, last.name, one);
        }).toArray(CHCaseHistResult[]::new);
    }

    /** @return one entry per case of the history */
    public synchronized CHCaseHistResult[] caseObjects(RPCHeader header, CHQueryProperties query)
    {
        Set<String> cases = new LinkedHashSet<String>();
        for (Snapshot s : history)
            cases.add(s.caseId);
        return cases.stream().map(c -> new CHCaseHistResult(c, null, null, null)).toArray(CHCaseHistResult[]::new);
    }

    public synchronized CHCaseHistResult[] snapshotDetails(RPCHeader header, CHQueryProperties query)
    {
        return results(select(s -> Objects.equals(s.name, query.getSnapshot())));
    }

    /** @return the entries at the task, of every case */
    public synchronized CHCaseHistResult[] stepDetails(RPCHeader header, CHQueryProperties query)
    {
        return results(select(s -> Objects.equals(s.task, query.getTask())));
    }

    /** @return for the case (or all cases), how many entries it has at each task */
    public synchronized CHHistogramResult[] caseHistogram(RPCHeader header, CHQueryProperties query)
    {
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (Snapshot s : select(s -> query.getCaseId() == null || Objects.equals(query.getCaseId(), s.caseId)))
            counts.merge(s.task, Integer.valueOf(1), Integer::sum);
        return counts.entrySet().stream().map(e -> new CHHistogramResult(e.getKey(), e.getValue().intValue()))
            .toArray(CHHistogramResult[]::new);
    }

    /** @return the case's entries after the snapshot that the query names */
    public synchronized CHCaseHistResult[] nextEventsForCase(RPCHeader header, CHQueryProperties query)
    {
        Snapshot from = snapshot(query.getSnapshot());
        int after = from == null ? -1 : history.indexOf(from);
        List<Snapshot> next = new ArrayList<Snapshot>();
        for (int i = after + 1; i < history.size(); i++)
            if (Objects.equals(history.get(i).caseId, query.getCaseId()))
                next.add(history.get(i));
        return results(next);
    }

    /** @return the entries whose properties have every property of the query */
    public synchronized CHCaseHistResult[] snapshotsForEntities(RPCHeader header, CHQueryProperties query)
    {
        Map<String, Object> wanted = query.getProperties() == null ? new HashMap<String, Object>() : query.getProperties();
        return results(select(s -> s.properties.entrySet().containsAll(wanted.entrySet())));
    }

    public synchronized void setRepositoryEnable(RPCHeader header, String repository, boolean enable)
    {
        enabled.put(repository, Boolean.valueOf(enable));
    }

    public synchronized boolean isRepositoryEnable(RPCHeader header, String repository)
    {
        return Boolean.TRUE.equals(enabled.get(repository));
    }

    /** @return the configuration the repository was given, or null */
    public synchronized CHConfiguration getConfiguration(RPCHeader header, String repository)
    {
        return configurations.get(repository);
    }

    public synchronized void setConfiguration(RPCHeader header, String repository, CHConfiguration configuration)
    {
        configurations.put(repository, configuration);
    }

    private Snapshot snapshot(String name)
    {
        for (Snapshot s : history)
            if (Objects.equals(s.name, name))
                return s;
        return null;
    }

    private List<Snapshot> select(Predicate<Snapshot> p)
    {
        List<Snapshot> found = new ArrayList<Snapshot>();
        for (Snapshot s : history)
            if (p.test(s))
                found.add(s);
        return found;
    }

    private static CHCaseHistResult[] results(List<Snapshot> snapshots)
    {
        return snapshots.stream().map(Snapshot::result).toArray(CHCaseHistResult[]::new);
    }
}
