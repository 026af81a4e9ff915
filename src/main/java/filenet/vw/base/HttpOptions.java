package filenet.vw.base;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The options that a client posts to the web-services listener in place of a request body: a form
 * ("application/x-www-form-urlencoded", name=value pairs joined by "&amp;"). The "session" option carries
 * the client's credentials encrypted (see VWCapsuleAES).
 */
public class HttpOptions
{
    private static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded";

    private final Map<String, String> options;

    private HttpOptions(Map<String, String> options)
    {
        this.options = options;
    }

    /**
     * @return true when a body of the content type holds options
     */
    public static boolean hasHTTPOptions(String contentType)
    {
        // Lowercased prefix match, so a type with parameters, e.g.
        // "application/x-www-form-urlencoded; charset=UTF-8", in any case, still counts.
        return contentType != null && contentType.toLowerCase().startsWith(FORM_CONTENT_TYPE);
    }

    /**
     * Reads the options from the body (which is then consumed).
     * @param contentLength the length of the body, or -1 when it is not known
     * @return the options, or null for an empty body
     */
    public static HttpOptions getInstance(InputStream body, int contentLength) throws IOException
    {
        byte[] data;
        // Reads at most contentLength bytes. A shorter body yields fewer bytes rather than an
        // error.
        if (contentLength >= 0)
            data = body.readNBytes(contentLength);
        else
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            body.transferTo(out);
            data = out.toByteArray();
        }
        // Callers must handle null for an empty body.
        if (data.length == 0)
            return null;
        Map<String, String> options = new HashMap<String, String>();
        for (String pair : new String(data, StringUtils.CHARSET_UTF8).split("&"))
        {
            int i = pair.indexOf('=');
            // A pair with no "=" or with an empty name is skipped, and a later name replaces an
            // earlier one. "a=1&b&=2&a=3" gives {a=3}. URLDecoder turns "+" into a space and
            // throws IllegalArgumentException on a bad "%" escape.
            if (i > 0)
                options.put(URLDecoder.decode(pair.substring(0, i), StringUtils.CHARSET_UTF8),
                            URLDecoder.decode(pair.substring(i + 1), StringUtils.CHARSET_UTF8));
        }
        return new HttpOptions(options);
    }

    /**
     * @return the encrypted credentials, or null when the options carry none
     */
    public String getSession()
    {
        return options.get("session");
    }
}
