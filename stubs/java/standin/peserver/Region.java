/*
 * Stand-in for the workflow server (a host program that is not part of this project): the isolated region
 * it serves, kept in memory and seeded from its settings file.
 */
package standin.peserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import filenet.vw.server.VWConfigInfo;
import filenet.vw.server.VWConfigResult;

class Region
{
    final Properties settings;
    final int number;
    final List<String> systemQueues;
    final List<String> queues = new ArrayList<String>();
    final List<String> rosters;
    final List<String> logs;
    /** Time stamps of the workspace (queues, rosters) and of the static configuration. */
    long wsTimeStamp = System.currentTimeMillis();
    long lgTimeStamp = System.currentTimeMillis();

    Region(Properties settings)
    {
        this.settings = settings;
        number = Integer.parseInt(settings.getProperty("region", "1").trim());
        systemQueues = list(settings.getProperty("systemQueues"));
        queues.addAll(systemQueues);
        queues.addAll(list(settings.getProperty("queues")));
        rosters = list(settings.getProperty("rosters"));
        logs = list(settings.getProperty("logs"));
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
