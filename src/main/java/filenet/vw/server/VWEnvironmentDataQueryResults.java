package filenet.vw.server;

import java.io.Serializable;

/**
 * One batch of the user records of a region, as the server returns them for a paged fetch.
 */
public class VWEnvironmentDataQueryResults implements Serializable
{
    private static final long serialVersionUID = 1L;
}
