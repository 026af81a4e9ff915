package filenet.vw.base;

import java.io.Serializable;

/**
 * The settings for upgrading the process store configuration in the content server's global configuration.
 */
public class PEUpgradeProperties implements Serializable
{
    private static final long serialVersionUID = 1L;
}
