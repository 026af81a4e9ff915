package filenet.pe.ceutils;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.security.auth.Subject;

import com.filenet.api.admin.PEConnectionPoint;
import com.filenet.api.core.Factory;

import filenet.vw.api.VWException;
import filenet.vw.server.VWBootstrapURL;

/**
 * Reads bootstrap URIs. A bootstrap URI is the content server URI followed by the connection point's name
 * in the "cp" parameter, e.g. "http://host:port/ce/?cp=CP1"; without it (or with the
 * content-server-only name) it names no workflow region. The connection points themselves are defined in
 * the content server's global configuration.
 */
public class ConnectionPoints
{
    private static final String CP_PARAM = "cp=";

    /**
     * @return the content server URI of the bootstrap URI
     */
    public static String GetCEURI(String url)
    {
        int i = url.indexOf(CP_PARAM);
        // A "cp=" at the very start, or one not right after '?' or '&', is part of another
        // parameter (as in "xcp=1"), so the URI is returned unchanged.
        if (i <= 0 || (url.charAt(i - 1) != '?' && url.charAt(i - 1) != '&'))
            return url;
        int end = url.indexOf('&', i);
        String rest = end == -1 ? "" : url.substring(end + 1);
        String base = url.substring(0, i - 1);
        return rest.isEmpty() ? base : base + url.charAt(i - 1) + rest;
    }

    /**
     * @return the workflow connection points that the content server defines
     */
    public static ConnectionPoint[] GetConnectionPoints(String ceURI, Subject subject)
    {
        PEConnectionPoint[] defs = Factory.PEConnectionPoint.fetchAll(Factory.Connection.getConnection(ceURI), null);
        // One entry per definition, in the order the content server returns them.
        ConnectionPoint[] cps = new ConnectionPoint[defs.length];
        for (int i = 0; i < defs.length; i++)
            cps[i] = connectionPoint(ceURI, defs[i]);
        return cps;
    }

    /**
     * @return the connection point that the bootstrap URI names, read from the content server
     */
    public static ConnectionPoint GetConnectionPointFromBootstrapURI(String url) throws MalformedURLException
    {
        try {
            // Checks the syntax only; an error is rethrown as MalformedURLException, the one
            // checked exception this method declares.
            new URI(url);
        } catch (URISyntaxException e) {
            throw new MalformedURLException(e.getMessage());
        }
        String ceURI = GetCEURI(url);
        String name = VWBootstrapURL.getParameter(url, CP_PARAM);
        // These names give a connection point with no address and region -1, without asking the
        // content server.
        if (name == null || name.isEmpty() || name.equals(ConnectionPoint.getCEOnly()))
            return connectionPoint(ceURI, ConnectionPoint.getCEOnly());
        PEConnectionPoint def = Factory.PEConnectionPoint.fetchInstance(Factory.Connection.getConnection(ceURI), name, null);
        if (def == null)
            throw new VWException("ceutils.ConnectionPoints.unknown", "The connection point {0} is not defined.", name);
        return connectionPoint(ceURI, def);
    }

    private static ConnectionPoint connectionPoint(String ceURI, String name)
    {
        ConnectionPoint cp = new ConnectionPoint();
        cp.CEURI = ceURI;
        // The tenant comes from the content server URI, not from the definition; the site is never
        // set here.
        cp.tenantId = VWBootstrapURL.getTenantIdFromAURI(ceURI);
        cp.Name = name;
        return cp;
    }

    private static ConnectionPoint connectionPoint(String ceURI, PEConnectionPoint def)
    {
        ConnectionPoint cp = connectionPoint(ceURI, def.get_Name());
        cp.DNSName = def.get_Address();
        cp.IsolatedRegionNumber = def.get_IsolatedRegionNumber();
        return cp;
    }
}
