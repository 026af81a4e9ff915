package filenet.vw.api;

/**
 * The cached login subject has expired and cannot be renewed.
 */
public class VWStaleSubjectException extends VWException
{
    private static final long serialVersionUID = 1L;

    public VWStaleSubjectException()
    {
        // Takes no arguments: every instance carries the same key and message.
        super("vw.api.staleSubject", "The login subject has expired and cannot be renewed.");
    }
}
