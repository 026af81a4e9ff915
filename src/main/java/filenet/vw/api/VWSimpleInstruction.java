package filenet.vw.api;

import org.w3c.dom.Element;

/**
 * A simple instruction; it carries nothing beyond its type.
 */
public class VWSimpleInstruction extends VWInstructionDefinition
{
    private static final long serialVersionUID = 1L;

    /**
     * Reads nothing beyond what the base instruction reads from the element.
     */
    VWSimpleInstruction(Element e)
    {
        super(e);
    }
}
