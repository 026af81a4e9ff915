/*
 * Holds one snapshot of roster statistics as serializable values. The protected constructor copies
 * each of its forty-five arguments, in declared order, into the field of the matching name, and no
 * shown code changes them afterwards.
 */
package filenet.vw.api;

/**
 * The statistics of a roster over a period: counts, rates and life spans of its work objects, parents and children.
 */
public class VWRosterStats implements java.io.Serializable
{
    /**
     * The fixed serial version lets a stream written by one build be read by another whose fields
     * still match; adding, removing or retyping a field breaks that match unless this value is
     * handled accordingly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The only reference-typed field, so the only one that can hold null; every other field is a
     * primitive and defaults to zero.
     */
    private String m_className;
    private long m_evaluationTime;
    private long m_startTime;
    private long m_endTime;
    private long m_userStartTime;
    private long m_userEndTime;
    /**
     * Kept as the raw int passed in, with no range check.
     */
    private int m_userTimeUnit;
    /**
     * From here to the last field every value is a double, including the counts. A count of 3 is
     * held as 3.0, and fractional values can be stored without rounding.
     */
    private double m_numOfSamples;
    private double m_numOfUnitsInPeriod;
    private double m_initialWOsCount;
    private double m_initialParentsCount;
    private double m_initialChildrenCount;
    private double m_remainingTotalWOsCount;
    private double m_remainingParentsCount;
    private double m_remainingChildrenCount;
    private double m_createdTotalWOsCount;
    private double m_createdParentsCount;
    private double m_createdChildrenCount;
    private double m_terminatedTotalWOsCount;
    private double m_terminatedParentsCount;
    private double m_terminatedChildrenCount;
    private double m_creationTotalRate;
    private double m_creationParentRate;
    private double m_creationChildrenRate;
    private double m_terminationTotalRate;
    private double m_terminationParentRate;
    private double m_terminationChildrenRate;
    private double m_growTotalRate;
    private double m_growParentRate;
    private double m_growChildrenRate;
    private double m_sumWOLifeSpan;
    private double m_sumParentLifeSpan;
    private double m_sumChildrenLifeSpan;
    private double m_avgNumActiveWOs;
    private double m_avgNumActiveParents;
    private double m_avgNumActiveChildren;
    private double m_avgLifeSpanWOs;
    private double m_avgLifeSpanParents;
    private double m_avgLifeSpanChildren;
    private double m_sumActiveWOs;
    private double m_sumActiveParents;
    private double m_sumActiveChildren;
    private double m_currentWOsCount;
    private double m_currentParentsCount;
    private double m_currentChildrenCount;

    /**
     * Protected, so only this package and subclasses can create instances. Arguments are purely
     * positional: the compiler checks only their types, so two doubles given in each other's
     * places still compile and land in the wrong fields.
     */
    protected VWRosterStats(String _className, long _evaluationTime, long _startTime, long _endTime,
                            long _userStartTime, long _userEndTime, int _userTimeUnit, double _numOfSamples,
                            double _numOfUnitsInPeriod, double _initialWOsCount, double _initialParentsCount,
                            double _initialChildrenCount, double _remainingTotalWOsCount,
                            double _remainingParentsCount, double _remainingChildrenCount,
                            double _createdTotalWOsCount, double _createdParentsCount,
                            double _createdChildrenCount, double _terminatedTotalWOsCount,
                            double _terminatedParentsCount, double _terminatedChildrenCount,
                            double _creationTotalRate, double _creationParentRate,
                            double _creationChildrenRate, double _terminationTotalRate,
                            double _terminationParentRate, double _terminationChildrenRate,
                            double _growTotalRate, double _growParentRate, double _growChildrenRate,
                            double _sumWOLifeSpan, double _sumParentLifeSpan, double _sumChildrenLifeSpan,
                            double _avgNumActiveWOs, double _avgNumActiveParents,
                            double _avgNumActiveChildren, double _avgLifeSpanWOs, double _avgLifeSpanParents,
                            double _avgLifeSpanChildren, double _sumActiveWOs, double _sumActiveParents,
                            double _sumActiveChildren, double _currentWOsCount, double _currentParentsCount,
                            double _currentChildrenCount)
    {
        // Each argument is stored as given, with no checking, conversion or copying; a null class
        // name stays null.
        m_className = _className;
        m_evaluationTime = _evaluationTime;
        m_startTime = _startTime;
        m_endTime = _endTime;
        m_userStartTime = _userStartTime;
        m_userEndTime = _userEndTime;
        m_userTimeUnit = _userTimeUnit;
        m_numOfSamples = _numOfSamples;
        m_numOfUnitsInPeriod = _numOfUnitsInPeriod;
        m_initialWOsCount = _initialWOsCount;
        m_initialParentsCount = _initialParentsCount;
        m_initialChildrenCount = _initialChildrenCount;
        m_remainingTotalWOsCount = _remainingTotalWOsCount;
        m_remainingParentsCount = _remainingParentsCount;
        m_remainingChildrenCount = _remainingChildrenCount;
        m_createdTotalWOsCount = _createdTotalWOsCount;
        m_createdParentsCount = _createdParentsCount;
        m_createdChildrenCount = _createdChildrenCount;
        m_terminatedTotalWOsCount = _terminatedTotalWOsCount;
        m_terminatedParentsCount = _terminatedParentsCount;
        m_terminatedChildrenCount = _terminatedChildrenCount;
        m_creationTotalRate = _creationTotalRate;
        m_creationParentRate = _creationParentRate;
        m_creationChildrenRate = _creationChildrenRate;
        m_terminationTotalRate = _terminationTotalRate;
        m_terminationParentRate = _terminationParentRate;
        m_terminationChildrenRate = _terminationChildrenRate;
        m_growTotalRate = _growTotalRate;
        m_growParentRate = _growParentRate;
        m_growChildrenRate = _growChildrenRate;
        m_sumWOLifeSpan = _sumWOLifeSpan;
        m_sumParentLifeSpan = _sumParentLifeSpan;
        m_sumChildrenLifeSpan = _sumChildrenLifeSpan;
        m_avgNumActiveWOs = _avgNumActiveWOs;
        m_avgNumActiveParents = _avgNumActiveParents;
        m_avgNumActiveChildren = _avgNumActiveChildren;
        m_avgLifeSpanWOs = _avgLifeSpanWOs;
        m_avgLifeSpanParents = _avgLifeSpanParents;
        m_avgLifeSpanChildren = _avgLifeSpanChildren;
        m_sumActiveWOs = _sumActiveWOs;
        m_sumActiveParents = _sumActiveParents;
        m_sumActiveChildren = _sumActiveChildren;
        m_currentWOsCount = _currentWOsCount;
        m_currentParentsCount = _currentParentsCount;
        m_currentChildrenCount = _currentChildrenCount;
    }
}
