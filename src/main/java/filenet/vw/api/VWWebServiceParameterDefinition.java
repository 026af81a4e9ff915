package filenet.vw.api;

import java.io.Serializable;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A parameter of a web service message.
 */
public class VWWebServiceParameterDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_name;

    VWWebServiceParameterDefinition(Element e)
    {
        // Null when the element has no name attribute; toXML then writes an element with no
        // attributes.
        m_name = VWWorkflowDefinition.attribute(e, "name");
    }

    /** Builds the parameters of the child elements with the given name. */
    static VWWebServiceParameterDefinition[] readAll(Element parent, String tag)
    {
        // Only direct children count; the result is empty, never null, when none match.
        List<Element> list = VWWorkflowDefinition.children(parent, tag);
        VWWebServiceParameterDefinition[] result = new VWWebServiceParameterDefinition[list.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = new VWWebServiceParameterDefinition(list.get(i));
        return result;
    }

    /** Returns the parameter's name. */
    public String getName()
    {
        return m_name;
    }

    /** Appends the parameter as an element with the given name. */
    void toXML(StringBuffer buf, String tag)
    {
        // The caller chooses the tag, so one class serves inParameter, outParameter and parameter
        // lists.
        buf.append('<').append(tag);
        VWWorkflowDefinition.appendAttribute(buf, "name", m_name);
        buf.append("/>\n");
    }
}
