package filenet.vw.idm.toolkit;

/**
 * An IDM factory: the link of the programs to the document management web application they are started
 * from (see VWIDMBaseFactory).
 */
public interface IVWIDMFactory
{
	/**
	 * @return the properties of the factory
	 */
	public IVWIDMFactoryProperties getProperties();
}
