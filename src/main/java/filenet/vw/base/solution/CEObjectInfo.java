package filenet.vw.base.solution;

import java.io.Serializable;

/**
 * The description of a content server object (its object store, class and id) that a field of a workflow refers to.
 */
public class CEObjectInfo implements Serializable
{
    private static final long serialVersionUID = 1L;
}
