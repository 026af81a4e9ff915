package filenet.vw.server;

import java.io.Serializable;

/**
 * A reference to an in-basket from a role.
 */
public class WorkBasketRef implements Serializable
{
    private static final long serialVersionUID = 1L;
}
