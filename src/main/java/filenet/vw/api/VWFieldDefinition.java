package filenet.vw.api;

import filenet.vw.base.solution.CEObjectInfo;

import java.io.Serializable;

/**
 * The definition of one workflow field: its name, type, whether it is an array, its authored value
 * expression, description and merge type.
 */
public class VWFieldDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private VWWorkflowSignature m_signature;
    private String m_name;
    private String m_valueString;
    private int m_type;
    private boolean m_isArray;
    private String m_description;
    private int m_mergeType;
    private boolean m_canAssign;
    private CEObjectInfo m_ceObjectInfo;

    /**
     * The value string is kept as the authored text and is not converted to the field type, so
     * getValue returns a String or null whatever m_type says.
     */
    public VWFieldDefinition(VWWorkflowSignature signature, String name, String valueString, int type,
        boolean isArray, String description, int mergeType, boolean canAssign)
    {
        m_signature = signature;
        m_name = name;
        m_valueString = valueString;
        m_type = type;
        m_isArray = isArray;
        m_description = description;
        m_mergeType = mergeType;
        m_canAssign = canAssign;
    }

    /** Sets the content-server object the field refers to. */
    public void setCEObjectInfo(CEObjectInfo ceObjectInfo)
    {
        m_ceObjectInfo = ceObjectInfo;
    }

    /** Returns the field's value: its authored value expression. */
    public Object getValue()
    {
        return m_valueString;
    }

    /** Returns the field's name. */
    public String getName()
    {
        return m_name;
    }

    /** Returns the field's type (a VWFieldType number). */
    public int getFieldType()
    {
        return m_type;
    }

    /** Returns true when the field holds an array. */
    public boolean isArray()
    {
        return m_isArray;
    }

    /** Appends the field's {@code <field>} element. */
    void toXML(StringBuffer buf)
    {
        // Writes every constructor argument but the signature; the CE object info set later is not
        // written.
        buf.append("<field");
        VWWorkflowDefinition.appendAttribute(buf, "name", m_name);
        VWWorkflowDefinition.appendAttribute(buf, "type", Integer.valueOf(m_type));
        VWWorkflowDefinition.appendAttribute(buf, "isArray", Boolean.valueOf(m_isArray));
        VWWorkflowDefinition.appendAttribute(buf, "value", m_valueString);
        VWWorkflowDefinition.appendAttribute(buf, "description", m_description);
        VWWorkflowDefinition.appendAttribute(buf, "mergeType", Integer.valueOf(m_mergeType));
        VWWorkflowDefinition.appendAttribute(buf, "canAssign", Boolean.valueOf(m_canAssign));
        buf.append("/>\n");
    }
}
