package filenet.vw.api;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * A partner link of a workflow: a web service partner, with the port type the workflow offers it and the
 * partner's end point.
 */
public class VWPartnerLinkDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_name;
    private String m_myPortType;
    private String m_partnerEndPoint;

    VWPartnerLinkDefinition(Element e)
    {
        // Each value is read under the attribute name that toXML writes it with, so reading and
        // writing keep all three values.
        m_name = VWWorkflowDefinition.attribute(e, "name");
        m_myPortType = VWWorkflowDefinition.attribute(e, "myPortType");
        m_partnerEndPoint = VWWorkflowDefinition.attribute(e, "partnerEndPoint");
    }

    /** Returns the link's name. */
    public String getName()
    {
        return m_name;
    }

    /** Returns the port type the workflow offers on this link, or null. */
    public String getMyPortType()
    {
        return m_myPortType;
    }

    /** Returns the partner's end point, or null. */
    public String getPartnerEndPoint()
    {
        return m_partnerEndPoint;
    }

    /** Appends the {@code <partnerLink>} element. */
    void toXML(StringBuffer buf)
    {
        // An empty element, since a partner link has only attributes, written in the order name,
        // myPortType, partnerEndPoint.
        buf.append("<partnerLink");
        VWWorkflowDefinition.appendAttribute(buf, "name", m_name);
        VWWorkflowDefinition.appendAttribute(buf, "myPortType", m_myPortType);
        VWWorkflowDefinition.appendAttribute(buf, "partnerEndPoint", m_partnerEndPoint);
        buf.append("/>\n");
    }
}
