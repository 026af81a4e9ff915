package filenet.vw.base;

import filenet.vw.base.logging.Logger;

/**
 * Debug output of the API and the tools.
 */
public class VWDebug
{
    private static final Logger logger = Logger.getLogger("filenet.vw.base.VWDebug");

    /** The parent logger of the product's loggers; kept here so its level stays set. */
    private static final java.util.logging.Logger s_productLogger = java.util.logging.Logger.getLogger("filenet");

    /**
     * Sets the threshold of the debug output: messages below the level (a VWLogger constant) are not written.
     */
    public static void init(int level)
    {
        // Level.parse accepts the numeric value. For example, VWLogger.ERROR (1000) sets SEVERE on
        // the "filenet" logger, and so on its child loggers.
        s_productLogger.setLevel(java.util.logging.Level.parse(String.valueOf(level)));
    }

    /**
     * Logs an exception that the caller handles by going on.
     */
    public static void logException(Exception ex)
    {
        // Written at SEVERE, with the stack trace.
        logger.error("Exception", ex);
    }
}
