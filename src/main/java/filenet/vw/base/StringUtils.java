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
}
