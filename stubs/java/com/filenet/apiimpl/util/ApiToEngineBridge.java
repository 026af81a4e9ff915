/*
 * Stand-in for the content server's client API (outside code that no registry serves): only the members
 * this project calls.
 * The bridge to an engine running in the same server; there is none here, so nothing is pushed.
 */
package com.filenet.apiimpl.util;

public class ApiToEngineBridge
{
    public static boolean pushAppContext()
    {
        return false;
    }

    public static void popAppContext()
    {
    }
}
