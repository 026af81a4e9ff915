package filenet.vw.api;

import org.w3c.dom.Element;

/**
 * An instruction of type {@code wfe}; it carries nothing beyond its type.
 */
public class VWWFEInstruction extends VWInstructionDefinition
{
    private static final long serialVersionUID = 1L;

    /**
     * Reads nothing beyond what the base instruction reads from the element.
     */
    VWWFEInstruction(Element e)
    {
        super(e);
    }
}
