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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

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

        WorkClass(String name, int id, int workspaceId, String xml, VWWorkflowDefinition definition)
        {
            this.name = name;
            this.id = id;
            this.workspaceId = workspaceId;
            this.xml = xml;
            this.definition = definition;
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
    /** The last workspace (version) made by a transfer. */
    int workspaceId = 0;

    Region(Properties settings) throws IOException
    {
        this.settings = settings;
        number = Integer.parseInt(settings.getProperty("region", "1").trim());
        systemQueues = list(settings.getProperty("systemQueues"));
        queues.addAll(systemQueues);
        queues.addAll(list(settings.getProperty("queues")));
        rosters = list(settings.getProperty("rosters"));
        logs = list(settings.getProperty("logs"));
        for (String file : list(settings.getProperty("workflows")))
            transfer(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8), true);
    }

    /**
     * Makes a workflow definition the current version of its work class.
     * @param newWorkspace true to put it in a new workspace (version)
     */
    WorkClass transfer(String xml, boolean newWorkspace)
    {
        VWWorkflowDefinition definition = VWWorkflowDefinition.read(new BufferedReader(new StringReader(xml)));
        if (newWorkspace || workspaceId == 0)
            workspaceId++;
        WorkClass old = workClasses.get(definition.getName());
        WorkClass wc = new WorkClass(definition.getName(), old == null ? workClasses.size() + 1 : old.id, workspaceId, xml, definition);
        workClasses.put(wc.name, wc);
        wsTimeStamp = Math.max(wsTimeStamp + 1, System.currentTimeMillis());
        return wc;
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
