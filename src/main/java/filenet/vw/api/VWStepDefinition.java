package filenet.vw.api;

import java.util.List;

import org.w3c.dom.Element;

/**
 * A step of a map: its parameters and the responses a participant can choose.
 */
public class VWStepDefinition extends VWMapNode
{
    private static final long serialVersionUID = 1L;

    private VWParameterDefinition[] m_parameters;
    private String[] m_responses;
    /** The queue the step's work items wait in, or null. */
    private String m_queueName;

    /** Builds the step from its {@code <step>} element. */
    VWStepDefinition(Element e)
    {
        super(e);
        // Null when the element has no queue attribute; toXML then writes no queue attribute.
        m_queueName = VWWorkflowDefinition.attribute(e, "queue");
        // Parameters and responses keep document order, and toXML writes them back in that order.
        List<Element> list = VWWorkflowDefinition.children(e, "parameter");
        m_parameters = new VWParameterDefinition[list.size()];
        for (int i = 0; i < m_parameters.length; i++)
            m_parameters[i] = new VWParameterDefinition(list.get(i));
        list = VWWorkflowDefinition.children(e, "response");
        m_responses = new String[list.size()];
        // A response element without a name attribute is kept as a null entry.
        for (int i = 0; i < m_responses.length; i++)
            m_responses[i] = VWWorkflowDefinition.attribute(list.get(i), "name");
    }

    /** Returns the step's parameters. */
    public VWParameterDefinition[] getParameterDefinitions()
    {
        return m_parameters;
    }

    /** Returns the step's responses. */
    public String[] getResponses()
    {
        return m_responses;
    }

    /** Returns the name of the queue the step's work items wait in, or null. */
    public String getQueueName()
    {
        return m_queueName;
    }

    /**
     * Writes the step in the form the constructor reads; null name, queue or description
     * attributes are left out.
     */
    void toXML(StringBuffer buf)
    {
        buf.append("<step");
        VWWorkflowDefinition.appendAttribute(buf, "name", getName());
        VWWorkflowDefinition.appendAttribute(buf, "queue", m_queueName);
        VWWorkflowDefinition.appendAttribute(buf, "description", getDescription());
        buf.append(">\n");
        // Parameters are written before responses, whatever order the source had.
        for (VWParameterDefinition p : m_parameters)
            p.toXML(buf);
        for (String r : m_responses)
        {
            buf.append("<response");
            VWWorkflowDefinition.appendAttribute(buf, "name", r);
            buf.append("/>\n");
        }
        endXML(buf, "step");
    }
}
