package filenet.vw.toolkit.utils;

import java.awt.Dimension;

/**
 * String helpers of the toolkit.
 */
public class VWStringUtils
{
	/**
	 * @param value a size as "width,height"
	 * @return the size, or null if the text is not two numbers separated by a comma
	 */
	public static Dimension stringToDimension(String value)
	{
		if (value == null)
			return null;
		int nIndex = value.indexOf(',');
		// Spaces around the numbers are allowed: " 640 , 480" gives 640 x 480. A second comma
		// makes the height unparsable, so the result is null.
		if (nIndex == -1)
			return null;
		try
		{
			return new Dimension(Integer.parseInt(value.substring(0, nIndex).trim()),
					Integer.parseInt(value.substring(nIndex + 1).trim()));
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	/**
	 * Compares two strings; null comes before any string.
	 */
	public static int compare(String s1, String s2)
	{
		if (s1 == null || s2 == null)
			return (s1 == null ? 0 : 1) - (s2 == null ? 0 : 1);
		return s1.compareTo(s2);
	}

	/**
	 * Compares two strings ignoring case; null comes before any string.
	 */
	public static int compareIgnoreCase(String s1, String s2)
	{
		if (s1 == null || s2 == null)
			return (s1 == null ? 0 : 1) - (s2 == null ? 0 : 1);
		return s1.compareToIgnoreCase(s2);
	}
}
