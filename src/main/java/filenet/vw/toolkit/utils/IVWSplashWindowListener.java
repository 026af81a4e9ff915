package filenet.vw.toolkit.utils;

/**
 * Told by the splash window, once it is shown, to do the start-up work.
 */
public interface IVWSplashWindowListener
{
	/**
	 * Called once the splash window is shown; the start-up work belongs here.
	 */
	public void startProcessing();
}
