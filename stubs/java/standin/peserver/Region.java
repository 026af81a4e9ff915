/*
 * Stand-in for the workflow server (a host program that is not part of this project): the isolated region
 * it serves, kept in memory and seeded from its settings file.
 */
package standin.peserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import filenet.vw.api.VWClassFactory;
import filenet.vw.api.VWException;
import filenet.vw.api.VWIndexDefinition;
import filenet.vw.api.VWStepProcessorInfo;
import filenet.vw.api.VWTableDefinition;
import filenet.vw.api.VWWorkflowDefinition;

import filenet.vw.server.VWConfigInfo;
import filenet.vw.server.VWConfigResult;

class Region
{
    /** A work class: the current version of a transferred workflow definition. */
    static final class WorkClass
    {
        final String name;
        final int id;
        /** The workspace (version) the definition was transferred in. */
        final int workspaceId;
        final String xml;
        final VWWorkflowDefinition definition;
        /** Who transferred it (null for the definitions the region is seeded with), and when. */
        final String transferUser;
        final Date transferTime;

        WorkClass(String name, int id, int workspaceId, String xml, VWWorkflowDefinition definition)
        {
            this(name, id, workspaceId, xml, definition, null);
        }

        WorkClass(String name, int id, int workspaceId, String xml, VWWorkflowDefinition definition, String transferUser)
        {
            this.name = name;
            this.id = id;
            this.workspaceId = workspaceId;
            this.xml = xml;
            this.definition = definition;
            this.transferUser = transferUser;
            this.transferTime = new Date();
        }
    }

    final Properties settings;
    final int number;
    final List<String> systemQueues;
    final List<String> queues = new ArrayList<String>();
    final List<String> rosters;
    final List<String> logs;
    /** Time stamps of the workspace (queues, rosters) and of the static configuration. */
    long wsTimeStamp = System.currentTimeMillis();
    long lgTimeStamp = System.currentTimeMillis();
    /** The work classes by name, in the order they were first transferred. */
    final Map<String, WorkClass> workClasses = new LinkedHashMap<String, WorkClass>();
    /** Every version of every work class, in the order they were transferred. */
    final List<WorkClass> versions = new ArrayList<WorkClass>();
    /** The last workspace (version) made by a transfer. */
    int workspaceId = 0;
    /** The step processors, by id. */
    final List<VWStepProcessorInfo> stepProcessors = new ArrayList<VWStepProcessorInfo>();

    Region(Properties settings) throws IOException
    {
        this.settings = settings;
        number = Integer.parseInt(settings.getProperty("region", "1").trim());
        systemQueues = list(settings.getProperty("systemQueues"));
        queues.addAll(systemQueues);
        queues.addAll(list(settings.getProperty("queues")));
        rosters = list(settings.getProperty("rosters"));
        logs = list(settings.getProperty("logs"));
        for (int id = 1; settings.getProperty("stepProcessor." + id) != null; id++)
            stepProcessors.add(stepProcessor(id, settings.getProperty("stepProcessor." + id)));
        for (String file : list(settings.getProperty("workflows")))
            transfer(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8), true);
    }

    /**
     * Makes a workflow definition the current version of its work class.
     * @param newWorkspace true to put it in a new workspace (version)
     */
    WorkClass transfer(String xml, boolean newWorkspace)
    {
        return transfer(xml, newWorkspace, null);
    }

    /**
     * Makes a workflow definition the current version of its work class; in the current workspace it
     * replaces the version transferred there before.
     * @param user who transfers it
     */
    WorkClass transfer(String xml, boolean newWorkspace, String user)
    {
        VWWorkflowDefinition definition = VWWorkflowDefinition.read(new BufferedReader(new StringReader(xml)));
        changed(newWorkspace);
        WorkClass old = workClasses.get(definition.getName());
        WorkClass wc = new WorkClass(definition.getName(), old == null ? workClasses.size() + 1 : old.id, workspaceId, xml, definition, user);
        workClasses.put(wc.name, wc);
        if (old != null && old.workspaceId == workspaceId)
            versions.set(versions.indexOf(old), wc);
        else
            versions.add(wc);
        return wc;
    }

    /**
     * Starts a new workspace (version) when asked or when there is none yet, and moves the workspace time
     * stamp, so that sessions holding the old one get the stale-workspace answer.
     */
    void changed(boolean newWorkspace)
    {
        if (newWorkspace || workspaceId == 0)
            workspaceId++;
        wsTimeStamp = Math.max(wsTimeStamp + 1, System.currentTimeMillis());
    }

    /**
     * @param workspaceId a workspace (version), or -1 for the current one
     * @return the version of the work class that the workspace holds: the last one transferred up to it
     */
    WorkClass workClass(String name, int workspaceId)
    {
        WorkClass found = workspaceId < 0 ? workClasses.get(name) : null;
        for (WorkClass wc : versions)
            if (workspaceId >= 0 && wc.name.equals(name) && wc.workspaceId <= workspaceId)
                found = wc;
        if (found == null)
            throw new VWException("standin.noSuchWorkClass", "The work class {0} does not exist in workspace {1}.",
                name, Integer.valueOf(workspaceId));
        return found;
    }

    /** @return the text that names a version of a work class: its name and workspace, e.g. "Expense:1" */
    static String vwVersion(WorkClass wc)
    {
        return wc.name + ":" + wc.workspaceId;
    }

    /** @return the version of a work class that the text of vwVersion names, or null */
    WorkClass workClassOfVersion(String vwVersion)
    {
        for (WorkClass wc : versions)
            if (vwVersion(wc).equals(vwVersion))
                return wc;
        return null;
    }

    /**
     * @return the field names of an index of a queue, roster or event log, in index order, or null when the
     * table has no such index
     */
    String[] indexFields(String tableName, String indexName)
    {
        VWTableDefinition table = queues.contains(tableName) ? TableDefinitions.queue(this, tableName)
            : rosters.contains(tableName) ? TableDefinitions.roster(this, tableName)
            : TableDefinitions.log(this, tableName);
        for (VWIndexDefinition index : table.getIndexes())
            if (index.getName().equals(indexName))
                return index.getAuthoredFieldNames();
        return null;
    }

    /**
     * Reads a step processor setting: type (1 launch, 2 step, 3 tracker), name, application type, width,
     * height, application, then a "web application id:location" for each web application it serves.
     */
    private static VWStepProcessorInfo stepProcessor(int id, String setting)
    {
        String[] v = setting.split(",");
        Hashtable<Integer, String> locations = new Hashtable<Integer, String>();
        for (int i = 6; i < v.length; i++)
        {
            int colon = v[i].indexOf(':');
            locations.put(Integer.valueOf(v[i].substring(0, colon).trim()), v[i].substring(colon + 1).trim());
        }
        return VWClassFactory.createVWStepProcessorInfo(id, Integer.parseInt(v[0].trim()), v[1].trim(),
            Integer.parseInt(v[2].trim()), locations, Integer.parseInt(v[3].trim()), Integer.parseInt(v[4].trim()),
            v[5].trim(), 234L);
    }

    static List<String> list(String value)
    {
        List<String> names = new ArrayList<String>();
        if (value != null)
            for (String s : value.split(","))
                if (!s.trim().isEmpty())
                    names.add(s.trim());
        return names;
    }

    /** Queues have view ids from 1, rosters from 1001; the class id is the view id. */
    VWConfigResult config()
    {
        VWConfigInfo[] q = new VWConfigInfo[queues.size()];
        for (int i = 0; i < q.length; i++)
            q[i] = new VWConfigInfo(queues.get(i), i + 1, i + 1);
        VWConfigInfo[] r = new VWConfigInfo[rosters.size()];
        for (int i = 0; i < r.length; i++)
            r[i] = new VWConfigInfo(rosters.get(i), 1001 + i, 1001 + i);
        return new VWConfigResult(wsTimeStamp, q, r);
    }

    String[] queueNames(boolean includeSystemQueues)
    {
        List<String> names = new ArrayList<String>(queues);
        if (!includeSystemQueues)
            names.removeAll(systemQueues);
        return names.toArray(new String[0]);
    }
}
