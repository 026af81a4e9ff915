package filenet.vw.api;

import java.util.Hashtable;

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
        attributes = theAttributes;
    }

    /** Returns the attributes, by name. */
    protected Hashtable getAttributeInfoTable()
    {
        return attributes;
    }
}
