package filenet.vw.server;

import java.io.Serializable;

/**
 * The server's form of an in-basket: a view on a queue that a role or user works from.
 */
public class InternalVWWorkBasket implements Serializable
{
    /**
     * Changing this value stops baskets serialized under the old one from being read back.
     */
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String queueName;
    /** The class id of the queue. */
    private final int queueClassId;

    /**
     * The fields are final, so a basket is fixed once built and is carried only as serialized
     * state.
     */
    public InternalVWWorkBasket(String name, String queueName, int queueClassId)
    {
        this.name = name;
        this.queueName = queueName;
        this.queueClassId = queueClassId;
    }
}
