/*
 * Caches the local host's address and name, looked up on the first getter call; a failed lookup
 * falls back to the loopback address and "localhost".
 */
package filenet.vw.server.rpc;

import java.net.InetAddress;

/**
 * The address and name of the local host, looked up once.
 */
public class HostName
{
    private static String address;
    private static String name;

    private static synchronized void lookUp()
    {
        // Both paths set name last, so a non-null name means both fields are ready.
        if (name != null)
            return;
        try {
            InetAddress host = InetAddress.getLocalHost();
            address = host.getHostAddress();
            name = host.getHostName();
        } catch (Exception e) {
            address = InetAddress.getLoopbackAddress().getHostAddress();
            name = "localhost";
        }
    }

    public static String getLocalHostAddress()
    {
        lookUp();
        return address;
    }

    public static String getLocalHostName()
    {
        lookUp();
        return name;
    }
}
