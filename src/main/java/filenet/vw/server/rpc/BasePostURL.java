package filenet.vw.server.rpc;

import java.util.Map;

import filenet.vw.base.StringUtils;
import filenet.vw.base.util.Base64;

/**
 * Posts the serialized arguments of an RPC to a URL and returns the result; PostURLDefault does it
 * over HTTP.
 */
public abstract class BasePostURL
{
    /** Extra request headers sent with every post, or null. */
    protected Map<String, String> headers = null;

    /**
     * Posts the RPC's arguments and returns its result; a server error is thrown.
     * @param b64headers request headers whose values are Base64 text
     */
    public abstract Object postObjects(String rpcName, Object[] contents, int connectTimeout, int readTimeout,
        int chunkSize, String userAgent, int version, Map<String, String> b64headers);

    /**
     * Puts the value, as Base64 of its UTF-8 bytes, under the name; a null value is left out.
     */
    public static void put(Map<String, String> b64headers, String name, String value)
    {
        // Base64 keeps non-ASCII text, such as an accented user name, legal as an HTTP header
        // value.
        if (value != null)
            b64headers.put(name, Base64.encode(value.getBytes(StringUtils.CHARSET_UTF8)));
    }

    /**
     * @param headers extra request headers for every post, or null
     * @return the poster for the URL
     */
    public static BasePostURL getPostURL(String url, Map<String, String> headers)
    {
        // This is always the HTTP poster, whatever the URL.
        BasePostURL postURL = new PostURLDefault(url);
        // The map is kept, not copied, so a later change to it reaches every post.
        postURL.headers = headers;
        return postURL;
    }
}
