package filenet.vw.api;

import java.io.Serializable;

/**
 * The result of creating one work object: the roster and work object number, or the error and its number.
 */
public class VWCreateLiveWOResult implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_rosterName;
    private String m_workObjectNumber;
    private String m_error;
    private long m_errnum;

    public VWCreateLiveWOResult(String rosterName, String workObjectNumber, String error, long errnum)
    {
        m_rosterName = rosterName;
        m_workObjectNumber = workObjectNumber;
        m_error = error;
        m_errnum = errnum;
    }

    /** Returns true when the work object was created (no error number and no error text). */
    public boolean success()
    {
        // Both must be clear, so an error text with number 0 still counts as a failure.
        return m_errnum == 0 && m_error == null;
    }

    /** Returns the error number (the error tuple), 0 on success. */
    public long getErrorTuple()
    {
        return m_errnum;
    }

    /** Returns the error text, or the roster and work object number on success. */
    public String toString()
    {
        if (success())
            return m_rosterName + " " + m_workObjectNumber;
        // Falls back to the number when there is no text; for example, "Error 12".
        return m_error != null ? m_error : "Error " + m_errnum;
    }
}
