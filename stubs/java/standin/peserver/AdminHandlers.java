/*
 * Stand-in for the workflow server (a host program that is not part of this project): the RPCs about
 * the administration of the region: system-wide settings, region maintenance, user environment records,
 * security names and ids, application spaces, roles, work baskets (AppSpaces), region (translation)
 * definitions and locales (RegionDefinitions), and server files. All of it is kept in memory.
 */
package standin.peserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import com.filenet.apiimpl.core.StandInSettings;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWProcessStoreInitStruct;
import filenet.vw.base.VWLocale;
import filenet.vw.server.RegionMetaData;
import filenet.vw.server.VWEnvironmentData;
import filenet.vw.server.VWEnvironmentDataQueryResults;
import filenet.vw.server.VWRegionAdminInfo;
import filenet.vw.server.VWSystemWideInfo;

class AdminHandlers
{
    /** The region's lock status: unlocked, locked. */
    private static final int UNLOCKED = 0;
    private static final int LOCKED = 1;

    /** The system-wide configuration, seeded with the groups and language of the settings. */
    private VWSystemWideInfo systemWide = new VWSystemWideInfo();
    /** What fetchServerConfiguration answers, by key (serverConfiguration.<key> in the settings). */
    private final Hashtable<String, String> serverConfiguration = new Hashtable<String, String>();
    private VWRegionAdminInfo regionAdminInfo = new VWRegionAdminInfo();
    private int lockStatus = UNLOCKED;
    /** The key of the region for each of its connection points, changed by resetIsolatedRegionKey. */
    private final Map<String, Long> regionKeys = new TreeMap<String, Long>();
    /** True while the region has a database: removeDatabase drops it, initProcessStore makes it again. */
    private boolean hasDatabase = true;
    /** The user environment records, by user name. */
    private final TreeMap<String, VWEnvironmentData> userRecords = new TreeMap<String, VWEnvironmentData>();

    private AdminHandlers(Properties settings)
    {
        systemWide.setAdministratorGroupName(settings.getProperty("adminGroup"));
        systemWide.setConfigurationGroupName(settings.getProperty("configGroup"));
        systemWide.setDefaultLocale(VWLocale.parseLocale(settings.getProperty("serverLanguage")));
        for (String key : settings.stringPropertyNames())
            if (key.startsWith("serverConfiguration."))
                serverConfiguration.put(key.substring(20), settings.getProperty(key).trim());
    }

    static void register(WorkflowServer server)
    {
        Region region = server.region;
        AdminHandlers admin = new AdminHandlers(region.settings);
        AppSpaces appSpaces = new AppSpaces(region);
        RegionDefinitions definitions = new RegionDefinitions();

        // System-wide configuration.
        server.on("pejb_getSystemWideConfig", call -> admin.systemWide);
        server.on("pejb_setSystemWideConfig", call -> {
            admin.systemWide = (VWSystemWideInfo) call.arg(0);
            return null;
        });
        server.on("pejb_fetchServerConfiguration", call -> {
            Hashtable<String, String> values = new Hashtable<String, String>();
            for (String key : (String[]) call.arg(0))
                if (admin.serverConfiguration.containsKey(key))
                    values.put(key, admin.serverConfiguration.get(key));
            return values;
        });

        // Region maintenance.
        server.on("pejb_initializeRegion", call -> {
            if (call.flag(0))
                WorkHandlers.emptyRegion(server);
            admin.serverConfiguration.put("IsolatedRegionWebApplication", call.arg(1).toString());
            return null;
        });
        server.on("pejb_initializeAllRegions", call -> {
            WorkHandlers.emptyRegion(server);
            return null;
        });
        server.on("pejb_removeDatabase", call -> {
            WorkHandlers.emptyRegion(server);
            admin.hasDatabase = false;
            return null;
        });
        server.on("pejb_initProcessStore", call -> {
            checkConnectionPoint(region, ((VWProcessStoreInitStruct) call.arg(0)).getConnectionPointName());
            admin.hasDatabase = true;
            return null;
        });
        server.on("pejb_verifyDBConnection", call -> Boolean.valueOf(call.arg(0) != null && admin.hasDatabase));
        server.on("pejb_lockIsolatedRegion", call -> {
            int wanted = call.flag(0) ? LOCKED : UNLOCKED;
            boolean changed = admin.lockStatus != wanted;
            admin.lockStatus = wanted;
            return Boolean.valueOf(changed);
        });
        server.on("pejb_fetchRegionLockStatus", call -> Integer.valueOf(admin.lockStatus));
        server.on("pejb_resetIsolatedRegionKey", call -> {
            String connPoint = (String) call.arg(0);
            checkConnectionPoint(region, connPoint);
            admin.regionKeys.put(connPoint, Long.valueOf(System.nanoTime()));
            return null;
        });
        server.on("pejb_fetchRegionAdminInfo", call -> admin.regionAdminInfo);
        server.on("pejb_setRegionAdminInfo", call -> {
            admin.regionAdminInfo = (VWRegionAdminInfo) call.arg(0);
            return null;
        });
        server.on("pejb_getFileFromServer", call -> readFile(region.settings, (String) call.arg(0), ((Integer) call.arg(1)).intValue()));

        // User environment records.
        server.on("pejb_saveUserInfo", call -> {
            VWEnvironmentData record = (VWEnvironmentData) call.arg(0);
            admin.userRecords.put(record.getUserName(), record);
            return null;
        });
        server.on("pejb_fetchUserInfo", call -> {
            String[] names = (String[]) call.arg(0);
            VWEnvironmentData[] records = new VWEnvironmentData[names.length];
            for (int i = 0; i < names.length; i++) {
                // A user without a record gets one without a name.
                records[i] = admin.userRecords.get(names[i]);
                if (records[i] == null)
                    records[i] = new VWEnvironmentData(null);
            }
            return records;
        });
        server.on("pejb_deleteUserInfo", call -> {
            admin.userRecords.remove((String) call.arg(0));
            return null;
        });
        server.on("pejb_fetchUserEnvironmentRecords", call -> {
            int max = ((Integer) call.arg(0)).intValue();
            String after = (String) call.arg(1);
            List<VWEnvironmentData> batch = new ArrayList<VWEnvironmentData>();
            Map<String, VWEnvironmentData> rest = after.isEmpty() ? admin.userRecords : admin.userRecords.tailMap(after, false);
            for (VWEnvironmentData record : rest.values())
                if (max <= 0 || batch.size() < max)
                    batch.add(record);
            return new VWEnvironmentDataQueryResults(batch.toArray(new VWEnvironmentData[0]), batch.size() == rest.size());
        });

        // Security names and ids.
        server.on("pejb_convertSecurityNamestoIds", call -> {
            String[] names = (String[]) call.arg(0);
            Long[] ids = new Long[names.length];
            for (int i = 0; i < names.length; i++)
                ids[i] = Long.valueOf(Participants.id(names[i]));
            return ids;
        });
        server.on("pejb_convertSecurityIdstoNames", call -> {
            Long[] ids = (Long[]) call.arg(0);
            VWParticipant[] participants = new VWParticipant[ids.length];
            for (int i = 0; i < ids.length; i++) {
                String name = ids[i] == null ? null : Participants.name(ids[i].longValue());
                participants[i] = name == null ? null : Participants.participant(name);
            }
            return participants;
        });

        // Application spaces, roles and in-baskets.
        server.on("pejb_fetchAppSpaceNames", call -> appSpaces.appSpaceNames(call.user, call.flag(0)));
        server.on("pejb_fetchApplicationSpaces", call ->
            appSpaces.applicationSpaces((String[]) call.arg(1), call.user, ((Integer) call.arg(2)).intValue() != 0));
        server.on("pejb_fetchRoleNames", call ->
            appSpaces.roleNames((String) call.arg(1), call.user, ((Integer) call.arg(0)).intValue() != 0));
        server.on("pejb_fetchRoles", call ->
            appSpaces.roles((String) call.arg(0), (String[]) call.arg(1), call.user, ((Integer) call.arg(4)).intValue() != 0));
        server.on("pejb_setRolePartipants", call ->
            appSpaces.setParticipants((String) call.arg(0), (String) call.arg(1), (String[]) call.arg(3), (String[]) call.arg(4)));
        server.on("pejb_fetchRoleParticipants", call ->
            appSpaces.participants((String) call.arg(0), (String) call.arg(1), call.flag(3)));
        server.on("pejb_fetchMyWorkBasket", call ->
            appSpaces.myWorkBasket((String) call.arg(0), (String) call.arg(1), ((Integer) call.arg(2)).intValue(), (String) call.arg(3)));
        server.on("pejb_fetchMyWorkBaskets", call -> appSpaces.myWorkBaskets((String) call.arg(0), (String) call.arg(1)));
        server.on("pejb_fetchWorkBasketsForQueue", call ->
            appSpaces.workBasketsForQueue(((Integer) call.arg(0)).intValue(), (String[]) call.arg(1)));

        // Region (XLIFF) definitions and the locales they are stored for.
        server.on("pejb_setRegionDefinitions", call -> {
            definitions.set((RegionMetaData) call.arg(0));
            return null;
        });
        server.on("pejb_fetchRegionDefinitions", call ->
            definitions.fetch((String[]) call.arg(0), ((Integer) call.arg(1)).intValue(), ((Integer) call.arg(2)).intValue()));
        server.on("pejb_deleteRegionDefinitions", call -> {
            definitions.delete((String[]) call.arg(0), ((Integer) call.arg(1)).intValue());
            return null;
        });
        server.on("pejb_getAvailableLocales", call -> definitions.locales());
    }

    /** Refuses a connection point that does not lead to this region (connectionpoint.<name>.region of the GCD). */
    private static void checkConnectionPoint(Region region, String connPoint)
    {
        String regionOfCP = StandInSettings.gcd().getProperty("connectionpoint." + connPoint + ".region");
        if (regionOfCP == null || Integer.parseInt(regionOfCP.trim()) != region.number)
            throw new VWException("standin.unknownConnectionPoint", "The connection point {0} does not lead to region {1}.",
                connPoint, Integer.valueOf(region.number));
    }

    /** @return the text of a file in the folder that the settings name for the file type (files.<type>) */
    private static String readFile(Properties settings, String fileName, int fileType) throws IOException
    {
        String folder = settings.getProperty("files." + fileType);
        if (folder == null)
            throw new VWException("standin.unknownFileType", "The server has no files of type {0}.", Integer.valueOf(fileType));
        Path dir = Paths.get(folder.trim()).toAbsolutePath().normalize();
        Path file = dir.resolve(fileName).normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file))
            throw new VWException("standin.noSuchFile", "The server has no file {0} of type {1}.", fileName, Integer.valueOf(fileType));
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }
}
