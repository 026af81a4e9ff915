package filenet.vw.base;

/**
 * XML helpers.
 */
public class XMLHelper
{
    /**
     * @return the text with &amp; &lt; &gt; &quot; and &apos; escaped, for element text and attribute
     * values; null for null
     */
    public static String toXMLString(String s)
    {
        if (s == null)
            return null;
        StringBuilder b = new StringBuilder(s.length());
        // Each char is handled on its own, so surrogate pairs pass through unchanged. For example,
        // a<b becomes a&lt;b.
        for (char c : s.toCharArray()) {
            switch (c) {
            case '&': b.append("&amp;"); break;
            case '<': b.append("&lt;"); break;
            case '>': b.append("&gt;"); break;
            case '"': b.append("&quot;"); break;
            case '\'': b.append("&apos;"); break;
            default: b.append(c);
            }
        }
        return b.toString();
    }
}
