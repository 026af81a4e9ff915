package filenet.ws.listener.utils;

import java.util.Hashtable;

import filenet.vw.api.VWSession;

/**
 * The workflow web-services settings that the workflow server keeps: the broker's address
 * ("CCEPOWSTalkerURL") and the public listener URL ("CCEPOWSPublicListenerURL") of its server
 * configuration. Both are base URLs; the broker servlet's name follows them.
 */
public class WSProps
{
    /** The name of the broker servlet, the last part of the listener's and the broker's URLs. */
    private static final String PO_SERVLET_NAME = "P8BPMWSBroker";
    private static final String TALKER_URL = "CCEPOWSTalkerURL";
    private static final String PUBLIC_URL = "CCEPOWSPublicListenerURL";

    /**
     * @return the web-services addresses that the session's workflow server holds, with the servlet name,
     *         or null when it holds neither
     */
    public static POURLs getPOEndPoint(VWSession ses)
    {
        // Both names are fetched in one call to the server.
        Hashtable values = ses.getCmdSession().fetchServerConfiguration(new String[] { PUBLIC_URL, TALKER_URL });
        // A name the server does not return gives null; the result may hold one null address.
        String publicURL = values == null ? null : (String) values.get(PUBLIC_URL);
        String talkerURL = values == null ? null : (String) values.get(TALKER_URL);
        if (publicURL == null && talkerURL == null)
            return null;
        return POURLs.getInstance(appendPOServletName(publicURL), appendPOServletName(talkerURL));
    }

    /**
     * @return the URL followed by the broker servlet's name (as it is when it ends with it already), or
     *         null for null
     */
    public static String appendPOServletName(String url)
    {
        if (url == null)
            return null;
        // Trimmed first, so trailing spaces neither hide the servlet name nor end up in the URL.
        url = url.trim();
        if (url.endsWith("/" + PO_SERVLET_NAME))
            return url;
        // "ws" and "ws/" both give "ws/P8BPMWSBroker"; "ws/P8BPMWSBroker" is returned unchanged.
        return url + (url.endsWith("/") ? "" : "/") + PO_SERVLET_NAME;
    }
}
