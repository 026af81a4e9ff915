package filenet.vw.api;

/**
 * An object that can write itself as XML.
 */
public interface IVWtoXML
{
    /**
     * Appends this object as an XML element to the buffer.
     */
    void toXML(StringBuffer theBuffer) throws VWException;
}
