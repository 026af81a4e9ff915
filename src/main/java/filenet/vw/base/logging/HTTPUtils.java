package filenet.vw.base.logging;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * HTTP tracing helpers.
 */
public class HTTPUtils
{
    private static final Logger logger = Logger.getLogger("filenet.pe.rpc.only");

    /**
     * Logs the response headers of the connection (none when it is null) at the finest level.
     */
    public static void traceHTTPResponseHeaders(String url, HttpURLConnection conn, String className, String rpcName)
    {
        // Checked first, so the headers are not read when finest logging is off.
        if (conn == null || !logger.isFinest())
            return;
        StringBuilder b = new StringBuilder("Response headers of ").append(url);
        // The status line comes back under a null key and is printed as "null: [...]".
        for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet())
            b.append("\n").append(e.getKey()).append(": ").append(e.getValue());
        logger.finest(className, rpcName, b.toString());
    }
}
