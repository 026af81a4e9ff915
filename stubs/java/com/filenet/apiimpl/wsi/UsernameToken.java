/*
 * Stand-in for the content server's client API (outside code that no registry serves): only the members
 * this project calls.
 */
package com.filenet.apiimpl.wsi;

public class UsernameToken
{
    /** The user name given with an LTPA token instead of a password. */
    public static final String USER_NAME_LTPA_TOKEN = "LTPA";

    public String Username;
    public String Password;
}
