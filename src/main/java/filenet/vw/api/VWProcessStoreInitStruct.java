package filenet.vw.api;

/**
 * The settings that initialize or update the connection of a region to its process store (database).
 */
public class VWProcessStoreInitStruct implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;
}
