package filenet.vw.base;

import filenet.vw.base.logging.Logger;

/**
 * Debug output of the API and the tools.
 */
public class VWDebug
{
    private static final Logger logger = Logger.getLogger("filenet.vw.base.VWDebug");

    /**
     * Logs an exception that the caller handles by going on.
     */
    public static void logException(Exception ex)
    {
        logger.error("Exception", ex);
    }
}
