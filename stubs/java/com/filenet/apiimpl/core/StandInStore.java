/*
 * Stand-in for the content server's client API (outside code that no registry serves): only the members
 * this project calls.
 * The content server's state, kept in memory for the life of the process: the global configuration (the
 * lines of the gcd settings file, see StandInSettings, with the changes written since: connection points,
 * their process stores, the objects of the object stores) and the solutions: their files by file name, and
 * who has locked which file. When the JVM setting "filenet.standin.gcd" names another file, the global
 * configuration is read again from it.
 */
package com.filenet.apiimpl.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class StandInStore
{
    private static Properties gcd;
    private static String gcdFile;
    private static final Map<String, Solution> solutions = new HashMap<String, Solution>();

    /** A solution: the content of each file, and the user who has locked a file. Use it under its own lock. */
    public static class Solution
    {
        public final Map<String, byte[]> files = new HashMap<String, byte[]>();
        public final Map<String, String> lockedBy = new HashMap<String, String>();
    }

    /** @return the global configuration; a change to it is a change to the content server's */
    public static synchronized Properties gcd()
    {
        String file = System.getProperty("filenet.standin.gcd", "stubs/gcd.properties");
        if (!file.equals(gcdFile))
        {
            gcd = StandInSettings.gcd();
            gcdFile = file;
        }
        return gcd;
    }

    /** @return the solution of that name; one without files until some are written */
    public static synchronized Solution solution(String name)
    {
        return solutions.computeIfAbsent(name, n -> new Solution());
    }
}
