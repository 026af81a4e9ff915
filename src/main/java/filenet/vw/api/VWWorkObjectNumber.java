package filenet.vw.api;

import java.io.Serializable;

/**
 * A work object or workflow number used as a value in a query, so that the server compares it as a
 * number of that kind rather than as text.
 */
public class VWWorkObjectNumber implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String number;

    public VWWorkObjectNumber(String number)
    {
        this.number = number;
    }

    /**
     * Returns the number text as given, unparsed; null when built with null.
     */
    @Override
    public String toString()
    {
        return number;
    }
}
