package filenet.vw.api;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * A fault a web service can return to an invoke instruction.
 */
public class VWFaultDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_name;

    VWFaultDefinition(Element e)
    {
        // Only the name attribute is read, so toXML writes back the name and nothing else from the
        // source element.
        m_name = VWWorkflowDefinition.attribute(e, "name");
    }

    /** Returns the name. */
    public String getName()
    {
        return m_name;
    }

    /** Appends the {@code <fault>} element. */
    void toXML(StringBuffer buf)
    {
        buf.append("<fault");
        VWWorkflowDefinition.appendAttribute(buf, "name", m_name);
        buf.append("/>\n");
    }
}
