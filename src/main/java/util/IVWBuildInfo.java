package util;

/**
 * Implemented by the build stamp classes: reports the version of the jar that holds them.
 */
public interface IVWBuildInfo
{
    /**
     * @return the jar version of the build
     */
    String getJarVersion();
}
