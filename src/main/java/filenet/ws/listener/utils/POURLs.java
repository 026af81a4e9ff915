package filenet.ws.listener.utils;

/**
 * The two addresses of the workflow web services of a connection point: the public listener URL that
 * callers use, and the broker servlet URL that the listener forwards their requests to.
 */
public class POURLs
{
    /**
     * Either field may be null.
     */
    public String publicURL;
    public String brokerServletURL;

    private POURLs(String publicURL, String brokerServletURL)
    {
        this.publicURL = publicURL;
        this.brokerServletURL = brokerServletURL;
    }

    public static POURLs getInstance(String publicURL, String brokerServletURL)
    {
        return new POURLs(publicURL, brokerServletURL);
    }

    @Override
    public String toString()
    {
        // A null field prints as "null".
        return "publicURL=" + publicURL + ", brokerServletURL=" + brokerServletURL;
    }
}
