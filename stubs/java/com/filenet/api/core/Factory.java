/*
 * Stand-in for the content server's client API (outside code that no registry serves): only the members
 * this project calls.
 */
package com.filenet.api.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import javax.security.auth.Subject;

import com.filenet.api.property.PropertyFilter;
import com.filenet.api.util.UserContext;
import com.filenet.apiimpl.core.ConnectionImpl;
import com.filenet.apiimpl.core.StandInSettings;
import com.filenet.apiimpl.core.StandInStore;

public class Factory
{
    public static class Connection
    {
        public static com.filenet.api.core.Connection getConnection(String uri)
        {
            return new ConnectionImpl(uri);
        }
    }

    public static class User
    {
        /**
         * @return the user that the current user context's subject names; it must be a user of the directory
         */
        public static com.filenet.api.security.User fetchCurrent(com.filenet.api.core.Connection conn, PropertyFilter filter)
        {
            Subject subject = UserContext.get().getSubject();
            if (subject == null || subject.getPrincipals().isEmpty())
                throw new SecurityException("No user is signed in");
            String name = subject.getPrincipals().iterator().next().getName();
            if (StandInSettings.directory().getProperty("user." + name) == null)
                throw new SecurityException("Unknown user " + name);
            return new com.filenet.api.security.User(name);
        }
    }

    public static class PEConnectionPoint
    {
        /**
         * @return the connection points of the global configuration, by name
         */
        public static com.filenet.api.admin.PEConnectionPoint[] fetchAll(com.filenet.api.core.Connection conn, PropertyFilter filter)
        {
            List<com.filenet.api.admin.PEConnectionPoint> all = new ArrayList<com.filenet.api.admin.PEConnectionPoint>();
            for (String key : new TreeSet<String>(StandInStore.gcd().stringPropertyNames()))
                if (key.startsWith("connectionpoint.") && key.endsWith(".address"))
                    all.add(fetchInstance(conn, key.substring(16, key.length() - 8), filter));
            return all.toArray(new com.filenet.api.admin.PEConnectionPoint[0]);
        }

        /**
         * @return the connection point of that name in the global configuration, or null if there is none
         */
        public static com.filenet.api.admin.PEConnectionPoint fetchInstance(com.filenet.api.core.Connection conn, String name, PropertyFilter filter)
        {
            Properties gcd = StandInStore.gcd();
            String address = gcd.getProperty("connectionpoint." + name + ".address");
            if (address == null)
                return null;
            String region = gcd.getProperty("connectionpoint." + name + ".region", "-1");
            return new com.filenet.api.admin.PEConnectionPoint(name, address, Integer.parseInt(region.trim()));
        }
    }
}
