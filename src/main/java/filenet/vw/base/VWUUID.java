package filenet.vw.base;

import java.util.UUID;

/**
 * Makes the unique ids that identify client sessions.
 */
public class VWUUID
{
    public static UUID randomUUID()
    {
        // This is a random version-4 UUID from a cryptographic source, so ids do not repeat in
        // practice.
        return UUID.randomUUID();
    }
}
