package filenet.vw.api;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.RemoteException;
import java.security.PrivilegedActionException;
import java.text.MessageFormat;

/**
 * The product's exception: a message key, the default message built from a {0}-style pattern and its
 * arguments, and an optional cause. It is unchecked, so it passes through methods that do not declare it.
 */
public class VWException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    /** The message key, or null. */
    private String key;
    /** The cause, set by the constructor or by setCause. */
    private Throwable cause;

    /**
     * @param key the message key
     * @param pattern the default message, with {0}, {1}... for the arguments
     * @param args the arguments of the message
     */
    public VWException(String key, String pattern, Object... args)
    {
        // Without arguments the pattern is used as it is. With arguments MessageFormat's rules
        // apply, so a single quote must be doubled to show.
        super(format(pattern, args));
        this.key = key;
    }

    /**
     * Wraps a throwable: the message and key are taken from it.
     */
    public VWException(Throwable t)
    {
        // When the cause has no message, its toString (which names the class) is used instead. A
        // null throwable gives a null message.
        super(t == null ? null : (t.getMessage() != null ? t.getMessage() : t.toString()));
        this.cause = t;
        // A key is taken only from another VWException.
        if (t instanceof VWException)
            this.key = ((VWException) t).key;
    }

    private static String format(String pattern, Object[] args)
    {
        if (pattern == null || args == null || args.length == 0)
            return pattern;
        return MessageFormat.format(pattern, args);
    }

    /**
     * @param t the cause of this exception
     */
    public void setCause(Throwable t)
    {
        // Kept in a field of its own rather than in Throwable's, so it can be replaced any number
        // of times.
        this.cause = t;
    }

    @Override
    public Throwable getCause()
    {
        return cause;
    }

    /**
     * Strips the wrappers (plain VWExceptions and RuntimeExceptions, remote, reflective and
     * privileged-action exceptions) around a throwable and returns the first one that is not a wrapper.
     */
    public static Throwable getRealCause(Throwable t)
    {
        while (t != null)
        {
            Throwable inner = null;
            // These are exact class tests: a subclass of VWException or RuntimeException ends the
            // walk and is returned.
            if (t.getClass() == VWException.class || t.getClass() == RuntimeException.class
                || t instanceof PrivilegedActionException
                || t instanceof InvocationTargetException || t instanceof UndeclaredThrowableException)
                inner = t.getCause();
            else if (t instanceof RemoteException)
                inner = ((RemoteException) t).detail;
            // A wrapper with no cause, or one that is its own cause, is returned as it is.
            if (inner == null || inner == t)
                return t;
            t = inner;
        }
        return t;
    }

    /**
     * @return the throwable, its stack and the whole chain of its causes, as text
     */
    public static String DescribeThrowableCompletely(Throwable t)
    {
        if (t == null)
            return "";
        StringWriter sw = new StringWriter();
        // printStackTrace follows getCause, so a cause set through setCause appears in the text.
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * @return the throwable and the chain of its causes, one after the other, without stacks
     */
    public static String DescribeThrowableAndItsCause(Throwable t)
    {
        StringBuilder b = new StringBuilder();
        // Only a throwable that is its own cause ends the walk early.
        for (Throwable c = t; c != null; c = c.getCause() == c ? null : c.getCause()) {
            if (b.length() > 0)
                b.append(" Caused by: ");
            b.append(c);
        }
        return b.toString();
    }
}
