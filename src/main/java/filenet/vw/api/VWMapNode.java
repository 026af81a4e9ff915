package filenet.vw.api;

import java.io.Serializable;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A node of a map: a step or a compound step, with its name, description and the routes leaving it.
 */
public abstract class VWMapNode implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_name;
    private String m_description;
    private VWRouteDefinition[] m_nextRoutes;

    /** Reads the name, description and {@code <route>} children of the node's element. */
    VWMapNode(Element e)
    {
        m_name = VWWorkflowDefinition.attribute(e, "name");
        m_description = VWWorkflowDefinition.attribute(e, "description");
        // Routes keep their document order. endXML writes them after whatever the subclass appends
        // between startXML and endXML.
        List<Element> list = VWWorkflowDefinition.children(e, "route");
        m_nextRoutes = new VWRouteDefinition[list.size()];
        for (int i = 0; i < m_nextRoutes.length; i++)
            m_nextRoutes[i] = new VWRouteDefinition(list.get(i));
    }

    /** Returns the node's name. */
    public String getName()
    {
        return m_name;
    }

    /** Returns the node's description. */
    public String getDescription()
    {
        return m_description;
    }

    /** Returns the routes leaving the node. */
    public VWRouteDefinition[] getNextRoutes()
    {
        return m_nextRoutes;
    }

    /** Appends the node's element. */
    abstract void toXML(StringBuffer buf);

    /** Appends the start tag of the node's element, with its name and description. */
    void startXML(StringBuffer buf, String tag)
    {
        // Subclasses call startXML, append their own children, then call endXML. Both calls must
        // use the same tag, or the element's tags will not match.
        buf.append('<').append(tag);
        VWWorkflowDefinition.appendAttribute(buf, "name", m_name);
        VWWorkflowDefinition.appendAttribute(buf, "description", m_description);
        buf.append(">\n");
    }

    /** Appends the node's routes and the end tag of its element. */
    void endXML(StringBuffer buf, String tag)
    {
        for (VWRouteDefinition route : m_nextRoutes)
            route.toXML(buf);
        buf.append("</").append(tag).append(">\n");
    }
}
