package filenet.vw.base.logging;

/**
 * The log levels that callers of Logger.isLoggable name.
 */
public class Level extends java.util.logging.Level
{
    private static final long serialVersionUID = 1L;

    /**
     * It has the same value as the standard FINE, and Level.equals compares values, so the two are
     * equal in level checks.
     */
    public static final Level FINE = new Level("FINE", java.util.logging.Level.FINE.intValue());

    private Level(String name, int value)
    {
        super(name, value);
    }
}
