package filenet.vw.server.rpc;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import filenet.vw.api.VWException;
import filenet.vw.base.StringUtils;

/**
 * Reads and writes the bodies of the RPCs over HTTP, on both sides: the request is a serialized
 * Object[] (the header, then the arguments), the reply a serialized Object[] whose [0] is the result,
 * or the exception when the reply code header says 500.
 */
public class SerializationUtils
{
    /**
     * @return the parameters of the RPC read from the request body
     */
    public static Object[] getParams(String rpcName, InputStream in) throws IOException, ClassNotFoundException
    {
        // The stream is not closed here; the caller owns it. A body that isn't an Object[] throws
        // ClassCastException.
        return (Object[]) new ObjectInputStream(in).readObject();
    }

    /**
     * Writes the reply body: the result, or the exception when the code (sent as a header by the
     * caller) is not 200.
     */
    public static void writeResponse(String rpcName, int code, Object result, OutputStream out) throws IOException
    {
        ObjectOutputStream os = new ObjectOutputStream(out);
        // Wrapped in an array even for an exception, so the reader always takes [0] whatever the
        // code is.
        os.writeObject(new Object[] { result });
        // Flush, not close: the caller owns the output stream.
        os.flush();
    }

    /**
     * @return the result of the reply for code 200; otherwise the exception in the reply is thrown, a
     * VWException as it is and anything else wrapped in one
     */
    public static Object checkResponse(String rpcName, int code, Object[] reply)
    {
        // The reply must have at least one element; an empty array throws here.
        Object o = reply[0];
        if (code == 200)
            return o;
        // A VWException from the server passes on unchanged, keeping its key and message.
        if (o instanceof VWException)
            throw (VWException) o;
        if (o instanceof Throwable)
            throw new VWException((Throwable) o);
        // A non-exception payload with an error code still fails, e.g. "getQueue failed with code
        // 500: ..." for an RPC named getQueue.
        throw new VWException("rpc.serverError", "{0} failed with code {1}: {2}", rpcName, code, o);
    }

    /**
     * @return an exception describing the failed HTTP call (its status and error body, when the
     * server replied), with the original exception as cause
     */
    public static VWException getHttpServerErrorEx(Exception ex, HttpURLConnection conn)
    {
        String status = null;
        // A connection that failed or timed out has no reply to read; asking for one would connect again.
        if (conn != null && !(ex instanceof SocketException) && !(ex instanceof InterruptedIOException)) {
            try {
                status = "HTTP " + conn.getResponseCode() + " " + conn.getResponseMessage();
                InputStream err = conn.getErrorStream();
                if (err != null) {
                    try (InputStream in = err) {
                        status += ": " + new String(in.readAllBytes(), StringUtils.CHARSET_UTF8);
                    }
                }
            } catch (IOException e) {
            }
        }
        // Without a readable reply, the original exception's text stands in.
        String text = status == null ? ex.toString() : status;
        // Putting the URL first shows which server failed, e.g. the URL followed by "HTTP 503
        // Service Unavailable".
        if (conn != null)
            text = conn.getURL() + ": " + text;
        VWException vwex = new VWException("rpc.httpServerError", "The HTTP call failed. {0}", text);
        vwex.setCause(ex);
        return vwex;
    }

    /**
     * @return the date as an HTTP (RFC 1123) date in GMT, e.g. "Tue, 03 Jun 2008 11:05:30 GMT"
     */
    public static String HTTPGMTDate(Date date)
    {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. Locale.US
        // keeps the day and month names in English whatever the default locale.
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        // The pattern writes a literal GMT, so the zone must really be GMT.
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(date);
    }
}
