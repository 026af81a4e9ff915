package filenet.vw.api;

import java.util.Hashtable;
import java.util.Map;

import filenet.vw.base.XMLHelper;

/**
 * The free-form attributes (name to value) of a configuration object such as an application space,
 * a role or a work basket.
 */
public class VWAttributeInfo implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /** The attributes, by name. */
    Hashtable attributes;

    protected VWAttributeInfo(Hashtable theAttributes)
    {
        // The table is kept as given, so later changes to it appear in the XML.
        attributes = theAttributes;
    }

    /** Returns the attributes, by name. */
    protected Hashtable getAttributeInfoTable()
    {
        return attributes;
    }

    /**
     * Appends the attributes as an AttributeInfo element with an Attribute element (name and value) for
     * each attribute.
     *
     * @param baseIndent the indentation of the element
     */
    protected void toXML(StringBuffer theBuffer, String baseIndent)
    {
        theBuffer.append(baseIndent).append("<AttributeInfo>\n");
        // A null table still writes an empty AttributeInfo element.
        if (attributes != null)
        {
            // Hashtable order is not defined, so the order of the attributes in the XML may vary.
            for (Object entry : attributes.entrySet())
            {
                Map.Entry attribute = (Map.Entry) entry;
                theBuffer.append(baseIndent).append("\t<Attribute Name=\"")
                    .append(XMLHelper.toXMLString(String.valueOf(attribute.getKey())))
                    .append("\" Value=\"").append(XMLHelper.toXMLString(String.valueOf(attribute.getValue())))
                    .append("\"/>\n");
            }
        }
        theBuffer.append(baseIndent).append("</AttributeInfo>\n");
    }
}
