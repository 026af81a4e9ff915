package filenet.vw.api;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A map (instruction sheet) of a workflow: its name, description and steps.
 */
public class VWMapDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_name;
    private String m_description;
    private VWMapNode[] m_steps;

    /** Builds the map from its {@code <map>} element; steps and compound steps keep their document order. */
    VWMapDefinition(Element e)
    {
        m_name = VWWorkflowDefinition.attribute(e, "name");
        m_description = VWWorkflowDefinition.attribute(e, "description");
        ArrayList<VWMapNode> steps = new ArrayList<VWMapNode>();
        // Only direct children are scanned, by node name, so text and comment nodes are skipped
        // and deeper elements of the same names are not taken as steps.
        NodeList nodes = e.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node n = nodes.item(i);
            if ("step".equals(n.getNodeName()))
                steps.add(new VWStepDefinition((Element) n));
            else if ("compoundStep".equals(n.getNodeName()))
                steps.add(new VWCompoundStepDefinition((Element) n));
        }
        // Steps and compound steps stay interleaved in document order, and toXML writes them back
        // in that order.
        m_steps = steps.toArray(new VWMapNode[0]);
    }

    /** Returns the map's name. */
    public String getName()
    {
        return m_name;
    }

    /** Returns the map's description. */
    public String getDescription()
    {
        return m_description;
    }

    /** Returns the steps of the map. */
    public VWMapNode[] getSteps()
    {
        return m_steps;
    }

    /** Appends the map's {@code <map>} element. */
    void toXML(StringBuffer buf)
    {
        buf.append("<map");
        VWWorkflowDefinition.appendAttribute(buf, "name", m_name);
        VWWorkflowDefinition.appendAttribute(buf, "description", m_description);
        buf.append(">\n");
        for (VWMapNode step : m_steps)
            step.toXML(buf);
        buf.append("</map>\n");
    }
}
