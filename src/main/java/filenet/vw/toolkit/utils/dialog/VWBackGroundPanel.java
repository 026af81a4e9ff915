package filenet.vw.toolkit.utils.dialog;

import filenet.vw.toolkit.utils.images.VWImageLoader;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A panel that paints one of the toolkit's images behind its components; its preferred size is the size of
 * the image.
 */
public class VWBackGroundPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private ImageIcon m_image = null;

	/**
	 * @param layout the layout of the components
	 * @param imageName the image, a path under the toolkit's images; without it the panel is plain
	 */
	public VWBackGroundPanel(LayoutManager layout, String imageName)
	{
		super(layout);
		// When there is no such resource the image is null and the panel paints as a plain panel.
		m_image = VWImageLoader.createImageIcon(imageName);
	}

	public Dimension getPreferredSize()
	{
		if (m_image == null)
			return super.getPreferredSize();
		// The image's size replaces what the layout would ask for its components.
		return new Dimension(m_image.getIconWidth(), m_image.getIconHeight());
	}

	protected void paintComponent(Graphics g)
	{
		// The background is painted first, then the image at the top-left corner, unscaled; the
		// components are painted over it afterwards.
		super.paintComponent(g);
		if (m_image != null)
			g.drawImage(m_image.getImage(), 0, 0, this);
	}
}
