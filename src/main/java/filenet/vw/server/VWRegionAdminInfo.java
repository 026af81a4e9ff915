package filenet.vw.server;

import java.io.Serializable;

/**
 * The administration settings of an isolated region.
 */
public class VWRegionAdminInfo implements Serializable
{
    /**
     * Changing this value stops settings serialized under the old one from being read back.
     */
    private static final long serialVersionUID = 1L;
}
