package filenet.vw.api;

import org.w3c.dom.Element;

/**
 * An instruction that replies to a received web service message: its parameters.
 */
public class VWReplyInstruction extends VWInstructionDefinition
{
    private static final long serialVersionUID = 1L;

    private VWWebServiceParameterDefinition[] m_parameters;

    VWReplyInstruction(Element e)
    {
        super(e);
        m_parameters = VWWebServiceParameterDefinition.readAll(e, "parameter");
    }

    /** Returns the message parameters. */
    public VWWebServiceParameterDefinition[] getParameterDefinitions()
    {
        return m_parameters;
    }

    void contentToXML(StringBuffer buf)
    {
        for (VWWebServiceParameterDefinition p : m_parameters)
            p.toXML(buf, "parameter");
    }
}
