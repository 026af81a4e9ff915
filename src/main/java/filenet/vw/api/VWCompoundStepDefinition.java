package filenet.vw.api;

import java.util.List;

import org.w3c.dom.Element;

/**
 * A compound step of a map: a list of instructions the server runs in order.
 */
public class VWCompoundStepDefinition extends VWMapNode
{
    private static final long serialVersionUID = 1L;

    private VWInstructionDefinition[] m_instructions;

    /** Builds the compound step from its {@code <compoundStep>} element. */
    VWCompoundStepDefinition(Element e)
    {
        super(e);
        // Only instruction children are read, in document order, which is the order the step
        // keeps.
        List<Element> list = VWWorkflowDefinition.children(e, "instruction");
        m_instructions = new VWInstructionDefinition[list.size()];
        for (int i = 0; i < m_instructions.length; i++)
            m_instructions[i] = VWInstructionDefinition.read(list.get(i));
    }

    /** Returns the step's instructions. */
    public VWInstructionDefinition[] getInstructions()
    {
        // The stored array itself is returned, so changing it changes what toXML writes.
        return m_instructions;
    }

    void toXML(StringBuffer buf)
    {
        startXML(buf, "compoundStep");
        // The instructions are written between the start and the end so that they nest inside the
        // step element.
        for (VWInstructionDefinition instruction : m_instructions)
            instruction.toXML(buf);
        endXML(buf, "compoundStep");
    }
}
