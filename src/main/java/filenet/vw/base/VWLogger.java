package filenet.vw.base;

/**
 * The thresholds of the tools' debug output (see VWDebug.init).
 */
public class VWLogger
{
    /** Only errors are written. */
    public static final int ERROR = java.util.logging.Level.SEVERE.intValue();
}
