package filenet.vw.api;

import filenet.vw.base.XMLHelper;

/**
 * A named database connection that workflow steps can execute database calls against.
 */
public class VWDBExecuteConnection implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /** The connection's name; the system administration finds connections by this field. */
    private String m_name;
    /** True when this object differs from the server's copy and must be saved. */
    private boolean m_bHasChanged = false;

    public VWDBExecuteConnection()
    {
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String theName)
    {
        m_name = theName;
    }

    protected void setHasChanged(boolean theNewValue)
    {
        m_bHasChanged = theNewValue;
    }

    /**
     * Appends the connection as a DBExecuteConnection element.
     *
     * @param baseIndent the indentation of the element
     * @param bChangedOnly true to append nothing when the connection has not changed
     */
    protected void toXML(StringBuffer theBuffer, String baseIndent, boolean bChangedOnly)
    {
        // In a changes-only write, only connections marked by setHasChanged(true) appear.
        if (bChangedOnly && !m_bHasChanged)
            return;
        // A null name is written as an empty attribute rather than as the text "null".
        theBuffer.append(baseIndent).append("<DBExecuteConnection Name=\"")
            .append(m_name == null ? "" : XMLHelper.toXMLString(m_name)).append("\"/>\n");
    }
}
