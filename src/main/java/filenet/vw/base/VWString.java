package filenet.vw.base;

import java.io.Serializable;
import java.text.MessageFormat;

/**
 * A localisable message: a key and its default text, with {0}, {1}... for the arguments.
 */
public class VWString implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String text;

    /**
     * @param key the message key (the name of the message for translators)
     * @param text the default text
     */
    public VWString(String key, String text)
    {
        this.text = text;
    }

    /**
     * @return the message with the arguments filled in
     */
    public String toString(Object... args)
    {
        return MessageFormat.format(text, args);
    }
}
