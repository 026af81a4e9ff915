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
}
