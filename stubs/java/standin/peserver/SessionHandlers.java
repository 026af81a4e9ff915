/*
 * Stand-in for the workflow server (a host program that is not part of this project): the RPCs that open a
 * session and describe the region to it.
 */
package standin.peserver;

import java.util.Properties;

import com.filenet.apiimpl.core.StandInSettings;

import filenet.vw.server.rpc.StaticConfigInfo;

class SessionHandlers
{
    /** Privilege bits: 1 administers the region, 2 configures it. */
    private static final int PRIV_ADMIN = 1;
    private static final int PRIV_CONFIG = 2;

    static void register(WorkflowServer server)
    {
        Region region = server.region;
        server.on("pejb_ping", call -> null);
        server.on("pejb_getStaticConfigInfo", call -> staticConfig(server, call.user));
        server.on("pejb_getConfigInfo", call -> region.config());
        server.on("pejb_getQueueNames", call -> region.queueNames(call.flag(0)));
        server.on("pejb_getRosterNames", call -> region.rosters.toArray(new String[0]));
        server.on("pejb_getLogNames", call -> region.logs.toArray(new String[0]));
        server.on("pejb_fetchPrivileges", call -> Integer.valueOf(
            (isMember(call.user, region.settings.getProperty("adminGroup")) ? PRIV_ADMIN : 0)
            | (isMember(call.user, region.settings.getProperty("configGroup")) ? PRIV_CONFIG : 0)));
    }

    static boolean isMember(String user, String group)
    {
        return group != null && Region.list(StandInSettings.directory().getProperty("group." + group)).contains(user);
    }

    /** Users get ids from 1000 on, in the order of their names. */
    static long userId(String user)
    {
        Properties directory = StandInSettings.directory();
        // With keys user.a, user.b and user.c, b gets 1001.
        long id = 1000;
        for (String key : directory.stringPropertyNames())
            if (key.startsWith("user.") && key.substring(5).compareTo(user) < 0)
                id++;
        return id;
    }

    static StaticConfigInfo staticConfig(WorkflowServer server, String user)
    {
        Region region = server.region;
        StaticConfigInfo info = new StaticConfigInfo();
        info.lgTimestamp = region.lgTimeStamp;
        info.configs = region.config();
        info.isolatedRegion = region.number;
        info.userId = userId(user);
        info.NCHServerName = region.settings.getProperty("serverName");
        info.buildVersion = "dap550.772";
        info.mappedSysAdminG = region.settings.getProperty("adminGroup");
        info.mappedSysConfigG = region.settings.getProperty("configGroup");
        info.serverLanguage = region.settings.getProperty("serverLanguage");
        info.objectStoreSymbolicName = region.settings.getProperty("objectStore");
        info.objectStoreGuidStr = region.settings.getProperty("objectStoreGuid");
        return info;
    }
}
