package filenet.vw.api;

/**
 * A value of the XML field type: the XML text.
 */
public class VWXMLData implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_xml;

    protected VWXMLData(String xml)
    {
        // The text is kept as given; null is not rejected.
        m_xml = xml;
    }
}
