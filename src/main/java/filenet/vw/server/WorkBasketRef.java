package filenet.vw.server;

import java.io.Serializable;

/**
 * A reference to an in-basket from a role: the queue and the name of the in-basket in it.
 */
public class WorkBasketRef implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Neither name has a getter here; both are fixed at construction and go with the serialized
     * object.
     */
    private final String queueName;
    private final String workBasketName;

    public WorkBasketRef(String queueName, String workBasketName)
    {
        this.queueName = queueName;
        this.workBasketName = workBasketName;
    }
}
