package filenet.vw.base;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * String helpers.
 */
public class StringUtils
{
    /** The UTF-8 character set, for byte and string conversions that cannot fail. */
    public static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;

    /**
     * @return true for null or ""
     */
    public static boolean isEmpty(String s)
    {
        return s == null || s.isEmpty();
    }

    /**
     * @return the text with the first occurrence of find (or each one, when all is true) replaced by repl
     */
    public static String replace(String src, String find, String repl, boolean all)
    {
        if (all)
            return src.replace(find, repl);
        int i = src.indexOf(find);
        // replace("a-b-c", "-", "+", false) gives "a+b-c". An empty find matches at 0, so repl is
        // put in front.
        return i < 0 ? src : src.substring(0, i) + repl + src.substring(i + find.length());
    }
}
