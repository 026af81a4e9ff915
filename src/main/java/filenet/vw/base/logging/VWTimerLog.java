package filenet.vw.base.logging;

/**
 * Times an operation on the current thread and writes the time to the timer logger.
 */
public class VWTimerLog
{
    /**
     * Each thread gets one timer, made by the no-argument constructor, so it has no logger until
     * setTimerLogger is called.
     */
    private static final ThreadLocal<VWTimerLog> TIMERS = ThreadLocal.withInitial(VWTimerLog::new);

    private Logger timerLogger;
    private String initialLocation;
    private String location;
    private long start;
    private long end;

    public VWTimerLog()
    {
    }

    /**
     * Starts timing the operation of the location; stop() logs the time to the RPC timer logger.
     */
    public VWTimerLog(String location)
    {
        this.timerLogger = Logger.getLogger("filenet.pe.rpc.timer");
        this.location = location;
        start();
    }

    /**
     * @return the timer of the current thread
     */
    public VWTimerLog get()
    {
        // Although this is an instance method, it returns the current thread's timer, not this
        // one.
        return TIMERS.get();
    }

    public void setTimerLogger(Logger timerLogger)
    {
        this.timerLogger = timerLogger;
    }

    /**
     * @param initialLocation the operation timed, under which its statistics are kept
     */
    public void setInitialLocation(String initialLocation)
    {
        this.initialLocation = initialLocation;
    }

    public String getInitialLocation()
    {
        return initialLocation;
    }

    /**
     * @param location the text that starts the line in the timer log
     */
    public void setLocation(String location)
    {
        this.location = location;
    }

    public void start()
    {
        // Both are set, so elapsed() reads 0 until stop is called.
        start = end = System.nanoTime();
    }

    /**
     * Stops the timer and logs the location, the milliseconds and the message (if any).
     */
    public void stop(String msg)
    {
        end = System.nanoTime();
        // A timer without a logger records the end time but writes nothing.
        if (timerLogger != null && timerLogger.isFinest())
            timerLogger.finest("VWTimerLog", "stop", location + "\t" + elapsed() + (msg == null ? "" : "\t" + msg));
    }

    /**
     * Stops the timer and logs the location and the milliseconds.
     */
    public void stop()
    {
        stop(null);
    }

    /**
     * @return the milliseconds between start and stop
     */
    public long elapsed()
    {
        // Nanoseconds are truncated to whole milliseconds. For example, 2,999,999 ns gives 2.
        return (end - start) / 1000000L;
    }
}
