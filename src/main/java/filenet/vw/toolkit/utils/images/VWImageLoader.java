package filenet.vw.toolkit.utils.images;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads the toolkit's images, which are resources beside this class.
 */
public class VWImageLoader
{
	/**
	 * @param relPath the path of the image under this package (e.g. "application/administrator.gif")
	 * @return the image, or null if there is none
	 */
	public static ImageIcon createImageIcon(String relPath)
	{
		// A path without a leading "/" resolves under this class's package; a leading "/" starts
		// at the class path root.
		URL url = VWImageLoader.class.getResource(relPath);
		return url == null ? null : new ImageIcon(url);
	}
}
