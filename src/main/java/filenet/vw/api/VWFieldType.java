package filenet.vw.api;

import java.util.Date;

/**
 * The field types of the workflow server: 1 integer, 2 string, 4 boolean, 8 float, 16 time,
 * 32 attachment, 64 participant, 128 XML.
 */
public class VWFieldType
{
    /**
     * Returns the field type of a value; for an array, the type of its elements.
     *
     * @param value the value
     * @return the field type, or 0 when the value is null or of no field type
     */
    public static int getVWFieldType(Object value)
    {
        if (value == null)
            return 0;
        Class<?> c = value.getClass();
        // Nested arrays are unwrapped fully, so an int[][] gives 1, the type of its innermost
        // elements.
        while (c.isArray())
            c = c.getComponentType();
        if (c == Integer.class || c == Long.class || c == Short.class || c == Byte.class
            || c == int.class || c == long.class || c == short.class || c == byte.class)
            return 1;
        if (c == String.class)
            return 2;
        if (c == Boolean.class || c == boolean.class)
            return 4;
        // Checked after the integer types so that Integer and Long stay 1; every other Number,
        // such as Double or BigDecimal, gives 8.
        if (Number.class.isAssignableFrom(c) || c == double.class || c == float.class)
            return 8;
        if (Date.class.isAssignableFrom(c))
            return 16;
        if (VWAttachment.class.isAssignableFrom(c))
            return 32;
        if (VWParticipant.class.isAssignableFrom(c))
            return 64;
        return 0;
    }
}
