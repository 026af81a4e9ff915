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
        if (ceUri == null)
            return null;
        int i = ceUri.indexOf(TENANT_PARAM);
        if (i <= 0 || (ceUri.charAt(i - 1) != '?' && ceUri.charAt(i - 1) != '&'))
            return null;
        int end = ceUri.indexOf('&', i);
        String tenant = ceUri.substring(i + TENANT_PARAM.length(), end == -1 ? ceUri.length() : end);
        return tenant.isEmpty() ? null : tenant;
    }

    /**
     * @return the URI with a "tenantId" parameter of the tenant (what getTenantIdFromAURI reads back), or
     *         the URI as it is for a null or empty tenant
     */
    public static String getURIWithTenant(String ceUri, String tenantId)
    {
        if (tenantId == null || tenantId.isEmpty())
            return ceUri;
        return ceUri + (ceUri.indexOf('?') < 0 ? '?' : '&') + TENANT_PARAM + tenantId;
    }
}
