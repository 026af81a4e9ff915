package filenet.vw.api;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * An XML schema the workflow uses, named in the workflow definition.
 */
public class VWSchema implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_name;

    VWSchema(Element e)
    {
        m_name = VWWorkflowDefinition.attribute(e, "name");
    }

    /** Returns the name. */
    public String getName()
    {
        return m_name;
    }

    /** Appends the {@code <schema>} element. */
    void toXML(StringBuffer buf)
    {
        // The element and attribute names must match what the constructor reads, so the output
        // reads back to the same name.
        buf.append("<schema");
        VWWorkflowDefinition.appendAttribute(buf, "name", m_name);
        buf.append("/>\n");
    }
}
