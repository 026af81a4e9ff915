package filenet.vw.base;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import filenet.vw.api.VWParticipant;

/**
 * A session's cache of participants, by security domain and name.
 */
public class VWParticipantCache
{
    private final Map<String, VWParticipant> participants = new HashMap<>();

    /**
     * Fills the results with the cached participants of the names; the names not cached are added
     * to the misses, in order.
     */
    public synchronized void checkNames(String domain, String[] names, VWParticipant[] results, Vector<String> misses)
    {
        // The results array must be at least as long as names. A miss leaves null in its slot.
        for (int i = 0; i < names.length; i++) {
            results[i] = participants.get(key(domain, names[i]));
            if (results[i] == null)
                misses.add(names[i]);
        }
    }

    /**
     * Caches the participant of the name in the domain.
     */
    public synchronized void put(String domain, String name, VWParticipant participant)
    {
        // A later put for the same domain and name replaces the earlier participant.
        participants.put(key(domain, name), participant);
    }

    private static String key(String domain, String name)
    {
        // The key joins the domain and name with a backslash. A null domain becomes "null\name".
        return domain + "\\" + name;
    }
}
