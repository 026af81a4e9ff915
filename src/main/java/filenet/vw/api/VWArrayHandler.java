package filenet.vw.api;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Keeps track of an array of configuration objects (database connections, language packs, server
 * instance settings): the elements added to it and the elements deleted from it. A deleted element stays
 * in the caller's array until the caller takes the array back from getElements.
 */
public class VWArrayHandler implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /** The number of elements added and not deleted. */
    private int m_count = 0;
    /** The deleted elements. */
    private ArrayList<Object> m_deleted = new ArrayList<Object>();

    public VWArrayHandler()
    {
    }

    /**
     * Returns a copy of the array (null counts as empty) with the element added at the end. The copy has
     * the element type of the array, or the class of the element when the array is null.
     */
    public Object[] addElementToArray(Object[] theArray, Object theElement)
    {
        int n = theArray == null ? 0 : theArray.length;
        // With a null array the element's own class becomes the element type, so a later element
        // of a sibling class throws ArrayStoreException. A null element with a null array throws
        // NullPointerException.
        Object[] result = (Object[]) Array.newInstance(
            theArray == null ? theElement.getClass() : theArray.getClass().getComponentType(), n + 1);
        if (n > 0)
            System.arraycopy(theArray, 0, result, 0, n);
        result[n] = theElement;
        // Every add is counted, including the re-adding of an object already deleted, which stays
        // hidden by getElements.
        m_count++;
        return result;
    }

    /**
     * Marks the element at the index of the array deleted.
     *
     * @return the array without the deleted elements
     */
    public Object[] deleteElementFromArray(Object[] theArray, int theIndex)
    {
        // Deleting the same object twice counts it once. Identity decides, not equals, so an equal
        // but distinct object is a separate element.
        if (!isDeleted(theArray[theIndex]))
        {
            // The caller's array is left unchanged; the element is only recorded as deleted.
            m_deleted.add(theArray[theIndex]);
            m_count--;
        }
        return getElements(theArray);
    }

    /**
     * @return a copy of the array, of the same element type, without the deleted elements; null for null
     */
    public Object[] getElements(Object[] theArray)
    {
        if (theArray == null)
            return null;
        ArrayList<Object> kept = new ArrayList<Object>();
        for (int i = 0; i < theArray.length; i++)
            if (!isDeleted(theArray[i]))
                kept.add(theArray[i]);
        // Example: for [a, b, c] with b deleted, the result is [a, c]. A deleted object is dropped
        // from every array passed in, wherever it occurs.
        return kept.toArray((Object[]) Array.newInstance(theArray.getClass().getComponentType(), kept.size()));
    }

    /**
     * @return the number of elements added and not deleted
     */
    public int getElementCount()
    {
        return m_count;
    }

    /**
     * Finds the element whose String field of the given name (for example "m_name") has the value.
     *
     * @return the index of the first element of the array that is not deleted and has the value, or -1
     */
    public int getIndexFromStringFieldValue(Object[] theArray, String theFieldName, String theValue)
        throws VWException
    {
        for (int i = 0; theArray != null && i < theArray.length; i++)
        {
            if (theArray[i] == null || isDeleted(theArray[i]))
                continue;
            try
            {
                // getDeclaredField sees only the element's own class, so a field declared in a
                // superclass is reported as missing.
                Field field = theArray[i].getClass().getDeclaredField(theFieldName);
                field.setAccessible(true);
                // A null value matches a null field. Otherwise equals decides, so a field that is
                // not a String never matches.
                if (theValue == null ? field.get(theArray[i]) == null : theValue.equals(field.get(theArray[i])))
                    return i;
            }
            catch (ReflectiveOperationException e)
            {
                VWException error = new VWException("vw.api.VWArrayHandlerNoField",
                    "{0} has no field {1}.", theArray[i].getClass().getName(), theFieldName);
                error.setCause(e);
                throw error;
            }
        }
        return -1;
    }

    private boolean isDeleted(Object theElement)
    {
        // Each check walks the whole deleted list.
        for (Object deleted : m_deleted)
            if (deleted == theElement)
                return true;
        return false;
    }
}
