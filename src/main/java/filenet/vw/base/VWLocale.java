package filenet.vw.base;

import java.util.Locale;

/**
 * Locale helpers.
 */
public class VWLocale
{
    /**
     * @param name a locale name as Locale.toString() writes it, e.g. "en_US"
     * @return the locale, or null for a null name
     */
    public static Locale parseLocale(String name)
    {
        if (name == null)
            return null;
        // The limit of 3 keeps any further '_' in the variant. For example, "ja_JP_JP_x" gives the
        // variant "JP_x".
        String[] parts = name.split("_", 3);
        return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
    }
}
