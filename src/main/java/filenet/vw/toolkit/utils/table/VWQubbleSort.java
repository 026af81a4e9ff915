package filenet.vw.toolkit.utils.table;

import filenet.vw.api.VWParticipant;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Sorts the items of the toolkit's tables by name, ignoring case: participants by their participant name,
 * participant items by their short name, anything else by its text.
 */
public class VWQubbleSort
{
	private static final Comparator s_byName = new Comparator()
	{
		public int compare(Object o1, Object o2)
		{
			// Null items and items without a name sort first.
			return VWStringUtils.compareIgnoreCase(getName(o1), getName(o2));
		}
	};

	public static void sort(Object[] items)
	{
		if (items != null)
			Arrays.sort(items, s_byName);
	}

	private static String getName(Object item)
	{
		if (item instanceof VWParticipant)
			return ((VWParticipant)item).getParticipantName();
		if (item instanceof VWParticipantItem)
			return ((VWParticipantItem)item).getShortName();
		// Any other object is compared by its toString text.
		return (item == null) ? null : item.toString();
	}
}
