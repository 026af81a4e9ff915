package filenet.vw.server;

import java.lang.reflect.Array;
import java.util.Date;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;

/**
 * Converts field values to the form in which the workflow server keeps them: integers as Integer,
 * floats as Double, times as Date, and arrays as arrays of that class.
 */
public class VWFieldUtility
{
    /**
     * Converts a value to the form of a field type.
     *
     * @param value the value, a single value or an array of values (null stays null)
     * @param fieldType the field type: 1 integer, 2 string, 4 boolean, 8 float, 16 time, 32 attachment,
     *            64 participant, 128 XML; values of other types are kept as they are
     * @param fieldName the name of the field, for the error message
     * @param isArray true when the field holds an array
     * @return the converted value
     * @throws VWException when the value does not fit the field type
     */
    public static Object convertFieldValue(Object value, int fieldType, String fieldName, boolean isArray)
    {
        if (value == null)
            return null;
        if (!isArray)
            return convertOne(value, fieldType, fieldName);
        // A single value given for an array field is rejected, not wrapped into an array.
        if (!value.getClass().isArray())
            throw new VWException("vw.server.VWFieldUtilityNotAnArray", "The value of the array field {0} is not an array.", fieldName);
        int n = Array.getLength(value);
        // The result is an array of the type's class, so Integer[] for type 1; a primitive int[]
        // input comes back boxed, each element converted on its own.
        Object[] result = (Object[]) Array.newInstance(valueClass(fieldType), n);
        for (int i = 0; i < n; i++)
            result[i] = convertOne(Array.get(value, i), fieldType, fieldName);
        return result;
    }

    /** The class of the values of a field type. */
    private static Class<?> valueClass(int fieldType)
    {
        switch (fieldType)
        {
            case 1: return Integer.class;
            case 2: return String.class;
            case 4: return Boolean.class;
            case 8: return Double.class;
            case 16: return Date.class;
            case 32: return VWAttachment.class;
            case 64: return VWParticipant.class;
            case 128: return String.class;
            default: return Object.class;
        }
    }

    private static Object convertOne(Object value, int fieldType, String fieldName)
    {
        // A null element of an array stays null in the result.
        if (value == null)
            return null;
        try
        {
            switch (fieldType)
            {
                case 1:
                    // Numbers are truncated and an int overflow wraps, so 3.9 gives 3; other
                    // values are parsed from their trimmed text, so " 42 " gives 42.
                    return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : Integer.valueOf(value.toString().trim());
                case 2:
                case 128:
                    return value.toString();
                case 4:
                    // Text other than "true", in any case, gives false, so a string value never
                    // fails here.
                    return value instanceof Boolean ? value : Boolean.valueOf(value.toString().trim());
                case 8:
                    return value instanceof Number ? Double.valueOf(((Number) value).doubleValue()) : Double.valueOf(value.toString().trim());
                case 16:
                    // A number is taken as milliseconds of the Java epoch; any other value must
                    // already be a Date, or the cast fails.
                    return value instanceof Number ? new Date(((Number) value).longValue()) : (Date) value;
                default:
                    // Attachments and participants must already be of their class; unknown types
                    // map to Object and pass through unchanged.
                    return valueClass(fieldType).cast(value);
            }
        }
        catch (RuntimeException e)
        {
            // Any NumberFormatException or ClassCastException above becomes this VWException,
            // naming the value, the field and the type.
            throw new VWException("vw.server.VWFieldUtilityBadValue", "The value {0} does not fit field {1} of type {2}.",
                value, fieldName, Integer.valueOf(fieldType));
        }
    }
}
