package filenet.ws.listener.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import filenet.vw.api.VWSession;
import filenet.vw.base.StringUtils;

/**
 * The settings of the web-services listener (P8BPMWSBroker.properties): the connection point it serves
 * ("listener.connectionpoint"), the web-services addresses ("CCEPOWSPublicListenerURL",
 * "CCEPOWSBrokerServletURL", base URLs without the servlet name) and the user it logs on as
 * ("listener.user", "listener.password"). A setting may be given per connection point, in the stanza of
 * that connection point: "<name>.<connection point>" comes before "<name>". There is one instance per file
 * in the web application, shared by its servlets: what one sets, the others read. Changes stay in memory.
 */
public class WSListenerProperties extends Properties
{
    private static final long serialVersionUID = 1L;

    private static final String PUBLIC_URL = "CCEPOWSPublicListenerURL";
    private static final String BROKER_URL = "CCEPOWSBrokerServletURL";
    private static final String BASE_URL = "listener.base.url";

    /** The listener's own copy of its settings, written from the web application's file at start. */
    private static final String LOCAL_FILENAME = new File(System.getProperty("java.io.tmpdir"), "P8BPMWSBroker.properties").getPath();
    /** The instances by absolute file name. */
    private static final Map<String, WSListenerProperties> instances = new HashMap<String, WSListenerProperties>();

    /** The connection point whose stanza getProperty reads first, or null. */
    private volatile String stanza;

    /**
     * @return the file name of the listener's own copy of its settings
     */
    public static String getLOCAL_P8BPMWSBROKER_PROPERTIES_FILENAME()
    {
        return LOCAL_FILENAME;
    }

    /**
     * Writes the settings read from the stream to the listener's own file (the servlet container need not
     * give a real file for a resource of the web application); an instance of the file already made reads
     * them too.
     * @param replace true to write the file even when it exists
     * @return the file's name, or null for a null stream
     */
    public static synchronized String getRealPath(InputStream in, boolean replace) throws IOException
    {
        if (in == null)
            return null;
        // Made absolute, as in instanceFromFileName, so both key the same file the same way.
        File file = new File(LOCAL_FILENAME).getAbsoluteFile();
        // Without replace an existing file is kept and the stream is not read. The stream is not
        // closed here.
        if (replace || !file.exists())
        {
            // REPLACE_EXISTING is needed when replace is true and the file exists; without it the
            // copy throws FileAlreadyExistsException.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            WSListenerProperties props = instances.get(file.getPath());
            // Only an instance already made is reloaded; one made later reads the file itself.
            if (props != null)
            {
                try (InputStream saved = new FileInputStream(file))
                {
                    // load adds and overwrites settings but removes none, so a setting missing
                    // from the new file keeps its old value.
                    props.load(saved);
                }
            }
        }
        return file.getPath();
    }

    /**
     * @return what getRealPath returns, or the default name for a null stream
     */
    public static String getRealPathWithDefault(InputStream in, boolean replace, String defaultName) throws IOException
    {
        return in == null ? defaultName : getRealPath(in, replace);
    }

    /**
     * @param connectionPoint the connection point whose stanza getProperty reads first, or null to keep the
     *                        one selected
     * @return the shared instance of the file, read from the file when it is first asked for (empty when
     *         there is no such file); null for a null name
     */
    public static synchronized WSListenerProperties instanceFromFileName(String fileName, String connectionPoint)
        throws IOException
    {
        if (fileName == null)
            return null;
        File file = new File(fileName).getAbsoluteFile();
        WSListenerProperties props = instances.get(file.getPath());
        // Both static methods lock the class, so a copy and the first read of the same file never
        // interleave.
        if (props == null)
        {
            props = new WSListenerProperties();
            // A missing file gives an empty instance. It is still cached, so later calls do not
            // look for the file again.
            if (file.exists())
            {
                try (InputStream in = new FileInputStream(file))
                {
                    props.load(in);
                }
            }
            instances.put(file.getPath(), props);
        }
        if (connectionPoint != null)
            props.setStanza(connectionPoint);
        return props;
    }

    /**
     * Sets the web-services addresses of a connection point in its stanza, and reads them back.
     * @param urls the addresses (the ones that are null are left as they are), or null to only read them
     * @param props the settings, or null for the listener's own
     * @return the connection point's addresses with the servlet name, or null when it has neither
     */
    public static POURLs setMyPoUrlEndPoints(POURLs urls, String connectionPoint, WSListenerProperties props)
        throws IOException
    {
        // The listener's own instance keeps whichever stanza it had; none is selected here.
        if (props == null)
            props = instanceFromFileName(LOCAL_FILENAME, null);
        // An empty connection point writes the plain settings; "CP1" writes e.g.
        // "CCEPOWSPublicListenerURL.CP1".
        String suffix = StringUtils.isEmpty(connectionPoint) ? "" : "." + connectionPoint;
        if (urls != null)
        {
            if (urls.publicURL != null)
                props.setProperty(PUBLIC_URL + suffix, urls.publicURL);
            if (urls.brokerServletURL != null)
                props.setProperty(BROKER_URL + suffix, urls.brokerServletURL);
        }
        // Read for the given connection point, not the selected stanza, falling back to the plain
        // setting.
        String publicURL = WSProps.appendPOServletName(props.value(PUBLIC_URL, connectionPoint));
        String brokerURL = WSProps.appendPOServletName(props.value(BROKER_URL, connectionPoint));
        return publicURL == null && brokerURL == null ? null : POURLs.getInstance(publicURL, brokerURL);
    }

    /**
     * Selects the connection point whose stanza getProperty reads first.
     */
    public void setStanza(String connectionPoint)
    {
        stanza = connectionPoint;
    }

    /**
     * @return the setting in the selected stanza, else the plain setting
     */
    @Override
    public String getProperty(String key)
    {
        // Internal reads of plain settings use super.getProperty, so the stanza does not apply to
        // them.
        return value(key, stanza);
    }

    /**
     * @return the names of the settings "listener.base.url.<connection point>" whose value is the URL
     */
    public String[] getStanzasForListenerBaseURL(String baseURL)
    {
        List<String> names = new ArrayList<String>();
        for (String name : stringPropertyNames())
            if (name.startsWith(BASE_URL + ".") && name.length() > BASE_URL.length() + 1
                && super.getProperty(name).equals(baseURL))
                names.add(name);
        // Sorted, so the order does not depend on the hash order of the settings.
        Collections.sort(names);
        return names.toArray(new String[names.size()]);
    }

    /**
     * @return a session logged on to the connection point as the user of its settings, or null when they
     *         name no user and password
     */
    public VWSession getVWSessionForACE(String connectionPoint, String ceURI)
    {
        String user = value("listener.user", connectionPoint);
        String password = value("listener.password", connectionPoint);
        // Without both a user and a password no logon is tried.
        if (StringUtils.isEmpty(user) || StringUtils.isEmpty(password))
            return null;
        VWSession ses = new VWSession();
        ses.setBootstrapCEURI(ceURI);
        ses.logon(user, password, connectionPoint);
        return ses;
    }

    private String value(String key, String connectionPoint)
    {
        // For "listener.user" and "CP1", "listener.user.CP1" is read first. A stanza setting that
        // is present but empty still wins over the plain one.
        String v = StringUtils.isEmpty(connectionPoint) ? null : super.getProperty(key + "." + connectionPoint);
        return v != null ? v : super.getProperty(key);
    }
}
