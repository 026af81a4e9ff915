package filenet.vw.api;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * An instruction of a compound step. Its {@code type} attribute names the kind of instruction; the kinds
 * that carry more than their type are subclasses.
 */
public class VWInstructionDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_type;

    VWInstructionDefinition(Element e)
    {
        m_type = VWWorkflowDefinition.attribute(e, "type");
    }

    /** Builds the instruction of an {@code <instruction>} element, as the subclass its type names. */
    static VWInstructionDefinition read(Element e)
    {
        // Types are matched case-sensitively. Any other type gives a plain
        // VWInstructionDefinition, which keeps the type but writes no child elements.
        String type = VWWorkflowDefinition.attribute(e, "type");
        if ("invoke".equals(type))
            return new VWInvokeInstruction(e);
        if ("receive".equals(type))
            return new VWReceiveInstruction(e);
        if ("reply".equals(type))
            return new VWReplyInstruction(e);
        if ("rollback".equals(type))
            return new VWRollbackInstruction(e);
        if ("simple".equals(type))
            return new VWSimpleInstruction(e);
        if ("wfe".equals(type))
            return new VWWFEInstruction(e);
        return new VWInstructionDefinition(e);
    }

    /** Appends the instruction's {@code <instruction>} element. */
    void toXML(StringBuffer buf)
    {
        buf.append("<instruction");
        VWWorkflowDefinition.appendAttribute(buf, "type", m_type);
        // Separate start and end tags are always written, even when contentToXML appends nothing.
        buf.append(">\n");
        contentToXML(buf);
        buf.append("</instruction>\n");
    }

    /** Appends the child elements of the instruction; none by default. */
    void contentToXML(StringBuffer buf)
    {
    }
}
