package filenet.vw.server;

import java.io.IOException;
import java.net.HttpURLConnection;

import filenet.vw.api.VWException;
import filenet.vw.server.rpc.SerializationUtils;

/**
 * Helpers for reaching the server's configuration over HTTP.
 */
public class ConfigUtils
{
    /**
     * @return an exception describing the failed HTTP call (its status and error body, when the
     * server replied), with the original exception as cause
     */
    public static VWException getHttpServerError(IOException ex, HttpURLConnection conn)
    {
        // SerializationUtils does all of the work, and the returned exception is exactly the one
        // it builds.
        return SerializationUtils.getHttpServerErrorEx(ex, conn);
    }
}
