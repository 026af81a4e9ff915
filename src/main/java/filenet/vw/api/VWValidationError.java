package filenet.vw.api;

import java.io.Serializable;

/**
 * One validation error: its message.
 */
public class VWValidationError implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_message;

    /**
     * Package-private: errors are made inside the package, as addError does.
     */
    VWValidationError(String message)
    {
        m_message = message;
    }

    /** Returns the error's message. */
    public String getMessage()
    {
        return m_message;
    }
}
