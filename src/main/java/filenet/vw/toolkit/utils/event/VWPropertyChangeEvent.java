package filenet.vw.toolkit.utils.event;

import java.beans.PropertyChangeEvent;

/**
 * A change made by a source, of a type the source names (e.g. 701 work unlocked, saved or not; 704 work
 * unlocked without saving); the type is the event's new value.
 */
public class VWPropertyChangeEvent extends PropertyChangeEvent
{
	private static final long serialVersionUID = 1L;

	public VWPropertyChangeEvent(Object source, int eventType)
	{
		// The property name and old value are null; listeners read the event type through
		// getNewValue().
		super(source, null, null, Integer.valueOf(eventType));
	}
}
