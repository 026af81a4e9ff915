package util;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Reads the jar version of a build stamp class (an IVWBuildInfo) from a jar file.
 */
public class VWBuildInfoHelper
{
    /**
     * @return the jar version that the build stamp class in the jar reports, or null when the jar or the
     *         class cannot be read
     */
    public String getJarVersion(String className, String jarFilePath)
    {
        File jar = new File(jarFilePath);
        if (!jar.isFile())
            return null;
        // The class is loaded from the jar alone, so that the jar's own build stamp answers.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, null)) {
            // true runs the class's static initializer.
            Class<?> stamp = Class.forName(className, true, loader);
            // The method is found by name, because with no parent loader the jar's IVWBuildInfo is
            // a different type from this one and a cast would fail. The class needs a public
            // no-argument constructor.
            return (String) stamp.getMethod("getJarVersion").invoke(stamp.getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            // Every failure, including a value that is not a String, gives null. Closing the
            // loader releases the jar.
            return null;
        }
    }
}
