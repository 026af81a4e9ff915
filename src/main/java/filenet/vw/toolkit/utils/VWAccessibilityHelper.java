package filenet.vw.toolkit.utils;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * Makes the text of a window readable by assistive technology: the component gets keyboard focus and an
 * accessible name and description.
 */
public class VWAccessibilityHelper
{
	/**
	 * @param comp the component (a label, a button, a text area...)
	 * @param owner the window the component is shown in
	 * @param name the accessible name
	 * @param description the accessible description
	 */
	public static void setAccessibility(JComponent comp, Component owner, String name, String description)
	{
		// A null component is ignored.
		if (comp == null)
			return;
		// Makes a label or text area reachable by keyboard, so assistive technology can read it.
		comp.setFocusable(true);
		comp.getAccessibleContext().setAccessibleName(name);
		comp.getAccessibleContext().setAccessibleDescription(description);
	}
}
