/*
 * Stand-in for the workflow server (a host program that is not part of this project): the users and groups
 * of the directory (stubs/directory.properties) as the server names and numbers them. Users have ids from
 * 1000 on (SessionHandlers.userId), groups from 2000 on, each in the order of their names; the ids 0, 1, 5
 * and 7 are the reserved names that the client converts itself.
 */
package standin.peserver;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import com.filenet.apiimpl.core.StandInSettings;

import filenet.vw.api.VWParticipant;

class Participants
{
    /** Participant types: a user, a group. */
    static final int USER = 1;
    static final int GROUP = 2;

    private static final List<Long> RESERVED_IDS = Arrays.asList(0L, 1L, 5L, 7L);
    private static final List<String> RESERVED_NAMES = Arrays.asList("(NONE)", "(ANYONE)", "ServiceProcess:System:System", "(INTERNAL USER)");

    /** @return USER or GROUP for a name of the directory, 0 for any other name */
    static int type(String name)
    {
        Properties directory = StandInSettings.directory();
        if (directory.getProperty("user." + name) != null)
            return USER;
        return directory.getProperty("group." + name) != null ? GROUP : 0;
    }

    /** @return the id of a user or group, or 0 (none) for a name the directory does not know */
    static long id(String name)
    {
        int type = type(name);
        if (type == USER)
            return SessionHandlers.userId(name);
        if (type == 0)
            return 0;
        long id = 2000;
        for (String key : StandInSettings.directory().stringPropertyNames())
            if (key.startsWith("group.") && key.substring(6).compareTo(name) < 0)
                id++;
        return id;
    }

    /** @return the name of the user, group or reserved name with an id, or null */
    static String name(long id)
    {
        if (RESERVED_IDS.contains(id))
            return RESERVED_NAMES.get(RESERVED_IDS.indexOf(id));
        for (String key : StandInSettings.directory().stringPropertyNames()) {
            String name = key.substring(key.indexOf('.') + 1);
            if ((key.startsWith("user.") || key.startsWith("group.")) && id(name) == id)
                return name;
        }
        return null;
    }

    /** @return the participant of a name (a user, a group or a reserved name), or null for an unknown name */
    static VWParticipant participant(String name)
    {
        int type = type(name);
        if (type == 0 && !RESERVED_NAMES.contains(name))
            return null;
        return new VWParticipant(StandInSettings.directory().getProperty("realm"), name, null, name, null,
            type == 0 ? RESERVED_IDS.get(RESERVED_NAMES.indexOf(name)) : id(name), type);
    }

    /** @return true when a participant is the user or a group the user is a member of */
    static boolean includes(String participant, String user)
    {
        return participant.equals(user) || SessionHandlers.isMember(user, participant);
    }
}
