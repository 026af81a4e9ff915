package filenet.ws.utils.schema;

/**
 * The web-services schemas (WSDL and XSD) of the workflow web services. The broker that the listener
 * forwards to builds and caches them; the listener itself holds none.
 */
public class PESchemaHelper
{
    /**
     * Drops the schemas cached in this web application; the listener caches none, so there is nothing to
     * drop.
     */
    public static void ClearCache()
    {
    }
}
