package filenet.vw.api;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * A route of a map: its name and the name of the step it leads to.
 */
public class VWRouteDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_name;
    private String m_to;

    /**
     * Reads the same two attribute names that toXML writes, so writing a route and reading it back
     * gives the same name and destination.
     */
    VWRouteDefinition(Element e)
    {
        m_name = VWWorkflowDefinition.attribute(e, "name");
        m_to = VWWorkflowDefinition.attribute(e, "to");
    }

    /** Returns the route's name, or null. */
    public String getName()
    {
        return m_name;
    }

    /** Returns the name of the step the route leads to. */
    public String getDestinationStepName()
    {
        return m_to;
    }

    /** Appends the {@code <route>} element. */
    void toXML(StringBuffer buf)
    {
        // The element and attribute names must stay equal to those the constructor reads, or
        // written maps no longer read back.
        buf.append("<route");
        VWWorkflowDefinition.appendAttribute(buf, "name", m_name);
        VWWorkflowDefinition.appendAttribute(buf, "to", m_to);
        buf.append("/>\n");
    }
}
