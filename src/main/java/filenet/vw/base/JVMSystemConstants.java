package filenet.vw.base;

import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Reads JVM system properties inside a privileged block, so that callers without the permission can
 * still read the settings of the API.
 */
public class JVMSystemConstants
{
    /**
     * @return the value of the system property, or null when it is not set
     */
    @SuppressWarnings("removal")
    public static String GetPrivilegedSystemProperty(final String name)
    {
        // Only this class's permissions are checked, not every caller's on the stack.
        return AccessController.doPrivileged((PrivilegedAction<String>) () -> System.getProperty(name));
    }

    /**
     * @return the value of the system property, or the default when it is not set
     */
    public static String GetPrivilegedSystemPropertyWithDefault(String name, String def)
    {
        String value = GetPrivilegedSystemProperty(name);
        return value == null ? def : value;
    }

    /**
     * @return the system property as a long, or the default when it is not set or not a number
     */
    public static long GetLongPrivilegedSystemPropertyWithDefault(String name, long def)
    {
        String value = GetPrivilegedSystemProperty(name);
        if (value == null)
            return def;
        try {
            // Trimmed, so " 30 " reads as 30. Text that is not a number falls back to the default
            // instead of failing.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
