package filenet.vw.api;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * A parameter of a step or an operation: its name and description.
 */
public class VWParameterDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_name;
    private String m_description;

    VWParameterDefinition(Element e)
    {
        // Each value is read under the attribute name that toXML writes it with, so an element
        // read here is written back under the same names.
        m_name = VWWorkflowDefinition.attribute(e, "name");
        m_description = VWWorkflowDefinition.attribute(e, "description");
    }

    /** Returns the parameter's name. */
    public String getName()
    {
        return m_name;
    }

    /** Returns the parameter's description. */
    public String getDescription()
    {
        return m_description;
    }

    /** Appends the {@code <parameter>} element. */
    void toXML(StringBuffer buf)
    {
        // An empty element: the parameter has only attributes.
        buf.append("<parameter");
        VWWorkflowDefinition.appendAttribute(buf, "name", m_name);
        VWWorkflowDefinition.appendAttribute(buf, "description", m_description);
        buf.append("/>\n");
    }
}
