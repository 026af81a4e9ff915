package filenet.vw.toolkit.utils;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.SwingUtilities;

/**
 * The key handler of the components of the splash window and the about box: the arrow keys move the focus to
 * the next or previous component, Escape hides the window.
 */
public class VWKeyAdapter extends KeyAdapter
{
	/**
	 * One instance serves every component; it holds no state of its own.
	 */
	public static KeyListener s_keyAdapter = new VWKeyAdapter();

	public void keyPressed(KeyEvent event)
	{
		Component comp = event.getComponent();
		switch (event.getKeyCode())
		{
			case KeyEvent.VK_DOWN:
			case KeyEvent.VK_RIGHT:
				comp.transferFocus();
				break;
			case KeyEvent.VK_UP:
			case KeyEvent.VK_LEFT:
				comp.transferFocusBackward();
				break;
			case KeyEvent.VK_ESCAPE:
			{
				// The window is hidden, not disposed, so it can be shown again. A component
				// outside any window ignores Escape.
				Window window = SwingUtilities.getWindowAncestor(comp);
				if (window != null)
					window.setVisible(false);
				break;
			}
			default:
				break;
		}
	}
}
