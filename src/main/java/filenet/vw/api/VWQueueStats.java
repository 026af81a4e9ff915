/*
 * Carries one set of queue statistics as a plain value object. A single protected constructor
 * copies thirty-three arguments into private fields of the same names, and no other code here
 * changes them afterwards. Time points are held as long, the user time unit as an int, and every
 * count, rate, average and sum as a double, so whole counts and fractional averages share one
 * type.
 */
package filenet.vw.api;

/**
 * The statistics of a queue over a period: counts, rates and times of the work objects that passed through it.
 */
public class VWQueueStats implements java.io.Serializable
{
    /**
     * The fixed version id stops Java serialization from computing one from the class shape. A
     * stream written before a field was added still reads, and the new field is left at its
     * default of 0 or null.
     */
    private static final long serialVersionUID = 1L;

    private String m_className;
    private long m_evaluationTime;
    private long m_startTime;
    private long m_endTime;
    private long m_userStartTime;
    private long m_userEndTime;
    private int m_userTimeUnit;
    private double m_numOfSamples;
    private double m_numOfUnitsInPeriod;
    private double m_initialQueueCount;
    private double m_remainingQueuedCount;
    private double m_wOLockedCount;
    private double m_avgWOProcessingTime;
    private double m_avgThroughput;
    private double m_avgQueueDelay;
    private double m_wODequeuedCount;
    private double m_wOQueuedCount;
    private double m_abortedCount;
    private double m_serviceTime;
    private double m_abortedTime;
    private double m_wOProcessedCount;
    private double m_queuedRate;
    private double m_dequeuedRate;
    private double m_sumDurationWOInQueue;
    private double m_queueGrowthRate;
    private double m_avgQueueDepth;
    private double m_avgProcessedWOs;
    private double m_avgWOLocked;
    private double m_sumQueueDepth;
    private double m_sumNumberWOProcessed;
    private double m_sumWOLocked;
    private double m_currentQueueDepth;
    private double m_currentWOLocked;

    /**
     * Each argument goes into the field with the same name. Twenty-six neighbouring parameters are
     * all double, so passing two of them in the wrong order still compiles and quietly stores the
     * values in the wrong fields. Callers must keep exactly this parameter order.
     */
    protected VWQueueStats(String _className, long _evaluationTime, long _startTime, long _endTime,
                           long _userStartTime, long _userEndTime, int _userTimeUnit, double _numOfSamples,
                           double _numOfUnitsInPeriod, double _initialQueueCount,
                           double _remainingQueuedCount, double _wOLockedCount, double _avgWOProcessingTime,
                           double _avgThroughput, double _avgQueueDelay, double _wODequeuedCount,
                           double _wOQueuedCount, double _abortedCount, double _serviceTime,
                           double _abortedTime, double _wOProcessedCount, double _queuedRate,
                           double _dequeuedRate, double _sumDurationWOInQueue, double _queueGrowthRate,
                           double _avgQueueDepth, double _avgProcessedWOs, double _avgWOLocked,
                           double _sumQueueDepth, double _sumNumberWOProcessed, double _sumWOLocked,
                           double _currentQueueDepth, double _currentWOLocked)
    {
        m_className = _className;
        m_evaluationTime = _evaluationTime;
        m_startTime = _startTime;
        m_endTime = _endTime;
        m_userStartTime = _userStartTime;
        m_userEndTime = _userEndTime;
        // The unit is stored as the raw int the caller gave, with no check of its range.
        m_userTimeUnit = _userTimeUnit;
        // From here to the end every assignment is a double, in the same order as the field
        // declarations, which makes a misplaced line easy to spot.
        m_numOfSamples = _numOfSamples;
        m_numOfUnitsInPeriod = _numOfUnitsInPeriod;
        m_initialQueueCount = _initialQueueCount;
        m_remainingQueuedCount = _remainingQueuedCount;
        m_wOLockedCount = _wOLockedCount;
        m_avgWOProcessingTime = _avgWOProcessingTime;
        m_avgThroughput = _avgThroughput;
        m_avgQueueDelay = _avgQueueDelay;
        m_wODequeuedCount = _wODequeuedCount;
        m_wOQueuedCount = _wOQueuedCount;
        m_abortedCount = _abortedCount;
        m_serviceTime = _serviceTime;
        m_abortedTime = _abortedTime;
        m_wOProcessedCount = _wOProcessedCount;
        m_queuedRate = _queuedRate;
        m_dequeuedRate = _dequeuedRate;
        m_sumDurationWOInQueue = _sumDurationWOInQueue;
        m_queueGrowthRate = _queueGrowthRate;
        m_avgQueueDepth = _avgQueueDepth;
        m_avgProcessedWOs = _avgProcessedWOs;
        m_avgWOLocked = _avgWOLocked;
        m_sumQueueDepth = _sumQueueDepth;
        m_sumNumberWOProcessed = _sumNumberWOProcessed;
        m_sumWOLocked = _sumWOLocked;
        m_currentQueueDepth = _currentQueueDepth;
        m_currentWOLocked = _currentWOLocked;
    }
}
