package filenet.vw.api;

/**
 * A named database connection that workflow steps can execute database calls against.
 */
public class VWDBExecuteConnection implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;
}
