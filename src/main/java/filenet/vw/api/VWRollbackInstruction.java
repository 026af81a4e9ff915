package filenet.vw.api;

import org.w3c.dom.Element;

/**
 * An instruction that rolls back the work object's changes; it carries nothing beyond its type.
 */
public class VWRollbackInstruction extends VWInstructionDefinition
{
    private static final long serialVersionUID = 1L;

    VWRollbackInstruction(Element e)
    {
        // Everything this instruction holds is read by the base constructor.
        super(e);
    }
}
