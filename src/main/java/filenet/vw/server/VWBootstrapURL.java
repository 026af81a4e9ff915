package filenet.vw.server;

/**
 * Reads the parts of a content server URI that the workflow client uses.
 */
public class VWBootstrapURL
{
    private static final String TENANT_PARAM = "tenantId=";

    /**
     * @return the value of the URI's "tenantId" parameter, or null when it has none
     */
    public static String getTenantIdFromAURI(String ceUri)
    {
        String tenant = getParameter(ceUri, TENANT_PARAM);
        // An empty value, as in "a?tenantId=", counts as no tenant, the same as a missing one.
        return tenant == null || tenant.isEmpty() ? null : tenant;
    }

    /**
     * @param param the parameter's name followed by '='
     * @return the value of the URI's parameter, or null when the URI has no such parameter
     */
    public static String getParameter(String uri, String param)
    {
        // A null URI has no parameters.
        if (uri == null)
            return null;
        int i = uri.indexOf(param);
        // The name counts only right after '?' or '&', so "xtenantId=" does not match; i <= 0 also
        // rejects a URI that starts with the name, since it has no query.
        if (i <= 0 || (uri.charAt(i - 1) != '?' && uri.charAt(i - 1) != '&'))
            return null;
        int end = uri.indexOf('&', i);
        // The value runs to the next '&' or the end and is not decoded: "a?x=1&tenantId=t1&y=2"
        // gives "t1".
        return uri.substring(i + param.length(), end == -1 ? uri.length() : end);
    }

    /**
     * @return the URI with a "tenantId" parameter of the tenant (what getTenantIdFromAURI reads back), or
     *         the URI as it is for a null or empty tenant
     */
    public static String getURIWithTenant(String ceUri, String tenantId)
    {
        if (tenantId == null || tenantId.isEmpty())
            return ceUri;
        // Adds '?' to a URI with no query and '&' otherwise, with the tenant unencoded: "a" with
        // "t1" gives "a?tenantId=t1", and "a?x=1" gives "a?x=1&tenantId=t1".
        return ceUri + (ceUri.indexOf('?') < 0 ? '?' : '&') + TENANT_PARAM + tenantId;
    }
}
