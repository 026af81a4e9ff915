package filenet.vw.base;

import java.io.Serializable;

/**
 * The connection information of a workflow process store (its database and region), as kept in the content server's global configuration.
 */
public class GCDProcessStoreConnectionInfo implements Serializable
{
    private static final long serialVersionUID = 1L;
}
