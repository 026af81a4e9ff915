package filenet.ws.utils;

import java.net.InetAddress;
import java.net.URLDecoder;

import filenet.vw.base.StringUtils;

/**
 * Helpers of the web-services listener for host names and URL text.
 */
public class WSConstants
{
    /**
     * @return true when the host name or address names this machine's loopback interface
     */
    public static boolean isLoopbackAddress(String host)
    {
        if (host == null)
            return false;
        try {
            // The name is resolved, which may take a DNS lookup. A name that cannot be resolved
            // gives false; "localhost" and 127.x.x.x give true.
            return InetAddress.getByName(host).isLoopbackAddress();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @return the URL-encoded text decoded as UTF-8; null for null
     */
    public static String UTF8Decode(String s)
    {
        // "+" decodes to a space. A malformed "%" escape throws IllegalArgumentException, which is
        // not caught here.
        return s == null ? null : URLDecoder.decode(s, StringUtils.CHARSET_UTF8);
    }
}
