package filenet.vw.api;

/**
 * A work object's attachment: a reference to a document, folder or other object in a content library.
 */
public class VWAttachment implements java.io.Serializable
{
    /**
     * Kept fixed so that serialized attachments stay readable when the class is rebuilt.
     */
    private static final long serialVersionUID = 1L;
}
