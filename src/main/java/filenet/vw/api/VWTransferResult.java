package filenet.vw.api;

import java.io.Serializable;

/**
 * The result of transferring a configuration or workflow to the server: the errors and the version.
 */
public class VWTransferResult implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String[] m_errors;
    private String m_version;

    /**
     * Errors and version both stay null until their setters are called.
     */
    public VWTransferResult()
    {
    }

    /** Sets the transfer errors. */
    public void setErrors(String[] errors)
    {
        // The array is kept as given, not copied.
        m_errors = errors;
    }

    /** Sets the version the transfer produced. */
    public void setVersion(String version)
    {
        m_version = version;
    }
}
