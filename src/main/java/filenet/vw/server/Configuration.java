package filenet.vw.server;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the web application's content server settings (the WcmApiConfig.properties file of WEB-INF).
 */
public class Configuration
{
    /** The setting that holds the content server URI. */
    private static final String REMOTE_SERVER_URL = "RemoteServerUrl";

    /**
     * @param configStream the settings file, or null when there is none
     * @param defaultURI   what to return when the settings give no content server URI
     * @return the content server URI of the settings
     */
    public static String GetCEURI(InputStream configStream, String defaultURI) throws IOException
    {
        // With no settings file there is nothing to read, so the default applies.
        if (configStream == null)
            return defaultURI;
        Properties props = new Properties();
        // Reads the stream to its end but does not close it; the caller owns the stream.
        props.load(configStream);
        String uri = props.getProperty(REMOTE_SERVER_URL);
        // A missing, empty or blank setting falls back to the default; a value that is found is
        // returned trimmed, so "  abc  " gives "abc".
        return uri == null || uri.trim().isEmpty() ? defaultURI : uri.trim();
    }
}
