package filenet.vw.api;

import java.io.Serializable;
import java.util.UUID;

/**
 * A globally unique identifier (of an object store, a class or an object of the content server), kept as
 * its string form; also makes new work object numbers.
 */
public class VWGuid implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String guid;

    /**
     * @param guid the identifier's string form, e.g. "{5C6A4B0E-1D2C-4E7F-9A10-2B3C4D5E6F70}"
     */
    public VWGuid(String guid)
    {
        // The string is stored as given; its form is not checked.
        this.guid = guid;
    }

    /**
     * @return a new work object number: 32 upper-case hexadecimal digits of a random identifier
     */
    public static String generateWobNum()
    {
        // The UUID string has 36 characters with 4 hyphens. Removing them leaves 32 hex digits,
        // e.g. "5C6A4B0E1D2C4E7F9A102B3C4D5E6F70".
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    @Override
    public String toString()
    {
        return guid;
    }
}
