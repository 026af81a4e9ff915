package filenet.vw.server;

import java.io.Serializable;

/**
 * One field of a work object, step element or new workflow as it travels between client and server: its
 * name, mode (1 in, 2 out, 3 in and out), value, field type and whether the value is an array. The field
 * remembers whether its value was changed on the client, so that only changed fields are sent back.
 */
public class VWField implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name;
    private int mode;
    private Object value;
    private boolean isSystemField;
    private int type;
    private boolean isArray;
    private String description;
    /** True once the value was changed on the client and not yet saved. */
    private boolean altered = false;

    /**
     * @param name the field's name
     * @param mode the field's mode: 1 in, 2 out, 3 in and out
     * @param value the field's value
     * @param isSystemField true for a system field (F_...) of the workflow server
     * @param type the field type (1 integer, 2 string, 4 boolean, 8 float, 16 time, 32 attachment,
     *            64 participant, 128 XML)
     * @param isArray true when the value is an array of the type
     * @param description the field's description
     */
    public VWField(String name, int mode, Object value, boolean isSystemField, int type, boolean isArray, String description)
    {
        // A new field starts unaltered whatever its value, so values just received are not sent
        // back until they are set again.
        this.name = name;
        this.mode = mode;
        this.value = value;
        this.isSystemField = isSystemField;
        this.type = type;
        this.isArray = isArray;
        this.description = description;
    }

    public String getName()
    {
        return name;
    }

    public int getMode()
    {
        return mode;
    }

    public Object getValue()
    {
        return value;
    }

    public int getType()
    {
        return type;
    }

    public boolean isArray()
    {
        return isArray;
    }

    public boolean isSystemField()
    {
        return isSystemField;
    }

    /**
     * @return true when the value was changed on the client since it was received or saved
     */
    public boolean isAltered()
    {
        return altered;
    }

    /**
     * Sets the value.
     *
     * @param value the new value
     * @param isPrivate true to change the value on the client only: the field is not marked as
     *            changed and so is not sent back as an update
     */
    public void setValue(Object value, boolean isPrivate)
    {
        this.value = value;
        if (!isPrivate)
            altered = true;
    }

    /**
     * Marks the field as unchanged, once its value has been saved.
     */
    public void resetAltered()
    {
        // Only the flag is cleared and the value is kept, so the current value now counts as the
        // saved one.
        altered = false;
    }
}
