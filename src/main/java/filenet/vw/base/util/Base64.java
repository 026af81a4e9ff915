package filenet.vw.base.util;

/**
 * Base64 encoding (standard alphabet, padded), as used in RPC headers and tokens.
 */
public class Base64
{
    public static String encode(byte[] data)
    {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text)
    {
        // Throws IllegalArgumentException on bad input, which callers catch to mean the token is
        // not valid.
        return java.util.Base64.getDecoder().decode(text);
    }
}
