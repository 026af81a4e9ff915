package filenet.vw.base;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A localisable message: a key and its default text, with {0}, {1}... for the arguments. Translated texts, when
 * installed, come from the resource bundle filenet.vw.base.resources.VWStrings of the default locale.
 */
public class VWString implements Serializable
{
    private static final long serialVersionUID = 1L;

    private static final String BUNDLE_NAME = "filenet.vw.base.resources.VWStrings";

    /** The locale the bundle was last loaded for; null before the first look-up. */
    private static Locale s_bundleLocale = null;
    /** The bundle of that locale; null when none is installed. */
    private static ResourceBundle s_bundle = null;

    private final String text;

    /**
     * @param key the message key (the name of the message for translators)
     * @param text the default text
     */
    public VWString(String key, String text)
    {
        this.text = text;
    }

    /**
     * @return the locale of the loaded messages, or null when none have been looked up yet
     */
    public static synchronized Locale getResourceBundleLocale()
    {
        return s_bundleLocale;
    }

    /**
     * Looks up a translated text, loading the bundle again when the default locale has changed.
     *
     * @return the text of the key, or null when no bundle or no such key is installed
     */
    public static synchronized String getStringFromKey(String key)
    {
        Locale locale = Locale.getDefault();
        // The bundle is reloaded only when the default locale changes. equals(null) is false, so
        // the first call always loads.
        if (!locale.equals(s_bundleLocale))
        {
            // The locale is recorded before loading, so a missing bundle is not tried again until
            // the locale changes.
            s_bundleLocale = locale;
            try
            {
                s_bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
            }
            catch (MissingResourceException e)
            {
                s_bundle = null;
            }
        }
        // containsKey guards getString, which throws MissingResourceException for an absent key.
        return s_bundle != null && s_bundle.containsKey(key) ? s_bundle.getString(key) : null;
    }

    /**
     * @return the message with the arguments filled in
     */
    public String toString(Object... args)
    {
        // MessageFormat treats a single quote as an escape. For example, "{0}, version {1}" with
        // "A" and "2" gives "A, version 2".
        return MessageFormat.format(text, args);
    }

    /**
     * @return the message without arguments
     */
    @Override
    public String toString()
    {
        // With no arguments, any {n} placeholders stay in the text as written.
        return toString(new Object[0]);
    }
}
