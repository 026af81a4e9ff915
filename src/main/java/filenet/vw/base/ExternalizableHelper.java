/*
 * Stores nullable strings and object arrays with a leading marker so that null and an empty value
 * read back apart; each read method must be called in the same order as its matching write on the
 * same stream.
 */
package filenet.vw.base;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Null-safe helpers for Externalizable classes that write their fields one by one.
 */
public class ExternalizableHelper
{
    public static void writeUTF(ObjectOutput out, String s) throws IOException
    {
        // The flag comes first because writeUTF cannot carry null; readUTF reads the flag before
        // deciding whether a string follows.
        out.writeBoolean(s != null);
        if (s != null)
            out.writeUTF(s);
    }

    public static String readUTF(ObjectInput in) throws IOException
    {
        return in.readBoolean() ? in.readUTF() : null;
    }

    public static void writeObject(ObjectOutput out, Object o) throws IOException
    {
        out.writeObject(o);
    }

    public static Object readObject(ObjectInput in) throws IOException, ClassNotFoundException
    {
        return in.readObject();
    }

    /** Writes the length (-1 for null), then each element. */
    public static void writeObjectArrToStream(ObjectOutput out, Object[] arr) throws IOException
    {
        // A null array writes -1 and nothing else, while an empty one writes 0; for {a, b} the
        // stream holds 2, a, b.
        out.writeInt(arr == null ? -1 : arr.length);
        if (arr != null)
            for (Object o : arr)
                out.writeObject(o);
    }

    public static Object[] readObjectArrFromStream(ObjectInput in) throws IOException, ClassNotFoundException
    {
        int n = in.readInt();
        // Any negative length, not just -1, reads back as null.
        if (n < 0)
            return null;
        Object[] arr = new Object[n];
        for (int i = 0; i < n; i++)
            arr[i] = in.readObject();
        return arr;
    }
}
