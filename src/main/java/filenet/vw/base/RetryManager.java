package filenet.vw.base;

/**
 * A time-boxed retry loop: the caller tries again while it has not stopped the loop and the time
 * given to it has not run out. The cause of the last failure is kept to be thrown when it gives up.
 */
public class RetryManager
{
    private final long timeout;
    /**
     * The clock starts at construction, not at the first again(). reset restarts it.
     */
    private long start = System.currentTimeMillis();
    private boolean stopped = false;
    /**
     * Held as Object, so the caller casts it to whatever it threw.
     */
    private Object causeObj = null;

    /**
     * @param timeout milliseconds the retries may take
     */
    public RetryManager(long timeout)
    {
        this.timeout = timeout;
    }

    /**
     * @return true while the loop has not been stopped and time remains
     */
    public boolean again()
    {
        // With a timeout of 0 or less, again() is false at once and no attempt runs. reset does
        // not undo stop.
        return !stopped && elapsed() < timeout;
    }

    /**
     * Ends the loop after a success.
     */
    public void stop()
    {
        stopped = true;
    }

    /**
     * @return true when the loop was stopped by a success
     */
    public boolean getStatus()
    {
        return stopped;
    }

    /**
     * Restarts the time given to the retries.
     */
    public void reset()
    {
        start = System.currentTimeMillis();
    }

    /**
     * @return milliseconds since the start (or the last reset)
     */
    public long elapsed()
    {
        return System.currentTimeMillis() - start;
    }

    /**
     * Pauses before the next attempt, at most until the time runs out. An interrupt ends the pause
     * and is kept on the thread.
     */
    public void sleep(long millis)
    {
        // Never sleeps past the deadline: with a timeout of 5000, 4200 elapsed and millis 1000, it
        // pauses 800.
        long pause = Math.min(millis, timeout - elapsed());
        if (pause <= 0)
            return;
        try {
            Thread.sleep(pause);
        } catch (InterruptedException e) {
            // The interrupt flag is restored, so the caller's loop can see it. Otherwise the pause
            // just ends early.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * @param causeObj the failure to report when the retries run out
     */
    public void setCauseObj(Object causeObj)
    {
        this.causeObj = causeObj;
    }

    /**
     * @return the last failure recorded, or null
     */
    public Object getCauseObj()
    {
        return causeObj;
    }
}
