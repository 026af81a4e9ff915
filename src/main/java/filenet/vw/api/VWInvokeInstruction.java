package filenet.vw.api;

import java.util.List;

import org.w3c.dom.Element;

/**
 * An instruction that invokes a web service: its faults and its incoming and outgoing parameters.
 */
public class VWInvokeInstruction extends VWInstructionDefinition
{
    private static final long serialVersionUID = 1L;

    private VWFaultDefinition[] m_faults;
    private VWWebServiceParameterDefinition[] m_inParameters;
    private VWWebServiceParameterDefinition[] m_outParameters;

    VWInvokeInstruction(Element e)
    {
        super(e);
        // Faults keep their document order. They are copied into an array, so getFaults returns
        // the same array on every call.
        List<Element> list = VWWorkflowDefinition.children(e, "fault");
        m_faults = new VWFaultDefinition[list.size()];
        for (int i = 0; i < m_faults.length; i++)
            m_faults[i] = new VWFaultDefinition(list.get(i));
        m_inParameters = VWWebServiceParameterDefinition.readAll(e, "inParameter");
        m_outParameters = VWWebServiceParameterDefinition.readAll(e, "outParameter");
    }

    /** Returns the faults the service can return. */
    public VWFaultDefinition[] getFaults()
    {
        return m_faults;
    }

    /** Returns the parameters the service sends back. */
    public VWWebServiceParameterDefinition[] getInComingParameterDefinitions()
    {
        return m_inParameters;
    }

    /** Returns the parameters sent to the service. */
    public VWWebServiceParameterDefinition[] getOutGoingParameterDefinitions()
    {
        return m_outParameters;
    }

    void contentToXML(StringBuffer buf)
    {
        // Children are written grouped: faults, then in-parameters, then out-parameters, whatever
        // their order was in the source element. The tag names match the ones read in the
        // constructor.
        for (VWFaultDefinition f : m_faults)
            f.toXML(buf);
        for (VWWebServiceParameterDefinition p : m_inParameters)
            p.toXML(buf, "inParameter");
        for (VWWebServiceParameterDefinition p : m_outParameters)
            p.toXML(buf, "outParameter");
    }
}
